package com.galderen.letsbusdriver.Presentation.Contracts

/** This interface must be implemented by the login feature */
interface ILogin {
  /**
   * Login presenter contract. login takes the environment and domain as separate URL parts, next
   * to the credentials. getUrlEnvironment and getUrlEnvironmentMinimized describe the same stored
   * environment in long and short form.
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
     * Method use to initialize the Presenter.
     */
    fun init()

    /**
     * Method that retrieves information of the last environment used by the application.
     *
     * @return A string of characters that refers to a last environment (ex: testing).
     */
    fun getUrlEnvironment() : String

    /**
     * Method that retrieves information of the last environment used in a minimized way.
     *
     *  @return A string of characters that refers to a last environment (ex: tst).
     */
    fun getUrlEnvironmentMinimized() : String

    /**
     * Method that verifies if the api connection is secured.
     *
     * @return true if a secured connection is established.
     */
    fun isSecureHTTPS() : Boolean

    /**
     * Method use to log into the application.
     *
     * @param environment Url address used to switch between the different kinds of environment. (ex:
     * testing ...)
     * @param domain Url address used to redirect to a specific environment subfolder.
     * @param username the string used as  username to login.
     * @param password the string used as  password to login.
     */
    fun login(APIenvironment: String, WSenvironment: String, username: String, password: String)

    /**
     * Method that handles the environment setting on the app.
     *
     * @param environment Url address used to switch between the different kinds of environment. (ex:
     * testing ...)
     */
    fun setUrlEnvironment(environment: String)
  }

  /**
   * Screen side of the login feature. It shows its own toasts and progress bar instead of routing
   * them through IBase.
   */
  interface View {

    /**
     * This method displays on the screen a progress bar.
     */
    fun showProgressBar()

    /**
     * This method hides the currently displayed progress bar.
     */
    fun hideProgressBar()

    /**
     * This method displays a toast on the screen.
     *
     * @param msg The text you want to display in the toast.
     */
    fun showToast(msg: String?)
  }
}
