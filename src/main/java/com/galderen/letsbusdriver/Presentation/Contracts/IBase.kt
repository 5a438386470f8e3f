package com.galderen.letsbusdriver.Presentation.Contracts

/** This interface must be implemented by activities */
interface IBase {

  /** method used to present the Counter view to the user. */
  fun goToCounter()

  /** method used to present the Loading view to the user. */
  fun goToLoading()

  /** method used to present the Login view to the user. */
  fun goToLogin()

  /**
   * This method shows a toast.
   *
   * @param msg Text to show.
   */
  fun showToast(msg: String?)
}
