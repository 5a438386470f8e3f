package com.galderen.letsbusdriver.Presentation.Contracts

import com.google.android.gms.maps.model.LatLng
import com.galderen.letsbusdriver.Domain.Entities.Line

/** This interface must be implemented by the counter feature */
interface ICounter {
  /**
   * Contract for the counter screen's presenter. attachView must run before any method that
   * updates the screen; after detachView those updates are silently dropped. Occupancy and
   * capacity come from the driver that initDriver loads, so call it first.
   */
  interface Presenter : BasePresenter {

    /**
     * Method use to attach the Base and View to the Presenter.
     *
     * @param base Used to present different screens.
     * @param view Used to present different views.
     */
    fun attachView(base: IBase, view: View)

    /** Method used to check the data stored on disk. */
    fun checkDisk()

    /**
     * Method that handles a new occupancy input event from the driver.
     *
     * @param sum Used to increase or decrease occupancy.
     */
    fun clickNewEvent(sum: Int)

    /** Method used to close the driver's web socket with the backend. */
    fun closeWebSocket()

    /** Method used to connect the driver's location provider/service */
    fun connectLocationProvider()

    /** Method used to delete the current selected bus service. */
    fun deleteCurrentLine()

    /** Method used to disconnect the driver's location provider/service */
    fun disconnectLocationProvider()

    /** Method used to retrieve the name of the current selected route. */
    fun getCurrentLine(): String

    /** Method used to retrieve the current occupancy of the driver. */
    fun getCurrentOccupancy(): Int

    /** Method used to retrieve the device current location */
    fun getCurrentPosition(): LatLng?

    /** Method used to retrieve the service routes for driver */
    fun getLines(): List<Line>

    /** Method used to retrieve the total capacity of the driver. */
    fun getTotalCapacity(): Int

    /** Method used to initialize the driver's data in the Presenter. */
    fun initDriver()

    /** Method used to initialize the web socket that connects the driver's backend */
    fun initLoginAndWebSocket()

    /** Method used to see if GPS feature is enabled on the device. */
    fun isGPSEnabled()

    /** Method used to log the user out of the app. */
    fun logout()

    /** Method used to save the current state of the driver app. */
    fun saveCurrentState()

    /**
     * Method used to store the current service route that the driver is operating.
     *
     * @param line Contains the data of the new service route
     */
    fun setCurrentLine(line: Line)

    /**
     * Method used to set the drivers occupancy.
     *
     * @param occupancy Contains the value to set as the drivers new occupancy.
     */
    fun setCurrentOccupancy(occupancy: Int)

    /** Method used to disconnect and unbind the app with the location service */
    fun unbindLocationService()

    /**
     * Method used to update the occupancy and capacity values of the driver and present the values
     * to the user.
     */
    fun updateOccupancyAndCapacityInView()

  }

  /**
   * Screen side of the counter feature. The presenter passes 0 for both occupancy and capacity
   * when no driver is loaded, so a 0/0 display can mean either no driver or an empty bus.
   */
  interface View {

    /**
     * This method displays on the screen the current occupancy and capacity of the driver.
     *
     * @param occupancy Contains the current occupancy of the driver.
     * @param capacity Contains the current capacity of the driver.
     */
    fun printOccupancyAndCapacity(occupancy: Int, capacity: Int)

    /**
     * Method to set the current view to the select route.
     *
     * @param line Contains the driver's current selected service route.
     */
    fun setCurrentLine(line: Line)

    /** This method shows up a dialog to enable GPS feature of the current device. */
    fun showDialogGPS()
  }
}
