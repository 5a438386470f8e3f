/*
 * Contract for the locally kept driver, login and logout requests answered through callbacks, and
 * a GPS status check.
 */
package com.galderen.letsbusdriver.Data.Repository.Interfaces

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Calls.Logout.ILogoutCall
import com.galderen.letsbusdriver.Domain.Entities.Driver

interface IUserRepository {

    fun getDriver(): Driver?
    fun setDriver(driver: Driver)
    fun deleteDriver()

    /**
     * Returns no value, so the outcome can only reach the caller through the callback.
     */
    fun login(driver: Driver, callback: ILoginCall.Callback<ResponseLogin>)
    fun logout(driver: Driver, callback: ILogoutCall.Callback<ResponseLogout>)

    fun isGPSEnabled() : Boolean
}
