/*
 * Checks the sign-in screen against TransitBackend: the environment popup that builds and stores
 * the API URL, a successful sign-in that stores the driver obscured and opens the counter, and the
 * two failure paths. Each test opens the screen through openSignIn and points it at the local
 * backend with configureHost before typing credentials, since requests go to the stored URL.
 * Failures are observed through Robolectric's toast shadow and the absence of a stored driver or a
 * started activity.
 */
package com.galderen.letsbusdriver

import android.content.Context
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Presentation.View.Activities.CounterActivity
import com.galderen.letsbusdriver.Utils.Encryption
import host.AndroidHost
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Backend environment, sign in, and the version on the sign-in screen. */
class SignInTest : AppTest() {

    @Test
    fun environmentPopupBuildsAndStoresTheApiUrl() {
        val login = openSignIn()
        login.window.decorView.click(R.id.btn_configurations)
        // Before anything is set, the popup shows the default host with HTTPS on.
        assertEquals("pro.transit.example", latestDialog().findViewById<EditText>(R.id.et_url_environment).text.toString())
        assertTrue(latestDialog().findViewById<Switch>(R.id.sw_secure_https).isChecked)
        latestDialog().click(R.id.btnCancel)
        configureHost(login, "127.0.0.1", https = false)
        // Host and scheme build the URL, with port 27001 and the driver path appended.
        assertEquals("http://127.0.0.1:27001/shotl/driver/", SharedPreferencesManager.getAPIUrlEnvironment())

        configureHost(login, "backend.test", https = true)
        assertEquals("https://backend.test:27001/shotl/driver/", SharedPreferencesManager.getAPIUrlEnvironment())
        login.window.decorView.click(R.id.btn_configurations)
        val popup = latestDialog()
        assertEquals("backend.test", popup.findViewById<EditText>(R.id.et_url_environment).text.toString())
        assertTrue(popup.findViewById<Switch>(R.id.sw_secure_https).isChecked)

        popup.findViewById<EditText>(R.id.et_url_environment).setText("")
        popup.click(R.id.btnConfirm)
        // An empty host is refused: the popup stays open, a toast explains why, and the stored URL
        // is left unchanged.
        assertTrue(popup.isShowing)
        assertEquals("URL not found", ShadowToast.getTextOfLatestToast())
        assertEquals("https://backend.test:27001/shotl/driver/", SharedPreferencesManager.getAPIUrlEnvironment())
    }

    @Test
    fun signInStoresTheDriverObscuredAndOpensTheCounter() {
        val login = openSignIn()
        assertEquals("Version 1.7.3", login.findViewById<TextView>(R.id.version).text.toString())
        configureHost(login, "127.0.0.1", https = false)
        val logged = CopyOnWriteArrayList<String>()
        val httpLog = Logger.getLogger(OkHttpClient::class.java.name)
        // Records what OkHttp logs, so the test can show that neither the password nor the token
        // appears there.
        httpLog.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged.add(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        typeCredentials(login, "driver1", "secret")
        await("the counter screen") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CounterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The WebSocket URL is derived from the same host on port 27000, with the ws scheme
        // because HTTPS is off.
        assertEquals("ws://127.0.0.1:27000/shotl/driver/", SharedPreferencesManager.getWSUrlEnvironment())

        val driver = SharedPreferencesManager.getDriver()!!
        assertEquals("driver1", driver.username)
        assertEquals(Encryption.md5("secret"), driver.password)
        // A fixed digest for a non-ASCII input pins the hash's algorithm and text encoding.
        assertEquals("4c882dcb24bcb1bc225391a602feca7c", Encryption.md5("contraseña"))
        assertFalse(logged.any { it.contains(driver.password!!) || it.contains(driver.token!!) })
        httpLog.handlers.forEach { httpLog.removeHandler(it) }
        assertEquals(backend.sessions.keys.single(), driver.token)
        val stored = app.getSharedPreferences("Shotl", Context.MODE_PRIVATE).all.values.joinToString()
        // The raw preferences must not contain the username, the token or the area name in plain
        // text, because values are stored obscured.
        assertFalse(stored.contains("driver1") || stored.contains(driver.token!!) || stored.contains("area-north"))
    }

    @Test
    fun refusedSignInShowsTheServersErrorText() {
        val login = openSignIn()
        configureHost(login, "127.0.0.1", https = false)
        typeCredentials(login, "driver1", "wrong")
        await("the error toast") { ShadowToast.getTextOfLatestToast() != null }
        // A refused sign-in shows error_api_1, stores no driver and opens no screen.
        assertEquals(app.getString(R.string.error_api_1), ShadowToast.getTextOfLatestToast())
        assertEquals(null, SharedPreferencesManager.getDriver())
        assertEquals(null, AndroidHost.followNextActivity())
    }

    @Test
    fun failedSignInRequestShowsTheGenericError() {
        val login = openSignIn()
        configureHost(login, "127.0.0.1", https = false)
        // With the backend stopped, the request fails and the generic error is shown.
        backend.shutdown()
        typeCredentials(login, "driver1", "secret")
        await("the error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())

        MockWebServer().use { unavailable ->
            unavailable.enqueue(MockResponse().setResponseCode(503))
            // A server on the same API port that answers 503 must also lead to the generic error,
            // shown as a second toast.
            unavailable.start(InetAddress.getByName("127.0.0.1"), 27001)
            login.window.decorView.click(R.id.btnLogin)
            await("the second error toast") { ShadowToast.shownToastCount() == 2 }
        }
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }
}
