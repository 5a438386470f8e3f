/*
 * Logout request body holding only the session string, kept private.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Bodies.Logout

class BodyLogout constructor(private val session: String)
