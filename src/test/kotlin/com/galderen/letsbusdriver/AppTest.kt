package com.galderen.letsbusdriver

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import backend.TransitBackend
import com.galderen.letsbusdriver.Presentation.View.Activities.CounterActivity
import com.galderen.letsbusdriver.Presentation.View.Activities.LoginActivity
import host.AndroidHost
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Runs the app against the stand-in backend, with the host's part done by AndroidHost. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var backend: TransitBackend
    val app get() = AndroidHost.app

    @Before
    fun startBackendAndHost() {
        backend = TransitBackend().start()
        AndroidHost.prepare()
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    /** Lets the main looper run, without moving the clock, until the condition holds. */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Moves the clock by the given time in steps, letting network answers arrive in between. */
    fun pass(duration: Duration) {
        repeat((duration.toMillis() / 250).toInt()) {
            Thread.sleep(15)
            AndroidHost.idle(Duration.ofMillis(250))
        }
    }

    fun nextActivity(): Activity {
        var next: Activity? = null
        await("the next activity") { next = AndroidHost.followNextActivity(); next != null }
        return next!!
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun View.click(id: Int) = findViewById<View>(id).performClick()

    fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    /** The TextViews on screen whose text is the given one. */
    fun View.withText(text: String): List<TextView> = when {
        this is TextView && this.text.toString() == text -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).withText(text) }
        else -> emptyList()
    }

    /** The configuration popup of the sign-in screen, filled in and confirmed. */
    fun configureHost(login: LoginActivity, host: String, https: Boolean) {
        login.window.decorView.click(R.id.btn_configurations)
        val popup = latestDialog()
        popup.findViewById<EditText>(R.id.et_url_environment).setText(host)
        popup.findViewById<Switch>(R.id.sw_secure_https).isChecked = https
        popup.click(R.id.btnConfirm)
    }

    /** From the launcher to the sign-in screen, with nothing stored. */
    fun openSignIn(): LoginActivity {
        AndroidHost.launch()
        AndroidHost.idle(Duration.ofMillis(1500))
        return nextActivity() as LoginActivity
    }

    fun typeCredentials(login: LoginActivity, username: String, password: String) {
        login.findViewById<EditText>(R.id.username).setText(username)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.window.decorView.click(R.id.btnLogin)
    }

    /** Signs in through the launcher and the sign-in screen; returns the connected counter screen. */
    fun signIn(username: String = "driver1", password: String = "secret"): CounterActivity {
        val login = openSignIn()
        configureHost(login, "127.0.0.1", https = false)
        typeCredentials(login, username, password)
        val counter = nextActivity() as CounterActivity
        await("the WebSocket") { backend.isConnected(username) }
        return counter
    }
}
