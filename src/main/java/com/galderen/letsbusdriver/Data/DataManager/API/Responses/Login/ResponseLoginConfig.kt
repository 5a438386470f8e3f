/*
 * Login configuration with a nullable waiting time that is null by default.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login

class ResponseLoginConfig {
    var waiting_time: Int? = null
        private set
}
