package com.galderen.letsbusdriver.Domain.Services

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Binder
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.ActivityCompat

import com.galderen.letsbusdriver.Utils.Log

class LocationService : Service(), LocationListener {

    private val TAG = LocationService::class.java.simpleName

    /** The system calls this method when another component, such as an activity, requests
     * that the service be started, by calling startService(). Once this method runs, the service is started and can run in the background indefinitely.
     If you implement this, it is your responsibility to stop the service when its work is completed, by calling stopSelf() or stopService() methods.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // passed in then is null, and this method never reads it.
        return START_STICKY
    }

    override fun onCreate() {

    }

    private val binder: LocationServiceBinder = LocationServiceBinder()

    interface LocationCallback {
        /**
         * Called whenever location is updated (every X milliseconds or every Y meters)
         */
        fun handleNewLocation(location: Location)

    }

    /// <summary>
    /// On bind we hand over a local binder, so that an activity, that has bound to this
    /// service, can get a reference to the running service instance
    /// and it's members.
    /// </summary>
    /// <returns>The bind.</returns>
    /// <param name="intent">Intent.</param>
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * Rebind
     */
    override fun onRebind(intent: Intent?) {
        Log.d(TAG, "onRebind")
    }

    /**
     * Unbind
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "onUnbind")
        // Returning true makes the system call onRebind, instead of onBind, when clients bind
        // again after all of them had unbound.
        return true
    }

    /**
     * Called when the service is no longer used and is being destroyed
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
    }

    /**
     * Called when the user exits the app (e.g. home or recent button is pressed)
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.d(TAG, "onTaskRemoved")
        // Updates are removed before stopSelf so the LocationManager no longer holds this listener
        // once the service is gone.
        stopUpdatingLocation()
        stopSelf()
    }

    /**
     * Only one callback is held. connect replaces any earlier one, and until connect is called new
     * locations are dropped.
     */
    private var locationCallback: LocationCallback? = null
    private var isLocationManagerUpdatingLocation: Boolean = false
    private var activity: Activity? = null
    private var context: Context? = null

    ///
    /// Class used for the client Binder.  Because we know this service always
    /// runs in the same process as its clients, we don't need to deal with IPC.
    ///


    /**
     * Class used for the client binder
     */
    inner class LocationServiceBinder : Binder() {
        /**
         * We choose to have the service itself as a member so the client
         * can call its methods.
         * @return the service instance
         */
        val service: LocationService
            get() = this@LocationService
    }

    /**
     * Connecting the location callback
     */
    fun connect(locationCallback: LocationCallback) {
        this.locationCallback = locationCallback
    }

    /**
     * Starting the repetitible location update event
     */
    fun startUpdatingLocation(activity: Activity, context: Context) {
        this.activity = activity
        this.context = context

        // The flag makes repeated calls no-ops while updates are registered, but the activity and
        // context above are still replaced each time. It is set only once the request succeeds.
        if (!isLocationManagerUpdatingLocation) {
            try {
                var criteria: Criteria = Criteria()
                var locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

                criteria.accuracy = Criteria.ACCURACY_FINE
                criteria.powerRequirement = Criteria.POWER_HIGH
                criteria.isAltitudeRequired = false
                criteria.isSpeedRequired = false
                criteria.isCostAllowed = true
                criteria.isBearingRequired = false

                criteria.horizontalAccuracy = Criteria.ACCURACY_HIGH
                criteria.verticalAccuracy = Criteria.ACCURACY_HIGH

                // Updates are requested only when fine or coarse access is already granted.
                // Otherwise only fine access is asked for, with request code 1, and this call
                // registers nothing.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity,
                            arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                            1)

                } else {
                    // every second or every meter passed
                    locationManager.requestLocationUpdates(1000L, 1.0f, criteria, this, null)
                    isLocationManagerUpdatingLocation = true
                }
            } catch (exception: Exception) {
                Log.e(TAG, "exception: " + exception.message)
                Log.getStackTraceString(exception)
            }
        }
    }

    /**
     * Stopping the location update events
     */
    fun stopUpdatingLocation() {
        // Guarded by the flag, so calling this twice, or when nothing was registered, does
        // nothing.
        if (isLocationManagerUpdatingLocation) {
            val locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.removeUpdates(this)
            isLocationManagerUpdatingLocation = false
        }
    }

    /**
     * On change position event
     */
    override fun onLocationChanged(location: Location?) {
        // Null locations are dropped, and so are updates that arrive before connect.
        location?.let {
            locationCallback?.handleNewLocation(it)
        }
    }

    /**
     * While changing the status of location provider, this function is called
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // Only the GPS provider is tracked. OUT_OF_SERVICE counts as unavailable and any other
        // value as available.
        provider?.let {
            if (it == LocationManager.GPS_PROVIDER) {
                if (status == LocationProvider.OUT_OF_SERVICE) {
                    notifyLocationProviderStatusUpdated(false)
                } else {
                    notifyLocationProviderStatusUpdated(true)
                }
            }
        }
    }

    /**
     * Even if provider is enabled
     * Remarks:
     *      connecting to the location provider
     */
    override fun onProviderEnabled(provider: String?) {
        provider?.let {
            if (it.equals(LocationManager.GPS_PROVIDER)) {
                notifyLocationProviderStatusUpdated(true)
            }
        }
    }

    /**
     * Even if provider is disabled
     * Remarks:
     *      disconnecting to the location provider
     */
    override fun onProviderDisabled(provider: String?) {
        provider?.let {
            if (it.equals(LocationManager.GPS_PROVIDER)) {
                notifyLocationProviderStatusUpdated(false)
            }
        }
    }

    /**
     * Refreshing the status of location provider
     * Remarks:
     *      - updating the status of location updater service
     *      - requesting location updates again when the provider becomes available
     */
    private fun notifyLocationProviderStatusUpdated(isLocationProviderAvailable: Boolean) {
        Log.e(TAG, "STATUS isLocationProviderAvailable $isLocationProviderAvailable")
        // A provider that goes away leaves the listener registered, so the flag stays set and
        // stopUpdatingLocation can still remove it.
        if (isLocationProviderAvailable){
            // Cleared so that the call below requests updates again, replacing the old request.
            this.isLocationManagerUpdatingLocation = false
            // Re-registering uses the activity and context from the last startUpdatingLocation
            // call. It is skipped if that call never happened.
            activity?.let { act ->
                context?.let { ctx ->
                    startUpdatingLocation(act, ctx)
                }
            }
        }
    }


}
