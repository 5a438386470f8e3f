package com.galderen.letsbusdriver.Utils

/**
 * The app's logger; writes to the Android log.
 */
object Log {

    fun d(tag: String?, msg: String) {
        android.util.Log.d(tag, msg)
    }

    fun e(tag: String?, msg: String) {
        android.util.Log.e(tag, msg)
    }

    fun getStackTraceString(throwable: Throwable?): String =
        android.util.Log.getStackTraceString(throwable)
}
