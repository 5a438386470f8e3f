/*
 * Device settings kept locally: a build number and the environment strings chosen for the API and
 * WS URLs.
 */
package com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces

interface ILocalDeviceDataSource {

  fun storeBuildToPreferences(build: Int)

  fun getBuildFromPreferences(): Int

  fun setAPIUrlEnvironment(environment: String)

  fun getAPIUrlEnvironment(): String

  fun setWSUrlEnvironment(environment: String)

  fun getWSUrlEnvironment(): String
}
