/*
 * Runs the passenger counter screen: it shows the selected line, the current occupancy against
 * total capacity, and plus/minus buttons that change the count, while all state lives in the
 * presenter. The presenter is created and attached in onCreate and calls back into
 * printOccupancyAndCapacity, showDialogGPS and setCurrentLine. onStart starts the driver, login,
 * web socket and location work, and onStop undoes it. onStop saves state unless isLogout was set
 * by the logout popup. onDestroy detaches the presenter and resets the shared dependencies, so any
 * later screen gets new ones.
 */
package com.galderen.letsbusdriver.Presentation.View.Activities

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galderen.letsbusdriver.BuildConfig
import com.galderen.letsbusdriver.Domain.Entities.Line
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Presentation.Contracts.ICounter
import com.galderen.letsbusdriver.Presentation.View.Adapters.LinesAdapter
import com.galderen.letsbusdriver.Presentation.View.Components.DividerItemDecoration
import com.galderen.letsbusdriver.R
import com.galderen.letsbusdriver.ShotlApplication
import com.galderen.letsbusdriver.Utils.Log
import com.galderen.letsbusdriver.Utils.StringManagement
import com.galderen.letsbusdriver.databinding.ActivityCounterBinding

/**
 * @category Activity.
 * @category Clase que hereda de [BaseActivity] e implementando [ICounter.View] que se
 * encarga de manejar todas la UI de la pantalla principal de la aplicación y de atender las peticiones
 * generadas por los clicks del usuario. Esta clase funciona como dolittle entre el [ICounter.View] y
 * el [ICounter.Presenter].
 */
class CounterActivity: BaseActivity(), ICounter.View {

    companion object {

        /**
         * Método que se encarga de crear un intent y devolverlo para ser usado al llamar esta activity.
         * @param context [Context] necesario para poder crear el intent.
         * @return Retorna un intent.
         */
        fun getCallingIntent(context: Context): Intent = Intent(
            context,
            CounterActivity::class.java
        )
    }

    // region PRIVATE PROPERTIES.
    private val TAG = CounterActivity::class.java.simpleName

    /**
     * Replaced on every orientation change, so listeners and text must be set again on each new
     * binding.
     */
    private lateinit var binding: ActivityCounterBinding

    /**
     * Kept as a field, not a local, so that setCurrentLine can dismiss the lines popup after the
     * adapter reports a choice.
     */
    private var dialogLines: Dialog? = null

    /**
     * Set to true only by the logout confirmation and reset to false in onStart; it stops onStop
     * from saving a state that logout has just cleared.
     */
    private var isLogout: Boolean = false

    private var presenter: ICounter.Presenter? = null

    private val handler = DependencyProvider.provideHandler()

    private var runnable: Runnable? = null

    /**
     * Passed to clickNewEvent to mark an increment; SUBSTRACT marks a decrement.
     */
    private val ADD: Int = 1

    private val SUBSTRACT: Int = -1
    // endregion

    // region OVERRIDES METHODS
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "******************************** ON CREATE ********************************")
        binding = ActivityCounterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity is passed twice, as context and as view; attachView repeats the pair, and
        // that must happen before any presenter call that prints to the view.
        presenter = DependencyProvider.provideCounterPresenter(
            this, this
        )
        presenter?.attachView(this, this)
        setListeners()
    }

    /**
     * Inflating a new binding drops all text and listeners on the old views, so each branch
     * repaints the line, occupancy and capacity and sets the listeners again. The two branches
     * differ only in the order of the repaint calls. An undefined orientation matches neither
     * branch and leaves the old views in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding = ActivityCounterBinding.inflate(layoutInflater)
            setContentView(binding.root)
            printCurrentLine()
            presenter?.updateOccupancyAndCapacityInView()
            setListeners()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding = ActivityCounterBinding.inflate(layoutInflater)
            setContentView(binding.root)
            presenter?.updateOccupancyAndCapacityInView()
            printCurrentLine()
            setListeners()
        }
    }

    override fun onStart() {
        super.onStart()
        // The driver is set up before printCurrentLine and before the login and web socket start,
        // so those steps read data that is already loaded.
        presenter?.initDriver()
        printCurrentLine()
        presenter?.checkDisk()
        presenter?.initLoginAndWebSocket()
        handler.post(runnable)
        presenter?.connectLocationProvider()
        // A new start means any earlier logout request no longer applies, so saving state in the
        // next onStop is allowed again.
        isLogout = false
        Log.d(TAG, "******************************** ON START ********************************")
    }

    override fun onResume() {
        super.onResume()
        presenter?.isGPSEnabled()
        Log.d(TAG, "******************************** ON RESUME ********************************")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "******************************** ON PAUSE ********************************")
    }

    override fun onStop() {
        if (runnable != null) handler.removeCallbacks(runnable!!)
        presenter?.disconnectLocationProvider()
        // After a confirmed logout the session state is not written back.
        if (!isLogout) {
            presenter?.saveCurrentState()
        }
        presenter?.closeWebSocket()
        super.onStop()
        Log.d(TAG, "******************************** ON STOP ********************************")
    }

    override fun onDestroy() {
        // Unbinding can throw once logout has already released the service; the error is only
        // logged so that detachView and resetDependencies still run.
        try {
            presenter?.unbindLocationService()
        } catch (e: Exception) {
            Log.e(TAG, "unbind after logout")
        }
        presenter?.detachView()
        DependencyProvider.resetDependencies()
        super.onDestroy()
        Log.d(TAG, "******************************** ON DESTROY ********************************")
    }
    // endregion

    // region IMPLEMENTED METHODS

    /**
     * Implementación del método de [ICounter.View.printOccupancyAndCapacity]. para más detalles remitirse
     * a la documentación de la interfaz.
     */
    override fun printOccupancyAndCapacity(occupancy: Int, capacity: Int) {
        // Fullness decides the colour of the count. For example, 30/30 = 1 gives red, 29/30 ≈ 0.97
        // gives salmon, and 18/30 = 0.6 gives black. A count above capacity, such as 31/30, is
        // over 1, so it falls to the salmon branch.
        val fullness = occupancy.toFloat() / capacity
        when {
            fullness == 1f -> {
                binding.txtOccupancy.setTextColor(ContextCompat.getColor(this, R.color.sh_red))
            }
            fullness >= 0.9f -> {
                binding.txtOccupancy.setTextColor(ContextCompat.getColor(this, R.color.sh_salmon))
            }
            fullness < 0.9f -> {
                binding.txtOccupancy.setTextColor(ContextCompat.getColor(this,R.color.black_negative))
            }
        }
        // Both numbers are padded by StringManagement, so a value under 10 such as 7 is shown with
        // a leading zero.
        binding.txtOccupancy.text = StringManagement.addZerosToNumbersLessThan10(occupancy)
        binding.txtCapacity.text = StringManagement.addZerosToNumbersLessThan10(capacity)
    }

    /**
     * Implementación del método de [ICounter.View.showDialogGPS]. para más detalles remitirse
     * a la documentación de la interfaz.
     */
    override fun showDialogGPS() {
        val builder = AlertDialog.Builder(this, R.style.myDialog)
        builder.setTitle(R.string.location_services_disabled)
        builder.setMessage(R.string.enable_location_services)
            .setCancelable(false)
            .setPositiveButton(R.string.yes) { _, _ ->
                //get gps
                startActivity(DependencyProvider.provideLocationSettingsIntent())
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.cancel()
            }
        val alert = builder.create()
        alert.show()
        // The negative button can only be fetched after show(), so its colour is set last.
        val negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.alert_color_negative))
    }

    /**
     * Called from the lines list. dialogLines must already exist, which means showPopupLines must
     * have run first; the line is stored in the presenter before the label is repainted from it.
     */
    override fun setCurrentLine(line: Line) {
        presenter?.setCurrentLine(line)
        dialogLines!!.dismiss()
        printCurrentLine()
    }
    // endregion

    // region PRIVATE METHODS
    private fun setListeners() {
        binding.btnMenu.setOnClickListener { showPopupMenu() }
        // An increment is allowed only while the count is below total capacity. If the presenter
        // is null, both sides are 0, so the tap does nothing. The stored count, the view and the
        // event log are updated in that order.
        binding.imgPlus.setOnClickListener {
            val currentOccupancy = presenter?.getCurrentOccupancy() ?: 0
            if (currentOccupancy < presenter?.getTotalCapacity() ?: 0) {
                presenter?.setCurrentOccupancy(currentOccupancy.inc())
                presenter?.updateOccupancyAndCapacityInView()
                presenter?.clickNewEvent(ADD)
            }
        }
        // The listener only swaps the pressed and released images. Returning false leaves the
        // event unconsumed, so the click listener still fires.
        binding.imgPlus.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> binding.imgPlus.setImageResource(R.drawable.plus_negative)
                MotionEvent.ACTION_UP -> binding.imgPlus.setImageResource(R.drawable.plus)
            }
            false
        }
        binding.imgMinus.setOnClickListener {
            val currentOccupancy = presenter?.getCurrentOccupancy() ?: 0
            // The count never goes below zero; a tap at 0 sends no SUBSTRACT event.
            if (currentOccupancy > 0) {
                presenter?.setCurrentOccupancy(currentOccupancy.dec())
                presenter?.updateOccupancyAndCapacityInView()
                presenter?.clickNewEvent(SUBSTRACT)
            }
        }
        binding.imgMinus.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> binding.imgMinus.setImageResource(R.drawable.minus_negative)
                MotionEvent.ACTION_UP -> binding.imgMinus.setImageResource(R.drawable.minus)
            }
            false
        }
    }

    private fun showPopupMenu() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.popup_menu)
        val txtChooseLine = dialog.findViewById<TextView>(R.id.txt_choose_line)
        val closeSession = dialog.findViewById<TextView>(R.id.close_session)
        val version = dialog.findViewById<TextView>(R.id.version)
        // The version label is filled from the application context with the build's version name
        // in the version string format.
        version.text = ShotlApplication.appContext!!.getString(R.string.version, BuildConfig.VERSION_NAME)
        // Each menu option opens its follow-up popup and then closes the menu.
        txtChooseLine.setOnClickListener {
            showPopupLines()
            dialog.dismiss()
        }
        closeSession.setOnClickListener {
            showPopupLogout()
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showPopupLogout() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.popup_sure)
        val btnYes = dialog.findViewById<Button>(R.id.btnYes)
        val btnNo = dialog.findViewById<Button>(R.id.btnNo)
        // The flag is set before logout so that the onStop that follows skips saveCurrentState.
        btnYes.setOnClickListener {
            isLogout = true
            presenter?.logout()
            dialog.dismiss()
        }
        btnNo.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Pop up que despliega las rutas disponibles.
     */
    private fun showPopupLines() {
        // A new dialog and adapter are built on every opening, and the field is overwritten with
        // the newest dialog.
        dialogLines = Dialog(this)
        dialogLines!!.setContentView(R.layout.popup_lines)
        val rvLines = dialogLines!!.findViewById<RecyclerView>(R.id.rv_lines)
        val btnCancel = dialogLines!!.findViewById<Button>(R.id.btnCancel)
        rvLines.layoutManager = LinearLayoutManager(this)
        rvLines.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL
            )
        )
        rvLines.itemAnimator = DefaultItemAnimator()
        val adapter = LinesAdapter(this)
        rvLines.adapter = adapter
        // With no presenter, the adapter gets an empty list, and the popup shows only the cancel
        // button.
        val lines = presenter?.getLines() ?: listOf()
        adapter.lines = lines
        btnCancel.setOnClickListener { dialogLines!!.dismiss() }
        dialogLines!!.show()
    }

    /**
     * Se encarga de mostrar la ruta elegida por el usuario.
     */
    private fun printCurrentLine() {
        // The text is whatever the presenter returns; a null presenter leaves the label empty.
        binding.txtCurrentLine.text = presenter?.getCurrentLine()
    }
    // endregion

}
