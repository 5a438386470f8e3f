// Stand-in for the part of an Android device that the app does not do itself, under Robolectric:
// grants the location permissions, turns location on, binds LocationService the way the system
// does, gives location fixes, starts the activities that the app asks for, and clears the app's
// process-wide state between runs in one sandbox.
package host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.WebSocketManager
import com.galderen.letsbusdriver.Domain.Services.LocationService
import com.galderen.letsbusdriver.Injection.DependencyProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

object AndroidHost {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The LocationService that the app binds, for the calls the system makes on it. */
    lateinit var locationService: LocationService

    /** Permissions granted, location on, LocationService bindable; app statics cleared. */
    fun prepare() {
        controllers.clear()
        // The previous run's socket dies with its process, as on a device.
        DependencyProvider::class.java.getDeclaredField("webSocketManager").apply { isAccessible = true }
            .get(null)?.let { (it as WebSocketManager).run { closeAppManual(); closeWebSocket() } }
        DependencyProvider.resetDependencies()
        clearStatic(DependencyProvider::class.java, "handler")
        clearStatic(DependencyProvider::class.java, "shotlCalls")
        clearStatic(SharedPreferencesManager::class.java, "sSharedPreferences")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        setLocationEnabled(true)
        val intent = Intent(app, LocationService::class.java)
        locationService = Robolectric.setupService(LocationService::class.java)
        val binder = locationService.onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, LocationService::class.java), binder)
    }

    fun setLocationEnabled(enabled: Boolean) {
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(enabled)
    }

    fun giveLocationFix(latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
        idle(Duration.ZERO)
    }

    /** Starts the launcher activity that the manifest names. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** Turns the device; the activity is told as its manifest entry asks. */
    fun rotate(activity: Activity, landscape: Boolean) {
        RuntimeEnvironment.setQualifiers(if (landscape) "+land" else "+port")
        controllers.getValue(activity).configurationChange(app.resources.configuration)
    }

    /** Stops and starts the activity again, as when the driver leaves the app and comes back. */
    fun restart(activity: Activity) {
        controllers.getValue(activity).pause().stop().restart().start().resume()
    }

    /** Lets the main looper run for the given time. */
    fun idle(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
    }

    /** Starts the activity the app asked for last, if any, as the system would; null if none. */
    fun followNextActivity(): Activity? {
        var next: Intent? = null
        while (true) {
            next = shadowOf(app).nextStartedActivity ?: break
        }
        val intent = next?.takeIf { it.component?.packageName == app.packageName } ?: return null
        return start(intent)
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun clearStatic(type: Class<*>, name: String) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
