/*
 * Client details for login, with the device fields held directly and the app version and
 * compilation grouped under app.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Bodies.Login

class BodyLoginClientDetails constructor(version: String?, compilation: String?, val device_os_version: String?, val device_manufacturer: String?, val device_model: String?, val device_id: String?, val device_name: String?) {

    val app: BodyLoginClientDetailsApp = BodyLoginClientDetailsApp(version, compilation)
    /**
     * Always reports android as the OS.
     */
    val device_os: String = "android"

}
