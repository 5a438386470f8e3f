/*
 * Runs login for a Driver by passing it and the caller's callback straight to the user repository;
 * execute returns nothing, so success or failure arrives only through that callback.
 */
package com.galderen.letsbusdriver.Domain.Calls.Login

import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IUserRepository
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Injection.DependencyProvider

/**
 * Determines the use case of log in a user.
 *
 */
class LoginCall : ILoginCall<Driver, ResponseLogin>
{
    override fun execute(parameter: Driver, callback: ILoginCall.Callback<ResponseLogin>)
    {
        // The repository is looked up from DependencyProvider on every execute rather than kept in
        // a field.
        val repository: IUserRepository = DependencyProvider.provideUserRepository()
        repository.login(parameter, callback)
    }
}
