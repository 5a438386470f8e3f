/*
 * Implements ILocalDeviceDataSource by passing every call straight to the SharedPreferencesManager
 * singleton. This class keeps no values or cache of its own, so a getter returns whatever
 * SharedPreferencesManager gives back at that moment.
 */
package com.galderen.letsbusdriver.Data.DataSource.Local

import com.galderen.letsbusdriver.Data.DataManager.Preferences.SharedPreferencesManager
import com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces.ILocalDeviceDataSource

class LocalDeviceDataSource : ILocalDeviceDataSource {

  // PRIVATE
  private val TAG: String = LocalDeviceDataSource::class.java.simpleName

  /**
   * The Int is stored exactly as given: nothing here checks its range, so zero or a negative build
   * goes through unchanged.
   */
  override fun storeBuildToPreferences(build: Int) =
      SharedPreferencesManager.storeBuild(build)

  override fun getBuildFromPreferences(): Int =
      SharedPreferencesManager.getBuild()

  override fun setAPIUrlEnvironment(environment: String) =
      SharedPreferencesManager.setAPIUrlEnvironment(environment)

  override fun getAPIUrlEnvironment(): String =
      SharedPreferencesManager.getAPIUrlEnvironment()

  override fun setWSUrlEnvironment(environment: String) =
      SharedPreferencesManager.setWSUrlEnvironment(environment)

  override fun getWSUrlEnvironment(): String =
      SharedPreferencesManager.getWSUrlEnvironment()
}
