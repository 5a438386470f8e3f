/*
 * A login screen that works out the base URLs for the HTTP API and the WebSocket, lets the user
 * override them in a settings dialog, and hands credentials plus URLs to the presenter. The
 * presenter is attached in onCreate before anything queries it, set up again through init on every
 * onStart, and detached in onDestroy. The API_URL and WS_URL fields are shared state.
 * setInitEnvironment fills them, the confirm button of the settings dialog can overwrite them, and
 * the login button reads them. Only the API URL is pushed to the presenter immediately; the
 * WebSocket URL reaches it only at login.
 */
package com.galderen.letsbusdriver.Presentation.View.Activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.galderen.letsbusdriver.BuildConfig
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Presentation.Contracts.ILogin
import com.galderen.letsbusdriver.R
import com.galderen.letsbusdriver.Utils.Config
import com.galderen.letsbusdriver.Utils.Constants
import com.galderen.letsbusdriver.Utils.Encryption
import com.galderen.letsbusdriver.Utils.Log
import com.galderen.letsbusdriver.databinding.ActivityLoginBinding

class LoginActivity : BaseActivity(), ILogin.View {
    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    val TAG = LoginActivity::class.java.simpleName

    val presenter: ILogin.Presenter = DependencyProvider.provideLoginPresenter()
    /**
     * Both fields are null until setInitEnvironment runs in onCreate, and every path through that
     * method assigns both.
     */
    private var API_URL: String? = null
    private var WS_URL: String? = null

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)

        setContentView(binding.root)

        /* View Delegate */
        presenter.attachView(this, this)

        /* View Init */
        val versionApp = getString(R.string.version, BuildConfig.VERSION_NAME)
        binding.version.text = versionApp

        // Runs before setListeners, so both URLs are set before any click on the login button can
        // read them.
        setInitEnvironment()
        setListeners()

    }

    override fun onStart() {
        super.onStart()

        presenter.init()
    }

    override fun onDestroy() {
        presenter.detachView()

        super.onDestroy()
    }

    private fun setInitEnvironment() {
        // An empty stored value means the Config defaults are used. Otherwise the URL is built as
        // protocol, then host, then port. For example, with HTTPS enabled, API_URL becomes
        // Constants.HTTPS + host + Constants.PORT_ENV_API, and WS_URL uses Constants.WSS with
        // Constants.PORT_ENV_WS.
        val urlEnvironmentMinimized = presenter.getUrlEnvironmentMinimized()

        if (urlEnvironmentMinimized.isNotEmpty()) {
            val httpProtocol: String
            val wsProtocol: String

            if (presenter.isSecureHTTPS()) {
                httpProtocol = Constants.HTTPS
                wsProtocol = Constants.WSS
            } else {
                httpProtocol = Constants.HTTP
                wsProtocol = Constants.WS
            }

            /* Infrastructure Config */
            API_URL = httpProtocol + urlEnvironmentMinimized + Constants.PORT_ENV_API
            WS_URL = wsProtocol + urlEnvironmentMinimized + Constants.PORT_ENV_WS
        } else {
            /* Infrastructure Config */
            API_URL = Config.API_URL
            WS_URL = Config.WS_URL
        }

        /* Set API_URL Environment */
        presenter.setUrlEnvironment(API_URL!!)

        Log.d(TAG, "API Environment Init: $API_URL")
        Log.d(TAG, "WS Environment Init: $WS_URL")
    }

    private fun setListeners() {
        binding.btnConfigurations.setOnClickListener {
            val dialogEnvironment = Dialog(this@LoginActivity)
            dialogEnvironment.setContentView(R.layout.popup_config_environment)

            val layoutEnvironment = dialogEnvironment.findViewById(R.id.layout_environment) as RelativeLayout
            val btnConfirm = dialogEnvironment.findViewById(R.id.btnConfirm) as TextView
            val btnCancel = dialogEnvironment.findViewById(R.id.btnCancel) as TextView
            val urlEnvironment = dialogEnvironment.findViewById(R.id.et_url_environment) as EditText
            val switchSecureHTTPS = dialogEnvironment.findViewById(R.id.sw_secure_https) as Switch

            // When Config.ENVIRONMENT_ENABLE is false, the URL section is hidden and the confirm
            // button only closes the dialog.
            if (Config.ENVIRONMENT_ENABLE) {
                layoutEnvironment.visibility = View.VISIBLE
                // The dialog is prefilled from the presenter's stored values, the same ones
                // setInitEnvironment reads.
                switchSecureHTTPS.isChecked = presenter.isSecureHTTPS()
                urlEnvironment.setText(presenter.getUrlEnvironmentMinimized())
            } else {
                layoutEnvironment.visibility = View.GONE
            }

            btnConfirm.setOnClickListener {
                if (Config.ENVIRONMENT_ENABLE) {
                    // Empty input shows a toast and leaves the dialog open, so nothing is changed.
                    if (urlEnvironment.text.isNotEmpty()) {
                        var httpProtocol: String
                        val wsProtocol: String

                        if (switchSecureHTTPS.isChecked) {
                            httpProtocol = Constants.HTTPS
                            wsProtocol = Constants.WSS
                        } else {
                            httpProtocol = Constants.HTTP
                            wsProtocol = Constants.WS
                        }

                        /* Infrastructure Config */
                        API_URL = httpProtocol + urlEnvironment.text.toString() + Constants.PORT_ENV_API
                        WS_URL = wsProtocol + urlEnvironment.text.toString() + Constants.PORT_ENV_WS

                        /* Refresh API - WS_URL Environment */
                        presenter.setUrlEnvironment(API_URL!!)

                        Log.d(TAG, "API Environment Modified: $API_URL")
                        Log.d(TAG, "WS Environment Modified: $WS_URL")

                        // Close the dialog
                        dialogEnvironment.dismiss()
                    } else {
                        showToast("URL not found")
                    }
                } else {
                    dialogEnvironment.dismiss()
                }
            }

            btnCancel.setOnClickListener {
                // Close the dialog
                dialogEnvironment.dismiss()
            }

            dialogEnvironment.show()
        }

        binding.btnLogin.setOnClickListener {
            // An empty password field is sent as an empty string. Any other input is replaced by
            // its Encryption.md5 digest before it reaches the presenter.
            var password = ""
            if (binding.password.text.isNotEmpty()) {
                password = Encryption.md5(binding.password.text.toString())
            }

            // The nested lets call login only when both URLs are non-null.
            API_URL?.let {
                WS_URL?.let { it1 ->
                    presenter.login(it, it1, binding.username.text.toString(), password)
                }
            }
        }
    }

    override fun showProgressBar() {
        binding.layoutProgressBar.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        binding.layoutProgressBar.progressBar.visibility = View.GONE
    }

    /**
     * A null message falls back to the generic "something went wrong" string.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        // super is not called, so Back never finishes this activity. Instead it starts the home
        // screen in a new task.
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain .addCategory(Intent.CATEGORY_HOME)
        startMain .flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain )
    }

}
