/*
 * Wraps a list of acknowledgement strings inside a nested c_ack holder object.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CAck

class BodyCAck(acks_ok: MutableList<String>) {
    private val c_ack : BodyCAckOk = BodyCAckOk(acks_ok)
}
