/*
 * Login response whose success is judged only by data being non-null, whatever error holds.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login

import com.galderen.letsbusdriver.Data.DataManager.API.ShotlAPIError

class ResponseLogin {

    val isSuccess: Boolean
        get() = data != null

    var data: ResponseLoginData? = null
        private set
    var error: ShotlAPIError? = null
        private set
}
