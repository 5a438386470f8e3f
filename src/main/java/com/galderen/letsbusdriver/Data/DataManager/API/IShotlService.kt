/*
 * Retrofit description of the login and logout POST endpoints, each sending a JSON body and
 * returning an unstarted Call that the caller must enqueue or execute.
 */
package com.galderen.letsbusdriver.Data.DataManager.API

import com.galderen.letsbusdriver.Data.DataManager.API.Bodies.Login.BodyLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Bodies.Logout.BodyLogout
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface IShotlService {
    /**
     * The relative path resolves against the base URL set in the generator.
     */
    @Headers("content-type:application/json")
    @POST("login")
    fun login(@Body login: BodyLogin): Call<ResponseLogin>

    @Headers("content-type:application/json")
    @POST("logout")
    fun logout(@Body logout: BodyLogout): Call<ResponseLogout>
}
