/*
 * Performs the login and logout requests asynchronously over the Retrofit service and maps each
 * outcome onto the domain callbacks. Construction first applies the flavor config, then builds the
 * service once, and both calls reuse it. Login sends the credentials with device and app build
 * details, while logout sends only the token. Each request ends in a success or error callback.
 */
package com.galderen.letsbusdriver.Data.DataManager.API

import android.os.Build
import android.util.Log

import com.galderen.letsbusdriver.BuildConfig
import com.galderen.letsbusdriver.Data.DataManager.API.Bodies.Login.BodyLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Bodies.Logout.BodyLogout
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Calls.Logout.ILogoutCall
import com.galderen.letsbusdriver.Utils.Config

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ShotlCalls : IShotlCalls {
    private val TAG = ShotlCalls::class.java.simpleName
    private val shotlService: IShotlService

    init {
        // Runs before the generator, which may fall back to Config.API_URL.
        Config.setConfigByFlavor()
        shotlService = ShotlServiceGenerator().createService()
    }

    override fun login(username: String, password: String, callback: ILoginCall.Callback<ResponseLogin>) {
        //REQUEST
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        val release: String = Build.VERSION.RELEASE
        val id: String = Build.ID
        // VERSION_CODE is an Int in BuildConfig, so it is sent as its decimal text.
        val version_code: String = BuildConfig.VERSION_CODE.toString()
        val device: String = Build.DEVICE
        val version: String = BuildConfig.VERSION_NAME
        Log.d(TAG, "tengo driver retrofit? $username")
        // The arguments are positional, so this order decides which BodyLogin field receives each
        // value.
        val call: Call<ResponseLogin> =
            shotlService.login(BodyLogin(username, password, version, version_code, release, manufacturer, model, id, device))
        // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
        // thread.
        call.enqueue(object : Callback<ResponseLogin> {
            override fun onResponse(call: Call<ResponseLogin>, response: Response<ResponseLogin>) {
                // An error status has no body and goes to the error callback.
                response.body()?.let { callback.onLoginSuccess(it) } ?: callback.onLoginError(HttpException(response))
            }

            // Reached for network or I/O failures and for responses that cannot be converted, with
            // no HTTP status to wrap.
            override fun onFailure(call: Call<ResponseLogin>, t: Throwable) {
                callback.onLoginError(t)
                Log.e(TAG, "onFailure Login")
            }
        })
    }

    override fun logout(token: String, callback: ILogoutCall.Callback<ResponseLogout>) {
        val call: Call<ResponseLogout> = shotlService.logout(BodyLogout(token))
        call.enqueue(object : Callback<ResponseLogout> {
            override fun onResponse(call: Call<ResponseLogout>, response: Response<ResponseLogout>) {
                // A successful status with no body, such as 204, also ends in onLogoutError.
                response.body()?.let { callback.onLogoutSuccess(it) } ?: callback.onLogoutError(HttpException(response))
            }

            override fun onFailure(call: Call<ResponseLogout>, t: Throwable) {
                callback.onLogoutError(t)
                Log.e(TAG, "onFailure Login")
            }
        })
    }
}
