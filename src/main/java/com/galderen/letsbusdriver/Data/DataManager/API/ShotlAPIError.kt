/*
 * Pairs an API error code, title and detail with a localized message looked up from string
 * resources.
 */
package com.galderen.letsbusdriver.Data.DataManager.API

import com.galderen.letsbusdriver.R
import com.galderen.letsbusdriver.ShotlApplication

class ShotlAPIError(
    var code: Int,
    var title: String,
    var detail: String
) {
    var message: String = ""
        private set
        get() {
            // Recomputed on each read, and unlisted codes such as 3 get the code-0 string. The !!
            // throws until ShotlApplication has set appContext.
            field = when (code) {
                0 -> ShotlApplication.appContext?.resources?.getString(R.string.error_api_0)!!
                1 -> ShotlApplication.appContext?.resources?.getString(R.string.error_api_1)!!
                5 -> ShotlApplication.appContext?.resources?.getString(R.string.error_api_5)!!
                8 -> ShotlApplication.appContext?.resources?.getString(R.string.error_api_8)!!
                11 -> ShotlApplication.appContext?.resources?.getString(R.string.error_api_11)!!
                else -> ShotlApplication.appContext?.resources?.getString(R.string.error_api_0)!!
            }
            return field
        }
}
