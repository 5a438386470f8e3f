/*
 * Implements ILocalUserDataSource. The driver is read, written and deleted through
 * SharedPreferencesManager, and isGPSEnabled reads the system location mode through the
 * application context. A LocationManager is taken once from DependencyProvider and used only for
 * logging. Every disk getter returns null and every disk setter does nothing, so nothing passed to
 * them can be read back.
 */
package com.galderen.letsbusdriver.Data.DataSource.Local

import android.location.LocationManager
import android.provider.Settings
import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces.ILocalUserDataSource
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.ShotlApplication
import com.galderen.letsbusdriver.Utils.Log

class LocalUserDataSource : ILocalUserDataSource {

  // PRIVATE
  private val TAG: String = LocalUserDataSource::class.java.simpleName

  private val mLocationManager: LocationManager

  /**
   * Runs at construction, so DependencyProvider must be able to supply a LocationManager before
   * this class is created.
   */
  init {
    mLocationManager = DependencyProvider.provideLocationManager()
  }

  // FROM PREFERENCES ///////////////////////////////////////////////////////////////////////////

  override fun getDriverFromPreferences(): Driver? =
      SharedPreferencesManager.getDriver()

  override fun setDriverToPreferences(driver: Driver) =
      SharedPreferencesManager.setDriver(driver)

  /**
   * The two provider checks only feed the logs. The result depends on the secure LOCATION_MODE
   * setting alone.
   */
  override fun isGPSEnabled(): Boolean {
    Log.d(TAG, "GPS_PROVIDER: " + mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
    Log.d(TAG, "NETWORK_PROVIDER: " + mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    // If there is no application context, this throws NullPointerException instead of returning
    // false.
    val c = ShotlApplication.appContext ?: throw NullPointerException()
    // Any mode other than LOCATION_MODE_OFF counts as enabled, so LOCATION_MODE_BATTERY_SAVING
    // returns true; a missing setting defaults to off and returns false.
    return Settings.Secure.getInt(c.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
  }

  override fun deleteDriverFromPreferences() {
    SharedPreferencesManager.deleteDriver()
  }

  // FROM DISK //////////////////////////////////////////////////////////////////////////////////

  override fun getEventFromDisk(): Event? {
    return null
  }

  override fun getAckFromDisk(): String? {
    return null
  }

  override fun getRouteStopListFromDisk(): List<RouteStop>? {
    return null
  }

  override fun getAckListFromDisk(): List<String>? {
    return null
  }

  // TO DISK ////////////////////////////////////////////////////////////////////////////////////


  override fun setEventToDisk(event: Event) {

  }

  override fun setAckToDisk(ack: String) {

  }

  override fun setRouteStopListToDisk(routeStopList: List<RouteStop>) {

  }
}
