/*
 * Logout use case contract: execute takes a P and reports an R or an error through Callback.
 */
package com.galderen.letsbusdriver.Domain.Calls.Logout

interface ILogoutCall<P, R> {

    interface Callback<R> {

        fun onLogoutSuccess(result: R)
        fun onLogoutError(throwable: Throwable)
    }

    fun execute(driver: P, callback: Callback<R>)
}
