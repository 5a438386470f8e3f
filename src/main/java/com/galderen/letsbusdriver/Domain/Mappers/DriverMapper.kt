/*
 * Copies the data block of a login response onto an existing Driver and returns that same
 * instance. Null occupancy and capacity become 0, and its line list is rebuilt from the response.
 */
package com.galderen.letsbusdriver.Domain.Mappers

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Utils.Constants

class DriverMapper {

    companion object {

        fun transform(responseLogin : ResponseLogin, driver : Driver): Driver {

            // When the response has no data, nothing is changed and the driver comes back exactly
            // as passed in.
            responseLogin.data?.let { responseLoginData ->
                driver.username = driver.username ?: ""
                driver.password = driver.password ?: ""
                driver.token = responseLoginData.token
                driver.area = responseLoginData.area
                driver.paused = responseLoginData.paused
                // A missing config or waiting_time falls back to the default of 60.
                driver.waitingTime = responseLoginData.config?.waiting_time ?: Constants.WAITING_TIME_DEFAULT.toInt()
                driver.timezone = responseLoginData.timezone
                driver.payments = responseLoginData.payments
                driver.occupancy = responseLoginData.occupancy ?: 0
                driver.capacity = responseLoginData.capacity ?: 0

                var auxLines : MutableList<Line> = mutableListOf<Line>()

                responseLoginData.lines.forEach { line ->
                    auxLines.add(Line(line.id, line.name))
                }

                // The previous line list is replaced, not merged, by one Line per response entry
                // holding only its id and name.
                driver.lines = auxLines
            }

            return driver

        }

    }

}
