/*
 * Holds a nullable list of nullable acknowledgement strings in acks_ok.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SAck

class ResponseSAckOk {

    var acks_ok : MutableList<String?>? = null
        private set


}
