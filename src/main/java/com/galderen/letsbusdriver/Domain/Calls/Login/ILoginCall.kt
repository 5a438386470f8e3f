/*
 * Login use case contract: execute takes a P and reports an R or an error through Callback.
 */
package com.galderen.letsbusdriver.Domain.Calls.Login

interface ILoginCall<P, R> {

    interface Callback<R> {
        fun onLoginSuccess(result: R)
        fun onLoginError(throwable: Throwable)
    }

    fun execute(parameter: P, callback: Callback<R>)
}
