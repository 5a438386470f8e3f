/*
 * Outer holder for an s_ack payload, which is null until set and can only be assigned from inside
 * this class.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SAck

class ResponseSAck {

    var s_ack : ResponseSAckOk? = null
        private set

}
