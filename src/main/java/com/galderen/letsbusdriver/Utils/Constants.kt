package com.galderen.letsbusdriver.Utils

/**
 * Holds shared constants: URL scheme prefixes, polling and retry delays, default durations,
 * WebSocket status strings, and port-plus-path suffixes used to build environment endpoints.
 */
class Constants {

    companion object {

        //OTHERS
        const val WS: String = "ws://"
        const val WSS: String = "wss://"

        const val HTTPS: String = "https://"
        const val HTTP: String = "http://"

        /**
         * The delays are in milliseconds, the same scale as ONE_SECOND below, so 5000 is five
         * seconds.
         */
        const val DELAY_LOC: Long = 5000
        const val DELAY_OPEN_WS: Long = 30000
        const val DELAY_RESET_WS: Long = 5000
        const val DELAY_USER_EXIST: Long = 1500
        const val DELAY_COUNTER_PASSENGERS: Long = 1000
        const val DELAY_HEARTBEAT: Long = 10000
        const val DELAY_CHECK_EVENTS: Long = 5000
        const val TIME_TO_EXIT: Long = 2000
        const val OK: String = "OK"

        /**
         * These two defaults carry no unit here. They are far smaller than the millisecond delays,
         * so callers apply their own unit.
         */
        const val BREAK_DURATION_DEFAULT: Long = 300
        const val WAITING_TIME_DEFAULT: Long = 60

        const val INVALID_SESSION: Int = 4
        const val STATUS: String = "STATUS"
        const val LOGS: String = "LOGS"

        // WebSockets
        const val STATUS_CONNECTED: String= "STATUS_CONNECTED"
        const val STATUS_DISCONNECTED: String= "STATUS_DISCONNECTED"
        const val STATUS_PAUSED: String= "STATUS_PAUSED"
        const val DISCONNECTED: String= "DISCONNECTED"
        const val PAUSED: String= "PAUSED"

        const val LETS_BUS: String = "LetsBus"

        // Ports
        const val PORT_ENV_WS: String = ":27000/shotl/driver/"
        const val PORT_ENV_API: String = ":27001/shotl/driver/"

        // Others timestamps
        const val ONE_SECOND: Long = 1000
        const val TWO_SECONDS: Long = 2000
        const val FIVE_SECONDS: Long = 5000
        const val TEN_SECONDS: Long = 10000
        const val THIRTY_SECONDS: Long = 30000
    }
}
