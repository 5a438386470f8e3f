/*
 * Launches the app's launcher activity under Robolectric through AndroidHost and checks which
 * screen, dialog or snack bar it reaches from different stored state. Each test first seeds
 * SharedPreferencesManager, or leaves it empty, then launches and lets the main looper run for 1.5
 * s. It then reads the next started activity, the backend's open sessions or the stored build.
 * Network failure is staged in two ways: by clearing the active network before launch, or by
 * shutting the backend down before launch. Dialog tests click a button and then idle for zero time
 * so that queued work runs before the started intent is read.
 */
package com.galderen.letsbusdriver

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Presentation.View.Activities.CounterActivity
import com.galderen.letsbusdriver.Presentation.View.Activities.LoadingActivity
import com.galderen.letsbusdriver.Presentation.View.Activities.LoginActivity
import com.galderen.letsbusdriver.Utils.Encryption
import host.AndroidHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Start-up dispatch, location-off dialog, update dialog, retry snack bar. */
class StartUpTest : AppTest() {

    /**
     * The ports and the /shotl/driver/ prefix match the loopback listeners that TransitBackend
     * dispatches on. The backend compares the login's password field with its stored password_md5,
     * so the driver is stored with the hash, not the plain text.
     */
    private fun storeDriver(username: String, password: String) {
        SharedPreferencesManager.setAPIUrlEnvironment("http://127.0.0.1:27001/shotl/driver/")
        SharedPreferencesManager.setWSUrlEnvironment("ws://127.0.0.1:27000/shotl/driver/")
        SharedPreferencesManager.setDriver(Driver(username = username, password = Encryption.md5(password)))
    }

    @Test
    fun launcherWithNothingStoredReachesSignIn() {
        assertTrue(app is ShotlApplication)
        val launcher = AndroidHost.launch()
        assertTrue(launcher is LoadingActivity)
        // Nothing is started at launch itself; the move to sign-in happens only once the 1.5 s
        // idle lets delayed work run.
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        AndroidHost.idle(Duration.ofMillis(1500))
        assertTrue(nextActivity() is LoginActivity)
    }

    @Test
    fun storedDriverSignsInAgainAndOpensTheCounter() {
        storeDriver("driver1", "secret")
        AndroidHost.launch()
        AndroidHost.idle(Duration.ofMillis(1500))
        // Sign-in is a real HTTP call to the loopback backend, so the test waits for the condition
        // instead of relying on the looper idle alone.
        await("the counter screen") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CounterActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component!!.className)
        // One session token means exactly one successful login request reached the backend.
        assertEquals(1, backend.sessions.size)
        assertEquals(28, SharedPreferencesManager.getBuild())
    }

    @Test
    fun storedEnvironmentWithoutDriverOpensSignIn() {
        SharedPreferencesManager.setAPIUrlEnvironment("http://127.0.0.1:27001/shotl/driver/")
        AndroidHost.launch()
        AndroidHost.idle(Duration.ofMillis(1500))
        assertTrue(nextActivity() is LoginActivity)
        // A URL alone does not trigger sign-in: with no driver stored, no login request is made.
        assertTrue(backend.sessions.isEmpty())
    }

    @Test
    fun offlineShowsRetrySnackBarWhoseActionRestartsLoading() {
        storeDriver("driver1", "secret")
        // A null active network makes the shadow ConnectivityManager report the device as offline.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val loading = AndroidHost.launch()
        AndroidHost.idle(Duration.ofMillis(1500))
        // single() fails unless exactly one view shows the retry text.
        val retry = loading.window.decorView.withText(app.getString(R.string.retry)).single()
        assertEquals(1, loading.window.decorView.withText(app.getString(R.string.error_network)).size)
        retry.performClick()
        assertTrue(nextActivity() is LoadingActivity)
        // Still empty because no request was sent while offline.
        assertTrue(backend.sessions.isEmpty())
    }

    @Test
    fun failedSignInRequestShowsRetrySnackBar() {
        storeDriver("driver1", "secret")
        // The backend is stopped while the network still reports connected, so the login request
        // itself fails. This separates the path from the offline test.
        backend.shutdown()
        val loading = AndroidHost.launch()
        AndroidHost.idle(Duration.ofMillis(1500))
        await("the retry snack bar") { loading.window.decorView.withText(app.getString(R.string.retry)).isNotEmpty() }
        // Null means no activity of the app's package was started after the failure.
        assertEquals(null, AndroidHost.followNextActivity())
        // A failed request leaves the stored driver in place for the retry.
        assertEquals("driver1", SharedPreferencesManager.getDriver()?.username)
    }

    @Test
    fun locationOffShowsDialogWhoseYesOpensLocationSettings() {
        AndroidHost.setLocationEnabled(false)
        AndroidHost.launch()
        val dialog = latestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Declining the dialog closes it, and loading then goes no further even after another 1.5
        // s.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AndroidHost.idle(Duration.ZERO)
        assertTrue(!dialog.isShowing)
        AndroidHost.idle(Duration.ofMillis(1500))
        assertEquals(null, shadowOf(app).peekNextStartedActivity())

        // A second LoadingActivity is started in the same test to reach the dialog again and try
        // its positive button.
        AndroidHost.launch()
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AndroidHost.idle(Duration.ZERO)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    private fun launchAndAwaitUpdateDialog(): AlertDialog {
        AndroidHost.launch()
        AndroidHost.idle(Duration.ofMillis(1500))
        var dialog: AlertDialog? = null
        // The dialog is reassigned on each check, so the one returned is the dialog seen showing.
        await("the update dialog") { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        return dialog!!
    }

    @Test
    fun newerVersionShowsStoreDialogOncePerBuild() {
        // The update dialog depends on the login answer's new_version_available. The backend sets
        // it when the driver's version_available exceeds the compilation the app sends.
        storeDriver("driver2", "update")
        launchAndAwaitUpdateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AndroidHost.idle(Duration.ZERO)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The accepted build is stored, so the next launch with 30 stored skips the dialog and
        // opens the counter.
        assertEquals(30, SharedPreferencesManager.getBuild())

        AndroidHost.launch()
        AndroidHost.idle(Duration.ofMillis(1500))
        assertTrue(nextActivity() is CounterActivity)

        // Lowering the stored build below 30 makes the dialog show again on the next launch.
        SharedPreferencesManager.storeBuild(29)
        launchAndAwaitUpdateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AndroidHost.idle(Duration.ZERO)
        val store = shadowOf(app).nextStartedActivity
        // The negative button opens the store page for the app's package through an ACTION_VIEW
        // intent.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.galderen.letsbusdriver", store.dataString)
    }
}
