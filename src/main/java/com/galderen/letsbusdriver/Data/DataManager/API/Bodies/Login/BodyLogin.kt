/*
 * Login request body that carries the username and password alongside client details built from
 * the remaining constructor arguments.
 */
package com.galderen.letsbusdriver.Data.DataManager.API.Bodies.Login

class BodyLogin constructor(val username: String?,
                            val password: String?,
                            version: String?,
                            compilation: String?,
                            device_os_version: String?,
                            device_manufacturer: String?,
                            device_model: String?,
                            device_id: String?,
                            device_name: String?) {

    /**
     * Only username and password stay top-level; the other seven arguments are passed unchanged,
     * in the same order, into the nested client details.
     */
    val client_details: BodyLoginClientDetails = BodyLoginClientDetails(version, compilation, device_os_version, device_manufacturer, device_model, device_id, device_name)

}
