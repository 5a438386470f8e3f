/*
 * Forwards driver login and logout requests to the calls object obtained from DependencyProvider,
 * passing the caller's callback through unchanged so results arrive there directly.
 */
package com.galderen.letsbusdriver.Data.DataSource.Cloud

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout
import com.galderen.letsbusdriver.Data.DataSource.Cloud.Interfaces.ICloudUserDataSource
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Calls.Logout.ILogoutCall
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Injection.DependencyProvider

class CloudUserDataSource() : ICloudUserDataSource {

    private val TAG = CloudUserDataSource::class.java.simpleName

    /**
     * Uses "Not found" in place of a null username, but a null password makes the !! throw a
     * NullPointerException before any call is made.
     */
    override fun loginFromApi(driver: Driver, callback: ILoginCall.Callback<ResponseLogin>) {
        DependencyProvider.provideShotlCalls().login(driver.username ?: "Not found", driver.password!!, callback)
    }

    /**
     * Sends the driver's token, or "Not found" when the token is null.
     */
    override fun logoutFromApi(driver: Driver, callback: ILogoutCall.Callback<ResponseLogout>) {
        DependencyProvider.provideShotlCalls().logout(driver.token ?: "Not found", callback)
    }
}
