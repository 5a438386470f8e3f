/*
 * Logout response that counts as successful whenever error is null.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout

import com.galderen.letsbusdriver.Data.DataManager.API.ShotlAPIError

class ResponseLogout {

    val isSuccess: Boolean
        get() = this.error == null

    var error: ShotlAPIError? = null
        private set

}
