/*
 * Runs logout for a Driver by passing it and the caller's callback straight to the user
 * repository; execute returns nothing, so success or failure arrives only through that callback.
 */
package com.galderen.letsbusdriver.Domain.Calls.Logout

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Logout.ResponseLogout
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IUserRepository
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Injection.DependencyProvider

/**
 * Determines the use case of log out a user.
 *
 */
class LogoutCall : ILogoutCall<Driver, ResponseLogout>
{
    override fun execute(driver: Driver, callback: ILogoutCall.Callback<ResponseLogout>)
    {
        // The repository is looked up from DependencyProvider on every execute rather than kept in
        // a field.
        val repository: IUserRepository = DependencyProvider.provideUserRepository()
        repository.logout(driver, callback)
    }
}
