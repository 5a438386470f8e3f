/*
 * Declares the cloud calls that log a driver in and out of the API. Each call takes the Driver and
 * hands the typed response to the matching Callback instead of returning it.
 */
package com.galderen.letsbusdriver.Data.DataSource.Cloud.Interfaces

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Calls.Logout.ILogoutCall
import com.galderen.letsbusdriver.Domain.Entities.Driver

interface ICloudUserDataSource {

  fun loginFromApi(driver: Driver, callback: ILoginCall.Callback<ResponseLogin>)

  fun logoutFromApi(driver: Driver, callback: ILogoutCall.Callback<ResponseLogout>)
}
