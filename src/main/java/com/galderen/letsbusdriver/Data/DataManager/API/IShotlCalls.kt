/*
 * Callback-based contract for the login and logout requests: the implementation reports each
 * outcome through the supplied callback rather than returning a value.
 */
package com.galderen.letsbusdriver.Data.DataManager.API

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Calls.Logout.ILogoutCall

interface IShotlCalls {
    fun login(username: String, password: String, callback : ILoginCall.Callback<ResponseLogin>)
    fun logout(token: String, callback : ILogoutCall.Callback<ResponseLogout>)
}
