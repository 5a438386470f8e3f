/*
 * Holds the acknowledgement strings as acks_ok, keeping the caller's list reference itself, so
 * later changes to that list show through.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CAck

class BodyCAckOk(private val acks_ok: MutableList<String>)
