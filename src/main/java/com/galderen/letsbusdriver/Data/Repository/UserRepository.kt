/*
 * Puts two sources behind IUserRepository. Driver storage and the GPS check go to a local user
 * data source, while login and logout go to a cloud user data source. Both sources are made with
 * the repository, and every method only forwards its arguments. Results and failures therefore
 * come from those sources.
 */
package com.galderen.letsbusdriver.Data.Repository

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout
import com.galderen.letsbusdriver.Data.DataSource.Cloud.CloudUserDataSource
import com.galderen.letsbusdriver.Data.DataSource.Cloud.Interfaces.ICloudUserDataSource
import com.galderen.letsbusdriver.Data.DataSource.Local.Interfaces.ILocalUserDataSource
import com.galderen.letsbusdriver.Data.DataSource.Local.LocalUserDataSource
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IUserRepository
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Calls.Logout.ILogoutCall
import com.galderen.letsbusdriver.Domain.Entities.Driver

class UserRepository: IUserRepository {

    private val TAG = UserRepository::class.java.simpleName

    private val iLocalUserDataSource: ILocalUserDataSource = LocalUserDataSource()
    /**
     * Made next to the local source. The two are separate, and no method here calls both.
     */
    private val iCloudUserDataSource: ICloudUserDataSource = CloudUserDataSource()

    override fun getDriver() : Driver? { return this.iLocalUserDataSource.getDriverFromPreferences() }
    override fun setDriver(driver: Driver) { this.iLocalUserDataSource.setDriverToPreferences(driver) }
    override fun deleteDriver() { this.iLocalUserDataSource.deleteDriverFromPreferences() }
    /**
     * Passes the callback through unchanged, so the outcome of loginFromApi reaches the caller
     * directly through it.
     */
    override fun login(driver: Driver, callback: ILoginCall.Callback<ResponseLogin>) {
        this.iCloudUserDataSource.loginFromApi(driver, callback)
    }
    override fun logout(driver: Driver, callback: ILogoutCall.Callback<ResponseLogout>) {
        this.iCloudUserDataSource.logoutFromApi(driver, callback)
    }
    override fun isGPSEnabled() : Boolean {
        return this.iLocalUserDataSource.isGPSEnabled()
    }
}
