/*
 * Decides whether to show an update popup from the server's new-version flag and a build number,
 * and stores builds so that each build shows the popup only once.
 */
package com.galderen.letsbusdriver.Domain.Interactor

import com.galderen.letsbusdriver.Data.Repository.Interfaces.IDeviceRepository
import com.galderen.letsbusdriver.Domain.Callbacks.VersionControlCallback
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Utils.Log

class VersionControlManager(private val callback: VersionControlCallback) {

    private val TAG: String
    private val iDeviceRepository: IDeviceRepository

    init {
        TAG = VersionControlManager::class.java.simpleName
        iDeviceRepository = DependencyProvider.provideDeviceRepository()
    }

    fun check(isNewVersionAvailable: Boolean, build: Int) {

        // With no new version, the current build is stored as seen and no popup is shown.
        if (!isNewVersionAvailable) {
            iDeviceRepository.storeBuild(build)
            callback.noPopup()
            return
        }

        val buildSaved = iDeviceRepository.getBuild()
        Log.d(TAG, "build saved: $buildSaved")
        Log.d(TAG, "build: $build")

        // Example: saved 40, build 41 gives a popup and stores 41; a later call with 41 shows
        // nothing.
        if (build > buildSaved) {
            callback.showPopup()
            iDeviceRepository.storeBuild(build)
        } else {
            callback.noPopup()
        }
    }
}
