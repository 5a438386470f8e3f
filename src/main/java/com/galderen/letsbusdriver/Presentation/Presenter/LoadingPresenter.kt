/*
 * Decides which screen follows the loading screen. After a delay it checks for a stored API
 * environment, a network connection and a stored driver, and then logs that driver in again. A
 * successful login merges the response into the driver, stores it and passes the version data to
 * the version control manager. That manager's callbacks lead either to the Play Store dialog or to
 * the counter screen. A missing environment, a missing driver or an unsuccessful response clears
 * local data and goes to login, while a login error offers a retry.
 */
package com.galderen.letsbusdriver.Presentation.Presenter

import com.galderen.letsbusdriver.BuildConfig
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IDeviceRepository
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IServiceRepository
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IUserRepository
import com.galderen.letsbusdriver.Domain.Callbacks.VersionControlCallback
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Interactor.VersionControlManager
import com.galderen.letsbusdriver.Domain.Mappers.DriverMapper
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Presentation.Contracts.IBase
import com.galderen.letsbusdriver.Presentation.Contracts.ILoading
import com.galderen.letsbusdriver.ShotlApplication
import com.galderen.letsbusdriver.Utils.Connectivity
import com.galderen.letsbusdriver.Utils.Constants

class LoadingPresenter: ILoading.Presenter, ILoginCall.Callback<ResponseLogin>,
    VersionControlCallback {

  private val TAG = LoadingPresenter::class.java.simpleName

  private var base: IBase? = null
  private var view: ILoading.View? = null

  private val iUserRepository: IUserRepository = DependencyProvider.provideUserRepository()
  private val iDeviceRepository: IDeviceRepository = DependencyProvider.provideDeviceRepository()
  private val iServiceRepository: IServiceRepository = DependencyProvider.provideServiceRepository()

  private val versionControlManager = VersionControlManager(this)

  private var driver: Driver? = null

  override fun attachView(base: IBase, view: ILoading.View) {
    this.base = base
    this.view = view
  }

  override fun detachView() {
    this.base = null
    this.view = null
  }

  override fun isGPSEnabled(): Boolean {
    return if (!this.iUserRepository.isGPSEnabled()){
      this.view?.showDialogGPS()
      false
    } else {
      true
    }
  }

  override fun loginAndDispatch() {
    // The checks run later on the shared handler, in this order: environment, connectivity,
    // driver. If the view was detached by then, the calls on it are skipped.
    DependencyProvider.provideHandler().postDelayed({
      if (
        this.iDeviceRepository.getAPIUrlEnvironment().isEmpty()
      ) {
        this.logout()

        return@postDelayed
      }

      if (!Connectivity.isConnected(ShotlApplication.appContext)) {
        this.view?.showSnackBarWithRetry()

        return@postDelayed
      }

      // Kept in a field because onLoginSuccess merges the response into this driver.
      this.driver = this.iUserRepository.getDriver()

      this.driver?.let {
        this.iUserRepository.login(it, this)
      } ?: this.logout()

    }, Constants.DELAY_USER_EXIST)
  }

  /**
   * Cleanup failures, including a null appContext, are caught, so the move to the login screen
   * still happens.
   */
  private fun logout() {
    try {
      this.iUserRepository.deleteDriver()
      this.iServiceRepository.deleteEvents(ShotlApplication.appContext!!)
      this.iServiceRepository.deleteAcksRouteStops(ShotlApplication.appContext!!)
      this.iServiceRepository.deleteRouteStops(ShotlApplication.appContext!!)
    } catch (exception: Exception) {
      exception.printStackTrace()
    }

    this.base?.goToLogin()
  }

  override fun onLoginSuccess(result: ResponseLogin) {
    if (result.isSuccess) {
      // driver!! relies on loginAndDispatch having stored the driver before it started the login.
      this.driver = DriverMapper.transform(result, driver!!)

      this.iUserRepository.setDriver(this.driver!!)

      // Example: new_version_available true with version_available 42 gives check(true, 42).
      // Otherwise the installed VERSION_CODE is passed.
      val newVersion: Int = if (result.data!!.new_version_available) {
        result.data!!.version_available
      } else {
        BuildConfig.VERSION_CODE
      }

      this.versionControlManager.check(
          result.data!!.new_version_available,
          newVersion
      )

    } else {
      this.logout()
    }
  }

  /**
   * A failed call keeps the stored data and only offers a retry instead of logging out.
   */
  override fun onLoginError(throwable: Throwable) {
    this.view?.showSnackBarWithRetry()
  }

  /**
   * showPopup and noPopup are the version control manager's two outcomes of check.
   */
  override fun showPopup() {
    this.view?.showDialogPlayStore()
  }

  override fun noPopup() {
    this.base?.goToCounter()
  }
}
