package com.galderen.letsbusdriver.Utils

/**
 * Holds global mutable settings that stay empty until setConfigByFlavor fills them with the
 * LetsBus production API and WebSocket addresses.
 */
object Config {

    var APP = ""
    var API_URL: String = ""
    var WS_URL: String = ""
    var ENVIRONMENT_ENABLE = false

    fun setConfigByFlavor() {
        APP = Constants.LETS_BUS
        API_URL = Environments.API.PRO.url
        WS_URL = Environments.WS.PRO.url
        ENVIRONMENT_ENABLE = true
    }
}
