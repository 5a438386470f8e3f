/*
 * Runs the login screen. login copies the credentials into the shared driver, stores the chosen
 * API and WS environment URLs, calls DependencyProvider.removeDependencyShotlCalls, then asks the
 * user repository to log in with this presenter as the callback. On success the response is mapped
 * into driver, saved, and base navigates to the counter screen. Otherwise a toast is shown. view
 * and base are set only by attachView and cleared by detachView, so calls made while detached skip
 * those updates.
 */
package com.galderen.letsbusdriver.Presentation.Presenter

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IDeviceRepository
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IUserRepository
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Mappers.DriverMapper
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Presentation.Contracts.IBase
import com.galderen.letsbusdriver.Presentation.Contracts.ILogin
import com.galderen.letsbusdriver.Utils.Constants
import com.galderen.letsbusdriver.Utils.Environments

class LoginPresenter : ILogin.Presenter, ILoginCall.Callback<ResponseLogin> {
    private val TAG by lazy { LoginPresenter::class.java.simpleName }
    private var base: IBase? = null
    private var view: ILogin.View? = null
    private val iUserRepository: IUserRepository = DependencyProvider.provideUserRepository()
    private val iDeviceRepository: IDeviceRepository = DependencyProvider.provideDeviceRepository()
    /**
     * The same instance is reused across attempts: login overwrites its credentials, and a
     * successful response replaces it with the mapped result.
     */
    private var driver = Driver()

    override fun attachView(base: IBase, view: ILogin.View) {
        this.base = base
        this.view = view
    }

    override fun init() {
        // Clears any saved driver, so the login screen starts with none stored.
        iUserRepository.deleteDriver()
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun login(APIenvironment: String, WSenvironment: String, username: String, password: String) {
        view?.showProgressBar()
        driver.username = username
        driver.password = password
        iDeviceRepository.setAPIUrlEnvironment(APIenvironment)
        iDeviceRepository.setWSUrlEnvironment(WSenvironment)
        DependencyProvider.removeDependencyShotlCalls()
        iUserRepository.login(driver, this)
    }

    override fun onLoginSuccess(result: ResponseLogin) {
        view?.hideProgressBar()
        if (result.isSuccess){
            driver = DriverMapper.transform(result, driver)
            iUserRepository.setDriver(driver)
            base?.goToCounter()
        }else{
            // If error or its message is null, showToast gets null and BaseActivity shows its
            // default text.
            val msg: String? = result.error?.message
            view?.showToast(msg)
        }
    }

    override fun onLoginError(throwable: Throwable) {
        view?.hideProgressBar()
        // The throwable is not shown; a null message makes the toast fall back to its default
        // text.
        view?.showToast(null)
    }



    override fun getUrlEnvironment(): String {
        return iDeviceRepository.getAPIUrlEnvironment()
    }

    override fun getUrlEnvironmentMinimized(): String {
        val apiURL = iDeviceRepository.getAPIUrlEnvironment()
        val api = Environments.getApiByUrl(apiURL)
        var minimized: String
        try{
            // With no matching api the name is "", and valueOf throws for it just as for any
            // unknown name, so control goes to the catch branch.
            val env = api?.name ?: ""
            minimized = Environments.Minimized.valueOf(env).url
        }catch (ex: Exception){
            minimized = if(apiURL.isNotEmpty()){
                // The fallback strips the HTTPS, HTTP and API port constants from the stored URL.
                apiURL.replace(Constants.HTTPS, "").replace(Constants.HTTP, "").replace(Constants.PORT_ENV_API, "")
            }else{
                ""
            }
        }
        return minimized
    }

    override fun setUrlEnvironment(environment: String) {
        iDeviceRepository.setAPIUrlEnvironment(environment)
    }

    override fun isSecureHTTPS(): Boolean {
        // Returns true only when the stored API URL contains the HTTPS constant.
        return iDeviceRepository.getAPIUrlEnvironment().contains(Constants.HTTPS)
    }



}
