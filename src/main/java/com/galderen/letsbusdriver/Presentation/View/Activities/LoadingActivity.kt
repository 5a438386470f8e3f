/*
 * A splash screen that animates the app icon and checks location access before letting the
 * presenter sign in and move on. The presenter is attached with this view and context in onCreate
 * and detached in onDestroy. Between those calls it reports back through showDialogGPS,
 * showSnackBarWithRetry and showDialogPlayStore. The permission and location-services check in
 * onResume runs again on every resume, for example after the user returns from the location
 * settings screen that showDialogGPS can open.
 */
package com.galderen.letsbusdriver.Presentation.View.Activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Presentation.Contracts.ILoading
import com.galderen.letsbusdriver.R
import com.galderen.letsbusdriver.Utils.Log
import com.galderen.letsbusdriver.Utils.Navigator
import com.galderen.letsbusdriver.databinding.ActivityLoadingBinding

class LoadingActivity : BaseActivity(), ILoading.View {
    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, LoadingActivity::class.java)
        }
    }

    private val TAG = LoadingActivity::class.java.simpleName
    /**
     * The presenter comes from DependencyProvider when the activity object is constructed, before
     * onCreate runs.
     */
    private val presenter: ILoading.Presenter = DependencyProvider.provideLoadingPresenter()
    private lateinit var binding: ActivityLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)

        setContentView(binding.root)

        updateStatusBarColor()

        /* View Delegate */
        presenter.attachView(this, this)

    }

    override fun onStart() {
        super.onStart()

        startAnimation()
    }

    override fun onResume() {
        super.onResume()

        // The && short-circuits. If no location permission is held, checkPermissionsGPS starts a
        // request and returns false, so isGPSEnabled is never asked. loginAndDispatch runs only
        // when permission is held and the presenter reports GPS as enabled.
        if (checkPermissionsGPS() && presenter.isGPSEnabled()) {
            presenter.loginAndDispatch()
        }
    }

    override fun onDestroy() {
        // The view is detached before super.onDestroy so the presenter stops calling back into an
        // activity that is being torn down.
        presenter.detachView()

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Request code 1 is the one checkPermissionsGPS passes to requestPermissions.
            1 -> {
                // Only the first result is read because the request asks for one permission,
                // ACCESS_FINE_LOCATION. An empty result array counts as denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "Permission Granted")

                    presenter.isGPSEnabled()
                } else {
                    Log.d(TAG, "Permission Denied")
                }
            }
        }
    }

    override fun showDialogGPS() {
        val builder = AlertDialog.Builder(this, R.style.myDialog)
        builder.setTitle(R.string.location_services_disabled)
        // The dialog cannot be cancelled, so the user must pick a button. "Yes" opens the location
        // settings intent. "No" only closes the dialog and leaves the loading screen in place.
        builder.setMessage(R.string.enable_location_services)
            .setCancelable(false)
            .setPositiveButton(R.string.yes
            ) { _, _ ->
                startActivity(DependencyProvider.provideLocationSettingsIntent())
            }
            .setNegativeButton(R.string.no
            ) { dialog, _ ->
                dialog.cancel()
            }

        // Create and Show AlertDialog
        val alert = builder.create()
        alert.show()
        // AlertDialog buttons exist only after show(), so the negative button colour is set after
        // showing the dialog.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.alert_color_negative))
    }

    override fun showSnackBarWithRetry() {
        // The snackbar is indefinite, so it stays until the user acts. Retry goes back through
        // Navigator.goToLoading and does not call the presenter directly.
        val snackBar = Snackbar.make(binding.loadingActivity, getString(R.string.error_network), Snackbar.LENGTH_INDEFINITE)
        snackBar.setAction(getString(R.string.retry)) {
            Navigator.goToLoading(this)
        }
        snackBar.show()
    }

    override fun showDialogPlayStore() {
        val builder = AlertDialog.Builder(this, R.style.myDialog)
        // Add the buttons
        builder.setTitle(getString(R.string.new_version_availabe))
        // The positive button, labelled "later", continues to the login screen. The negative
        // button opens the store listing.
        builder.setMessage(getString(R.string.download_latest_version))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.later)
            ) { _, _ -> Navigator.goToLogin(this) }
            .setNegativeButton(getString(R.string.go_to_google_play)
            ) { _, _ -> goToGooglePlay() }

        // Create and Show AlertDialog
        val alert = builder.create()
        alert.show()
    }

    private fun goToGooglePlay() {
        val appPackageName = packageName // getPackageName() from Context or Activity object
        try {
            // The market: URI is tried first. If no installed app handles it,
            // ActivityNotFoundException triggers a fallback to the web listing for the same
            // package name.
            startActivity(
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName"))
            )
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName"))
            )
        }
    }

    private fun startAnimation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation)
        binding.icon.startAnimation(animation)
    }

    private fun updateStatusBarColor() {
        // Window.statusBarColor needs API 21 or higher. On older devices the default status bar
        // colour is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.loading_background_color)
        }
    }

    private fun checkPermissionsGPS(): Boolean {
        // The check passes if either fine or coarse location is granted. Only when both are
        // missing does it request fine location, with code 1, and return false.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            return false
        }

        return true
    }
}
