/*
 * Stores and reads a build number and two URL environment strings. Every call is handed,
 * unchanged, to one local device data source, and the repository keeps no state of its own.
 */
package com.galderen.letsbusdriver.Data.Repository

import com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces.ILocalDeviceDataSource
import com.galderen.letsbusdriver.Data.DataSource.Local.LocalDeviceDataSource
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IDeviceRepository

class DeviceRepository: IDeviceRepository {

    /**
     * Made when the repository is made and never replaced, so each instance gets its own
     * LocalDeviceDataSource. No other source can be injected.
     */
    private val iLocalDeviceDataSource: ILocalDeviceDataSource = LocalDeviceDataSource()

    //Build
    override fun storeBuild(build: Int) { this.iLocalDeviceDataSource.storeBuildToPreferences(build) }
    override fun getBuild(): Int {
        return this.iLocalDeviceDataSource.getBuildFromPreferences()
    }

    //URL Environment
    override fun setAPIUrlEnvironment(environment: String) { this.iLocalDeviceDataSource.setAPIUrlEnvironment(environment) }
    override fun getAPIUrlEnvironment(): String { return this.iLocalDeviceDataSource.getAPIUrlEnvironment() }
    override fun setWSUrlEnvironment(environment: String) { this.iLocalDeviceDataSource.setWSUrlEnvironment(environment) }
    override fun getWSUrlEnvironment(): String { return this.iLocalDeviceDataSource.getWSUrlEnvironment() }
}
