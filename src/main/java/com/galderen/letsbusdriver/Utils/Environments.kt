/*
 * Lists server endpoints for each deployment. API holds HTTPS base URLs on port 27001, WS the
 * matching secure WebSocket URLs on port 27000, and Minimized only the host names. Every constant
 * name appears in all three enums except OTHER, which exists only in API and WS. getApiByUrl maps
 * a full URL string back to its API constant.
 */
package com.galderen.letsbusdriver.Utils

class Environments {

    /**
     * Every url ends with "/app/driver/" including the trailing slash, so callers can append
     * endpoint paths directly.
     */
    enum class API(val url: String) {
        BETA("https://beta.transit.example:27001/app/driver/"),
        PRE("https://pre.transit.example:27001/app/driver/"),
        PRO("https://pro.transit.example:27001/app/driver/"),
        DEMO_SIM("https://demosim.transit.example:27001/app/driver/"),
        DEMO_IPAD("https://demoipad.transit.example:27001/app/driver/"),
        DEMO_CONGRESS("https://democongress.transit.example:27001/app/driver/"),
        VW("https://client1.transit.example:27001/app/driver/"),
        VWTEST("https://client1test.transit.example:27001/app/driver/"),
        TMB("https://client2.transit.example:27001/app/driver/"),
        SHUTTLEME("https://client3.transit.example:27001/app/driver/"),
        FLOWONDEMAND("https://client4.transit.example:27001/app/driver/"),
        MIOBUS("https://client5.transit.example:27001/app/driver/"),
        XBUS("https://client6.transit.example:27001/app/driver/"),

        // URL without a host part
        OTHER(":27001/app/driver/")
    }

    /**
     * Each constant has the same host as the same-named API constant, only with the wss scheme and
     * port 27000.
     */
    enum class WS(val url: String) {
        BETA("wss://beta.transit.example:27000/app/driver/"),
        PRE("wss://pre.transit.example:27000/app/driver/"),
        PRO("wss://pro.transit.example:27000/app/driver/"),
        DEMO_SIM("wss://demosim.transit.example:27000/app/driver/"),
        DEMO_IPAD("wss://demoipad.transit.example:27000/app/driver/"),
        DEMO_CONGRESS("wss://democongress.transit.example:27000/app/driver/"),
        VW("wss://client1.transit.example:27000/app/driver/"),
        VWTEST("wss://client1test.transit.example:27000/app/driver/"),
        TMB("wss://client2.transit.example:27000/app/driver/"),
        SHUTTLEME("wss://client3.transit.example:27000/app/driver/"),
        FLOWONDEMAND("wss://client4.transit.example:27000/app/driver/"),
        MIOBUS("wss://client5.transit.example:27000/app/driver/"),
        XBUS("wss://client6.transit.example:27000/app/driver/"),

        // URL without a host part
        OTHER(":27000/app/driver/")
    }

    /**
     * Values carry no scheme, port or path, and there is no OTHER entry, so there is no host-less
     * entry here.
     */
    enum class Minimized(val url: String) {
        BETA("beta.transit.example"),
        PRE("pre.transit.example"),
        PRO("pro.transit.example"),
        DEMO_SIM("demosim.transit.example"),
        DEMO_IPAD("demoipad.transit.example"),
        DEMO_CONGRESS("democongress.transit.example"),
        VW("client1.transit.example"),
        VWTEST("client1test.transit.example"),
        TMB("client2.transit.example"),
        SHUTTLEME("client3.transit.example"),
        FLOWONDEMAND("client4.transit.example"),
        MIOBUS("client5.transit.example"),
        XBUS("client6.transit.example")
    }

    companion object {
        /**
         * Linear scan using exact, case-sensitive string equality: a URL without the trailing
         * slash or with a different port returns null. OTHER matches only its bare
         * ":27001/app/driver/" string, not a host prefixed to it.
         */
        fun getApiByUrl(url: String): API? {
            for (api in API.values()) {
                if (api.url == url) {
                    return api
                }
            }
            return null
        }
    }
}
