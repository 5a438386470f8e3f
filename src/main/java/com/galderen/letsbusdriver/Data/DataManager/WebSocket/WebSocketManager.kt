/*
 * Keeps a driver's OkHttp WebSocket connection alive and feeds it periodic location and heartbeat
 * messages. Login goes through the user repository with this object as its callback. A successful
 * login merges the response into the Driver, updates the presenter's status bar and opens the
 * socket. Incoming text frames go to the provider as a route or else as an acknowledgement. All
 * timers share one Handler; when the socket closes or fails and closeAppManual has not set
 * destroyed, state is saved and reset waits for connectivity before logging in again.
 */
package com.galderen.letsbusdriver.Data.DataManager.WebSocket

import android.content.Context
import android.os.Handler

import com.google.android.gms.maps.model.LatLng
import com.galderen.letsbusdriver.Data.DataManager.API.Responses.Login.ResponseLogin
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CLoc.BodyCLoc
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SAck.ResponseSAck
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Responses.SRoute.ResponseSRoute
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IDeviceRepository
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IUserRepository
import com.galderen.letsbusdriver.Domain.Callbacks.RouteStopCommunication
import com.galderen.letsbusdriver.Domain.Callbacks.WSCommunication
import com.galderen.letsbusdriver.Domain.Calls.Login.ILoginCall
import com.galderen.letsbusdriver.Domain.Entities.Driver
import com.galderen.letsbusdriver.Domain.Mappers.DriverMapper
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Utils.Connectivity
import com.galderen.letsbusdriver.Utils.Constants
import com.galderen.letsbusdriver.Utils.Log

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

class WebSocketManager : RouteStopCommunication.WebSocket, ILoginCall.Callback<ResponseLogin> {

    private val TAG = WebSocketManager::class.java.simpleName

    /**
     * The standard WebSocket normal-closure status code, used for every close frame this class
     * sends.
     */
    private val NORMAL_CLOSURE_STATUS: Int = 1000

    /**
     * Null means there is no live socket: open builds one only when this is null, and
     * closeWebSocket, onClosed and onFailure clear it.
     */
    private var ws : WebSocket? = null
    private var mListener : EchoWebSocketListener? = null
    private var WSisOpenned = false

    private val handler: Handler = DependencyProvider.provideHandler()

    /**
     * Each runnable is kept in a field so removeCallbacks can cancel it; the repeating ones also
     * repost themselves through these same fields.
     */
    private var runnableOpenWS: Runnable? = null
    private var runnableResetWS: Runnable? = null
    private var runnableLog: Runnable? = null
    private var runnableLocation: Runnable? = null
    private var runnableHeartbeat: Runnable? = null
    private var runnableReLogin: Runnable? = null

    private var provider: RouteStopCommunication.Provider? = null
    private var presenter: WSCommunication.Presenter? = null
    /**
     * Starts as an empty Driver until login or open replaces it; the location loop reads its area
     * and reconnection logs in again with it.
     */
    private var driver: Driver = Driver()

    /**
     * Only logConnectivity reads or writes this.
     */
    private var logConnectivityStep = 0

    private val iUserRepository: IUserRepository = DependencyProvider.provideUserRepository()
    private val iDeviceRepository: IDeviceRepository = DependencyProvider.provideDeviceRepository()

    /**
     * Set by closeAppManual and cleared by open; while true, onClosed and onFailure neither save
     * state nor call reset.
     */
    private var destroyed = false

    override fun initListeners(presenter: WSCommunication.Presenter, provider: RouteStopCommunication.Provider) {
        this.presenter = presenter
        this.provider = provider
    }

    override fun open(driver: Driver) {
        WSisOpenned = false
        destroyed = false
        this.driver = driver

        // Repeated calls keep an existing socket, but they still clear WSisOpenned and destroyed
        // and replace driver.
        if (ws == null) {
            val client = OkHttpClient.Builder().build()

            Log.d(TAG, "[OPEN WEBSOCKET]")

            Log.d(TAG, "USERNAME: "+driver.username)

            // The token is appended directly to the environment URL with no separator added here.
            val url = iDeviceRepository.getWSUrlEnvironment() + driver.token
            val request = Request.Builder().url(url).build()

            mListener = EchoWebSocketListener()

            ws = client.newWebSocket(request, mListener!!)

            // Shutdown stops the executor from accepting new tasks, while the connect call that
            // newWebSocket has already queued still runs; each open builds a fresh client.
            client.dispatcher().executorService().shutdown()
        }
    }

    /// ---- Location and Heartbeat.
    override fun startRunnablesLocationAndHeartbeat() {

        // Each loop reposts itself, so pending posts must be removed before the fields are
        // replaced, or two copies of a loop would run at once.
        if (runnableLocation != null) {
            handler.removeCallbacks(runnableLocation)
        }
        if (runnableHeartbeat != null) {
            handler.removeCallbacks(runnableHeartbeat)
        }

        // Sends only when both a position and driver.area are known, but always reposts after
        // DELAY_LOC, so the loop continues until its callback is removed.
        runnableLocation = object : Runnable {
            override fun run() {
                val currentPosition : LatLng? = presenter?.getCurrentPosition()
                if (currentPosition != null && driver.area != null) {
                    val body = BodyCLoc(driver.area!!, currentPosition)
                    val bodyLocation = DependencyProvider.provideGson().toJson(body)
                    sendToWS(bodyLocation, false)
                }
                handler.postDelayed(runnableLocation, Constants.DELAY_LOC)
            }
        }
        // A zero delay makes the first send happen on the handler's next turn instead of after a
        // full interval.
        handler.postDelayed(runnableLocation, 0)

        runnableHeartbeat = object : Runnable {
            override fun run() {
                val bodyHeartbeat = DependencyProvider.provideGson().toJson(DependencyProvider.provideBodyHeartbeat())
                sendToWS(bodyHeartbeat, false)
                handler.postDelayed(runnableHeartbeat, Constants.DELAY_HEARTBEAT)
            }
        }
        handler.postDelayed(runnableHeartbeat, 0)
    }

    /**
     * Text is silently dropped while ws is null; the periodic loops pass false so their frequent
     * messages are not logged.
     */
    override fun sendToWS (text: String, log: Boolean) {
        if (ws != null) {

            if (log) {
                Log.d(TAG, "--------------------")
                Log.d(TAG, "SEND TO WS: " + text)
                Log.d(TAG, "--------------------")
            }

            ws?.send(text)
        }
    }

    /// --- LOGIN
    override fun onLoginSuccess(result: ResponseLogin) {
        Log.d(TAG, "[onLoginSuccess]")

        // An unsuccessful result only shows the disconnected bar; unlike onLoginError, it
        // schedules no retry.
        if (result.isSuccess) {
            Log.d(TAG, "Login is success.")

            this.driver = DriverMapper.transform(result, this.driver)

            iUserRepository.setDriver(driver)

            presenter?.updateOccupancyAndCapacityInView()

            if (driver.paused) {
                presenter?.setBar (Constants.PAUSED, Constants.STATUS_PAUSED)
            }
            else {
                presenter?.setBar(driver.username, Constants.STATUS_CONNECTED)
            }

            // If a socket already exists, open keeps it and only refreshes driver and the flags.
            open(driver)
        }
        else {
            Log.e(TAG, "Login is not success.")

            presenter?.setBar(Constants.DISCONNECTED, Constants.STATUS_DISCONNECTED)
        }

    }

    /**
     * The first retry comes at least FIVE_SECONDS plus DELAY_RESET_WS later, because reset waits a
     * further DELAY_RESET_WS before it checks the network.
     */
    override fun onLoginError(throwable: Throwable) {
        Log.e(TAG, "[onLoginError]")

        presenter?.setBar(Constants.DISCONNECTED, Constants.STATUS_DISCONNECTED)

        /// Retry after a delay.
        runnableReLogin = object: Runnable
        {
            override
            fun run()
            {
                reset()
            }
        }
        handler.postDelayed(runnableReLogin, Constants.FIVE_SECONDS)
    }

    /**
     * ws and mListener are cleared only if close does not throw. The listener still receives
     * onClosed, which calls reset unless destroyed is set.
     */
    override fun closeWebSocket() {
        Log.d(TAG, "CLOSE WEBSOCKET MANUAL")

        if (ws != null) {
            try {
                ws!!.close(NORMAL_CLOSURE_STATUS, "Closing manually");
                ws = null
                mListener = null
            } catch (t:Exception) {
                Log.e(TAG, "websocket already closed.")
            }

        }
    }

    /**
     * destroyed is set before the timers are cancelled so later close or failure callbacks do not
     * start reconnection; this does not close the socket.
     */
    override fun closeAppManual() {
        destroyed = true
        removeCallbacks()
    }

    private fun removeCallbacks() {
        if (runnableLog != null)
            handler.removeCallbacks(runnableLog)
        if (runnableOpenWS != null)
            handler.removeCallbacks(runnableOpenWS)
        if (runnableResetWS != null)
            handler.removeCallbacks(runnableResetWS)
        if (runnableLocation != null)
            handler.removeCallbacks(runnableLocation)
        if (runnableHeartbeat != null)
            handler.removeCallbacks(runnableHeartbeat)
        if (runnableReLogin != null) {
            handler.removeCallbacks(runnableReLogin)
        }
    }

    /**
     * Cancels every pending timer, including location and heartbeat, then polls connectivity every
     * DELAY_RESET_WS until the device is online.
     */
    private fun reset() {
        Log.e(TAG, "[RESET]")

        removeCallbacks()

        runnableResetWS = object: Runnable
        {
            override
            fun run()
            {
                Log.e(TAG, "Checking network...")

                var context : Context? = null
                context = presenter?.context

                if (Connectivity.isConnected(context)) {

                    Log.e(TAG, "Connected!")

                    // The loops restart before login completes; until open creates a socket,
                    // sendToWS drops their messages.
                    startRunnablesLocationAndHeartbeat()
                    login(driver)
                }
                else
                {
                    // While offline, the runnable reposts itself with the same delay.
                    handler.postDelayed(runnableResetWS, Constants.DELAY_RESET_WS)
                }


            }
        }
        handler.postDelayed(runnableResetWS, Constants.DELAY_RESET_WS)

    }

    override fun login(driver: Driver) {
        Log.d(TAG, "[LOGIN - WEBSOCKET MANAGER]")
        this.driver = driver
        iUserRepository.login(driver, this)
    }

    /**
     * An inner class, so its callbacks read and write the manager's ws, driver, destroyed and
     * callbacks.
     */
    private inner class EchoWebSocketListener : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            Log.d(TAG, "[OPENNED]")
            WSisOpenned = true

            if (!driver.paused) {
                presenter?.setBar(driver.username, Constants.STATUS_CONNECTED)
            }
            else
                presenter?.setBar (Constants.PAUSED, Constants.STATUS_PAUSED)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {

            Log.d(TAG, "--------------------")
            Log.d(TAG, "[MESSAGE]")
            Log.d(TAG, "RECEIVE: " + text)

            // Every text frame is first parsed as a route. A frame without s_route, or any frame
            // while provider is null, is parsed again as an acknowledgement and passed to
            // acksReceivedsFromWS.
            val response = DependencyProvider.provideGson().fromJson(text, ResponseSRoute::class.java)

            if (response.s_route != null && provider != null) {
                provider?.routeReceivedFromWS(response)
            }
            else {

                val ack = DependencyProvider.provideGson().fromJson(text, ResponseSAck::class.java)

                provider?.acksReceivedsFromWS(ack)
            }

            Log.d(TAG, "--------------------")

        }

        /**
         * Binary frames are only logged as hex and are not dispatched.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {

            Log.d(TAG, "--------------------")
            Log.d(TAG, "[MESSAGE BYTES]")
            Log.d(TAG, "RECEIVE: " + bytes.hex())

        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {

            Log.d(TAG, "[CLOSING] Reason: " + reason + " - code: " + code)

            // Answers the peer's close with a close frame of its own so the shutdown can complete
            // and reach onClosed.
            webSocket.close(NORMAL_CLOSURE_STATUS, "onClousing");
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {

            Log.d(TAG, "[CLOSED] Reason: " + reason + " - code: " + code)
            webSocket.close(NORMAL_CLOSURE_STATUS, "onClosed");
            presenter?.setBar(Constants.DISCONNECTED, Constants.STATUS_DISCONNECTED)

            // Clearing ws lets the next open build a new socket; meanwhile sendToWS drops outgoing
            // messages.
            ws = null
            Log.e (TAG, "destroyed: " + destroyed)

            if (!destroyed) {
                provider?.saveCurrentState()
                reset()
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {

            Log.e(TAG, "[FAILURE]")
            Log.e(TAG, "Error: " + t.message + " - Response: (" +t.localizedMessage + ") (" + t.cause + ")" )

            t.printStackTrace()
            webSocket.close(NORMAL_CLOSURE_STATUS, "onFailure")
            presenter?.setBar(Constants.DISCONNECTED, Constants.STATUS_DISCONNECTED)

            ws = null
            Log.e (TAG, "destroyed: " + destroyed)
            if (!destroyed) {
                provider?.saveCurrentState()
                reset()
            }


            // Runs on every failure, whatever the value of destroyed. Because reset has already
            // cancelled timers, the log runnable posted here survives that reset.
            logConnectivity()
        }
    }

    /**
     * Logs a snapshot of connectivity at once, then runs a two-step runnable: step 1 logs internet
     * status and reposts after TWO_SECONDS, and step 2 logs the fast-connection check and stops.
     * The step counter is set to 0 on each call, so a later failure starts the sequence again.
     */
    private fun logConnectivity() {

        logConnectivityStep = 0
        runnableLog = object: Runnable
        {
            override
            fun run()
            {
                logConnectivityStep++

                if (logConnectivityStep == 1) {

                    Log.d(TAG, "INTERNET: "+Connectivity.isConnected(presenter?.context))

                    handler.postDelayed(runnableLog, Constants.TWO_SECONDS)
                }
                else if (logConnectivityStep == 2) {
                    Log.d(TAG, "FAST: "+Connectivity.isConnectedFast(presenter?.context));
                }
            }
        }
        handler.postDelayed(runnableLog, 0)

        Log.d (TAG, "INTERNET: " + Connectivity.isConnected(presenter?.context));
        Log.d (TAG, "WIFI: " + Connectivity.isConnectedWifi(presenter?.context));
        Log.d (TAG, "3G: " + Connectivity.isConnectedMobile(presenter?.context));
        Log.d (TAG, "FAST: " + Connectivity.isConnectedFast(presenter?.context));
        Log.d (TAG, "INFO: " + Connectivity.getNetworkInfo(presenter?.context))
    }

}
