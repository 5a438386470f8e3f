/*
 * Contract for a stored build number plus separate API and WS environment strings, each with a
 * setter and a getter.
 */
package com.galderen.letsbusdriver.Data.Repository.Interfaces

interface IDeviceRepository {

    fun storeBuild(build: Int)
    fun getBuild(): Int

    fun setAPIUrlEnvironment(environment: String)
    fun getAPIUrlEnvironment(): String

    fun setWSUrlEnvironment(environment: String)
    fun getWSUrlEnvironment(): String
}
