package com.galderen.letsbusdriver.Presentation.Contracts

/** This interface must be implemented by the loading feature */
interface ILoading {
  /**
   * loadingPresenter contract. loginAndDispatch always ends in one of four places: the login
   * screen, the counter screen, the Play Store dialog or the retry snack bar.
   */
  interface Presenter : BasePresenter {

    /**
     * Method use to attach the Base and View to the Presenter.
     *
     * @param base Used to present different screens.
     * @param view Used to present different views.
     */
    fun attachView(base: IBase, view: View)

    /**
     * Method use to check if the GPS is enabled.
     *
     * @return True if it is enabled, False otherwise.
     */
    fun isGPSEnabled(): Boolean

    /** Method use to login and dispatch the next screen based on the response. */
    fun loginAndDispatch()
  }

  /**
   * Each method is a dead end that waits for the user: enable GPS, update the app, or retry once
   * online.
   */
  interface View {

    /** This method displays on the screen a dialog to enable GPS feature of the current device. */
    fun showDialogGPS()

    /** This method displays on the screen a dialog to update the application on Play Store. */
    fun showDialogPlayStore()

    /**
     * This method displays on the screen a snack bar to enable internet connection of the current
     * device.
     */
    fun showSnackBarWithRetry()
  }
}
