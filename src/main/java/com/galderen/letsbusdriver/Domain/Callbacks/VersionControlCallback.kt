package com.galderen.letsbusdriver.Domain.Callbacks

/**
 * Reports one of two outcomes: a popup should be shown, or none.
 */
interface VersionControlCallback {
    fun showPopup()
    fun noPopup()
}
