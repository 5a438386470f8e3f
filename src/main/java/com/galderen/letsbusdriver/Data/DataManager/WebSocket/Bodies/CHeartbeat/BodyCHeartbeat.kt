/*
 * A body whose only content is the constant c_heartbeat value of 1.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CHeartbeat

class BodyCHeartbeat {
    private val c_heartbeat : Int = 1
}
