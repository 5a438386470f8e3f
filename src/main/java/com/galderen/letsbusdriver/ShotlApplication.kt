/*
 * Stores the application context globally at startup, where ShotlAPIError reads it, and applies
 * the build-flavor configuration.
 */
package com.galderen.letsbusdriver

import android.app.Application
import android.content.Context

import com.galderen.letsbusdriver.Utils.Config

class ShotlApplication : Application() {
    companion object {
        var appContext: Context? = null
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        Config.setConfigByFlavor()
    }
}
