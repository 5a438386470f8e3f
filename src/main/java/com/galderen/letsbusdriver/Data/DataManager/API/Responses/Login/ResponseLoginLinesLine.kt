/*
 * One line entry in the login payload, with a nullable id and name.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login

class ResponseLoginLinesLine {
    var id: String? = null
        private set
    var name: String? = null
        private set
}
