/*
 * Runs the occupancy counter screen. Its constructor starts and binds the location service, which
 * then reports each position back to the presenter. Web socket, event sending and disk work go to
 * a route stop provider that was created with this presenter as its callback. Occupancy clicks are
 * added up and sent later as one passenger counter event, and the first location fix starts the
 * location and heartbeat sending. The driver is held in a field loaded by initDriver, and the
 * current line lives in the service repository. Call attachView before anything that should reach
 * the screen, and call initDriver before any method that reads the driver.
 */
package com.galderen.letsbusdriver.Presentation.Presenter

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.Handler
import android.os.IBinder

import com.google.android.gms.maps.model.LatLng
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IServiceRepository
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IUserRepository
import com.galderen.letsbusdriver.Domain.Callbacks.WSCommunication
import com.galderen.letsbusdriver.Domain.Calls.Logout.ILogoutCall
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Entities.Event
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Domain.Entities.RouteStop.RouteStop
import com.galderen.letsbusdriver.Domain.Entities.ShotlLocation
import com.galderen.letsbusdriver.Domain.Interactor.RouteStopProvider
import com.galderen.letsbusdriver.Domain.Mappers.EventMapper
import com.galderen.letsbusdriver.Domain.Services.LocationService
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Presentation.Contracts.IBase
import com.galderen.letsbusdriver.Presentation.Contracts.ICounter
import com.galderen.letsbusdriver.R
import com.galderen.letsbusdriver.Utils.Constants
import com.galderen.letsbusdriver.Utils.Log

class CounterPresenter(
  val activity: Activity,
  override val context: Context
) :
  ICounter.Presenter,
  WSCommunication.Presenter,
  LocationService.LocationCallback,
  ILogoutCall.Callback<ResponseLogout> {

  private val TAG = CounterPresenter::class.java.simpleName

  /**
   * Both stay null until attachView and again after detachView, so every call on them is skipped
   * while no screen is attached.
   */
  private var base: IBase? = null
  private var view: ICounter.View? = null

  private val iUserRepository: IUserRepository = DependencyProvider.provideUserRepository()
  private val iServiceRepository: IServiceRepository = DependencyProvider.provideServiceRepository()

  private val handler: Handler = DependencyProvider.provideHandler()

  private var driver: Driver? = null
  private var currentLatLng: LatLng? = null

  /**
   * The provider gets this presenter as its callback, so the WSCommunication.Presenter methods at
   * the end of the class receive its events.
   */
  private var provider: RouteStopProvider? = RouteStopProvider(this)

  private var locationService: LocationService? = null
  private var serviceConnection: ServiceConnection? = null

  /**
   * Pending occupancy change that clicks have added but that has not been sent yet; runnableSum is
   * the one scheduled send for it.
   */
  private var sum: Int = 0
  private var runnableSum: Runnable? = null
  /**
   * Set by the first location fix and cleared by closeWebSocket, so the next fix after a close
   * starts location and heartbeat sending again.
   */
  private var webSocketOpenned: Boolean = false

  init {
    val intentService =
      Intent(
        context,
        LocationService::class.java
      )
    // The service is started as well as bound, so unbinding it later does not by itself stop it.
    context.startService(intentService)

    serviceConnection = object : ServiceConnection {
      override fun onServiceDisconnected(className: ComponentName?) {
        // className!! throws if the framework passes a null component name.
        if (className!!.className.endsWith("LocationService")) {
          locationService = null
        }
      }

      override fun onServiceConnected(
        className: ComponentName?,
        service: IBinder?
      ) {
        if (className!!.className.endsWith("LocationService")) {
          // The binder is cast to get the service instance, which receives this presenter as its
          // location callback before location updates start.
          locationService = (service as LocationService.LocationServiceBinder).service

          locationService?.connect(this@CounterPresenter)

          locationService?.startUpdatingLocation(activity, this@CounterPresenter.context)
        }
      }

    }

    if (serviceConnection != null) {
      context.bindService(intentService, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }
  }

  override fun attachView(base: IBase, view: ICounter.View) {
    this.base = base
    this.view = view
  }

  override fun detachView() {
    this.base = null
    this.view = null
  }

  /**
   * Local cleanup sits inside try, so a failure there is only logged, and unbinding, resetting the
   * dependencies and going to the login screen still happen.
   */
  override fun logout() {
    try {
      this.provider?.closeWebSocket()
      this.iUserRepository.deleteDriver()
      this.iServiceRepository.deleteCurrentLine()

      this.provider?.deleteDisk()
    } catch (exception: Exception) {
      Log.e(TAG, "Error in logout: ${Log.getStackTraceString(exception)}")
    }

    unbindLocationService()

    DependencyProvider.resetDependencies()

    base?.goToLogin()

    // The field still holds the driver even though the repository copy was deleted above, so the
    // server logout can be sent; its result comes back to onLogoutSuccess or onLogoutError.
    this.driver?.let {
      this.iUserRepository.logout(it, this)
    }

    this.driver = null
  }

  /**
   * Until this runs, the occupancy and capacity getters return 0, getLines returns only the
   * no-line entry, and initLoginAndWebSocket logs out.
   */
  override fun initDriver() {
    this.driver = this.iUserRepository.getDriver()
  }

  override fun getCurrentOccupancy(): Int {
    return this.driver?.occupancy ?: 0
  }

  override fun getTotalCapacity(): Int {
    return this.driver?.capacity ?: 0
  }

  override fun setCurrentOccupancy(occupancy: Int) {
    driver?.occupancy = occupancy

    // driver!! throws if initDriver has not loaded a driver.
    this.iUserRepository.setDriver(driver!!)
  }

  /** Reloads occupancy and capacity from the stored driver and shows them */
  override fun updateOccupancyAndCapacityInView() {
    // The held driver's fields are overwritten with the stored values, and a missing stored driver
    // turns both into 0. If no driver is held, nothing changes and 0, 0 is shown.
    this.driver?.let {
      it.occupancy = this.iUserRepository.getDriver()?.occupancy ?: 0
    }

    this.driver?.let {
      it.capacity = this.iUserRepository.getDriver()?.capacity ?: 0
    }

    Log.d(TAG, "print occupancy update (${driver?.occupancy}, ${driver?.capacity})")

    this.view?.printOccupancyAndCapacity(
      this.driver?.occupancy ?: 0,
      this.driver?.capacity ?: 0
    )
  }

  override fun checkDisk() {
    this.provider?.checkDisk()
  }

  override fun initLoginAndWebSocket() {
    // Without a driver there is no session to restore, so the presenter logs out and goes to the
    // login screen.
    if (driver != null && this.provider != null) {
      this.provider?.initLoginAndWebSocket(driver!!)
    } else {
      logout()
    }
  }

  override fun unbindLocationService() {
    serviceConnection?.let {
      try {
        // unbindService throws if this connection is not bound. Catching it lets logout run after
        // an earlier unbind.
        context.unbindService(it)
      } catch (exception: Exception) {
        Log.e(TAG, "Can't unbindService: $exception")
      }
    }
  }

  /** Called when the driver presses the up or down occupancy buttons */
  override fun clickNewEvent(sum: Int) {
    // Example: the clicks +1, +1, -1 give a sum of 1. Each click cancels the pending send and
    // schedules a new one, so one event with 1 goes out a full delay after the last click, and the
    // sum then resets to 0.
    this.sum += sum

    this.runnableSum?.let {
      this.handler.removeCallbacks(it)
    }
    this.runnableSum = object : Runnable {
      override fun run() {
        // currentLatLng is null until the first location fix arrives.
        val location = ShotlLocation(
          currentLatLng
        )

        val newEvent = EventMapper.transform(
          location,
          this@CounterPresenter.sum,
          iServiceRepository.retrieveCurrentLine()?.id,
          Event.TYPE.PASSENGER_COUNTER
        )

        this@CounterPresenter.provider?.clickNewEvent(newEvent)

        this@CounterPresenter.sum = 0
      }
    }
    // Clicks within one second are sent together as a single event
    this.runnableSum?.let {
      handler.postDelayed(
        it,
        Constants.DELAY_COUNTER_PASSENGERS
      )
    }
  }

  /**
   * This only shows the dialog when GPS is off and returns nothing to the caller.
   */
  override fun isGPSEnabled() {
    if (!iUserRepository.isGPSEnabled()) {
      this.view?.showDialogGPS()
    }
  }

  override fun connectLocationProvider() {
    locationService?.startUpdatingLocation(activity, context)
  }

  override fun disconnectLocationProvider() {
    locationService?.stopUpdatingLocation()
  }

  override fun saveCurrentState() {
    this.provider?.saveCurrentState()
  }

  override fun closeWebSocket() {
    this.webSocketOpenned = false

    this.provider?.closeWebSocket()
  }

  /** LocationCallback implementation */
  override fun handleNewLocation(location: Location) {
    // Each fix replaces the stored position.
    this.currentLatLng = LatLng(location.latitude, location.longitude)

    if (!webSocketOpenned) {
      Log.d(TAG, "startSendingLocAndHeartbeat")

      this.provider?.startSendingLocAndHeartbeat()
      this.webSocketOpenned = true
    }
  }

  override fun getCurrentPosition(): LatLng? {
    return this.currentLatLng
  }

  override fun getCurrentLine(): String {
    return this.iServiceRepository.retrieveCurrentLine()?.name ?: this.context.getString(R.string.no_line)
  }

  /**
   * The list always starts with a no-line entry whose id is null, followed by the driver's lines.
   */
  override fun getLines() : List<Line> {
    val lines: MutableList<Line> = mutableListOf()

    lines.add(Line(null, this.context.getString(R.string.no_line)))

    if (this.driver != null && this.driver!!.lines.isNotEmpty()) {
      lines.addAll(this.driver!!.lines)
    }

    return lines
  }

  override fun setCurrentLine(line: Line) {
    this.iServiceRepository.storeCurrentLine(line)
  }

  override fun deleteCurrentLine() {
    this.iServiceRepository.deleteCurrentLine()
  }

  /** ILogoutCall success implementation */
  override fun onLogoutSuccess(result: ResponseLogout) {
    Log.d(TAG, "Logout Success!")
  }

  /** ILogoutCall error implementation */
  override fun onLogoutError(throwable: Throwable) {
    Log.e(TAG, "Logout Error!! ${throwable.message}")
  }

  /**
   * The WSCommunication.Presenter callbacks below have empty bodies, so these events have no
   * effect on this screen.
   */
  override fun setBar(text: String?, status: String) {}

  override fun setVisibilityEarlyDropoff(visibility: Int) {}

  override fun showRouteStopsInUI(
    firstRouteStop: RouteStop?,
    otherRouteStops: List<RouteStop>
  ) {}

  override fun showToastInternet() {}

  override fun showToastFastInternet() {}

  override fun makeSound() {}

  override fun makeSoundCancelled() {}
}
