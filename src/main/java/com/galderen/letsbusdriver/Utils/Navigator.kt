/*
 * Starts one of three activities from the given context, using each activity's own calling intent.
 * A null context makes the call do nothing.
 */
package com.galderen.letsbusdriver.Utils

import android.content.Context

import com.galderen.letsbusdriver.Presentation.View.Activities.CounterActivity
import com.galderen.letsbusdriver.Presentation.View.Activities.LoadingActivity
import com.galderen.letsbusdriver.Presentation.View.Activities.LoginActivity

object Navigator {

    fun goToLoading(context: Context?) {
        context?.startActivity(LoadingActivity.getCallingIntent(context))
    }

    fun goToLogin(context: Context?) {
        context?.startActivity(LoginActivity.getCallingIntent(context))
    }

    fun goToCounter(context: Context?) {
        context?.startActivity(CounterActivity.getCallingIntent(context))
    }
}
