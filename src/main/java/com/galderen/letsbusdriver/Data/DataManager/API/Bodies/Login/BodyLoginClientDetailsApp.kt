/*
 * Holds the app version and compilation strings for the login client details.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Bodies.Login

class BodyLoginClientDetailsApp constructor(val version: String?,
                                            val compilation: String?)
