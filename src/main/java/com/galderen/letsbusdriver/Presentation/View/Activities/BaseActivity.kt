/*
 * Supplies IBase navigation by passing this activity to Navigator, and shows long toasts.
 * Presenters such as LoginPresenter reach screens only through these methods.
 */
package com.galderen.letsbusdriver.Presentation.View.Activities

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.galderen.letsbusdriver.Presentation.Contracts.IBase
import com.galderen.letsbusdriver.Utils.Navigator

abstract class BaseActivity : AppCompatActivity(), IBase {
    private val TAG by lazy { BaseActivity::class.java.simpleName }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun goToLoading() { Navigator.goToLoading(this) }

    override fun goToLogin() { Navigator.goToLogin(this) }

    override fun goToCounter() { Navigator.goToCounter(this) }

    override fun showToast(msg: String?) {
        // A null message is shown as "error".
        Toast.makeText(this, msg ?: "error", Toast.LENGTH_LONG).show()
    }
}
