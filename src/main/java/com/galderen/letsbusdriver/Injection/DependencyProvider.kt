/*
 * Lazily builds and caches one shared instance each of the app's presenters, repositories,
 * managers and helpers. Each provide function returns the stored instance when its field is set;
 * otherwise it constructs a new one, stores it in that field through also, and returns it. Every
 * later caller then gets the same object until the field is cleared. resetDependencies clears most
 * fields at once, removeDependencyShotlCalls clears only shotlCalls, and nothing here clears
 * handler.
 */
package com.galderen.letsbusdriver.Injection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Handler
import android.provider.Settings

import com.google.gson.Gson
import com.galderen.letsbusdriver.Data.DataManager.API.ShotlCalls
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.Bodies.CHeartbeat.BodyCHeartbeat
import com.galderen.letsbusdriver.Data.DataManager.WebSocket.WebSocketManager
import com.galderen.letsbusdriver.Data.Repository.DeviceRepository
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IDeviceRepository
import com.galderen.letsbusdriver.Data.Repository.ServiceRepository
import com.galderen.letsbusdriver.Data.Repository.UserRepository
import com.galderen.letsbusdriver.Domain.Callbacks.RouteStopCommunication
import com.galderen.letsbusdriver.Domain.Interactor.EventSenderManager
import com.galderen.letsbusdriver.Presentation.Presenter.CounterPresenter
import com.galderen.letsbusdriver.Presentation.Presenter.LoadingPresenter
import com.galderen.letsbusdriver.Presentation.Presenter.LoginPresenter
import com.galderen.letsbusdriver.ShotlApplication

class DependencyProvider {

    companion object {

        private val TAG = DependencyProvider::class.java.simpleName

        /**
         * These nullable fields are the cache: null means the instance has not been built yet or
         * was cleared by a reset.
         */
        private var loadingPresenter: LoadingPresenter? = null
        private var loginPresenter: LoginPresenter? = null

        private var gson: Gson? = null
        private var handler: Handler? = null
        private var counterPresenter: CounterPresenter? = null
        private var shotlCalls: ShotlCalls? = null
        private var webSocketManager: WebSocketManager? = null
        private var locationManager: LocationManager? = null
        private var eventSenderManager: EventSenderManager? = null
        private var userRepository: UserRepository? = null
        private var serviceRepository: ServiceRepository? = null
        private var deviceRepository: DeviceRepository? = null
        private var locationSettings: Intent? = null
        private var heartbeat: BodyCHeartbeat? = null

        /// User Presenters
        fun provideLoadingPresenter(): LoadingPresenter {
            return loadingPresenter ?: LoadingPresenter().also {
                loadingPresenter = it
            }
        }
        fun provideLoginPresenter(): LoginPresenter {
            return loginPresenter ?: LoginPresenter().also {
                loginPresenter = it
            }
        }
        /**
         * The activity and context are used only when the presenter is first built. Later calls
         * return the cached presenter and ignore their arguments, even a different activity, until
         * resetDependencies clears it.
         */
        fun provideCounterPresenter(activity: Activity, context: Context): CounterPresenter {
            return counterPresenter ?: CounterPresenter(activity, context).also {
                counterPresenter = it
            }
        }

        /// Gson
        fun provideGson(): Gson {
            return gson ?: Gson().also {
                gson = it
            }
        }

        /// HANDLER
        fun provideHandler(): Handler {
            // The no-argument Handler binds to the Looper of the thread that first calls this, so
            // that thread needs a Looper. Every later caller, from any thread, shares that same
            // handler.
            return handler ?: Handler().also {
                handler = it
            }
        }

        /// API Calls
        fun provideShotlCalls(): ShotlCalls {
            return shotlCalls ?: ShotlCalls().also {
                shotlCalls = it
            }
        }

        /**
         * Clears only the cached ShotlCalls, so the next provideShotlCalls builds a fresh one;
         * resetDependencies does not touch this field.
         */
        fun removeDependencyShotlCalls(){
            shotlCalls?.let{

                shotlCalls = null

            }
        }

        /// WebSocket
        fun provideWebSocketManager(): WebSocketManager {
            return webSocketManager ?: WebSocketManager().also {
                webSocketManager = it
            }
        }

        /// LocationManager object - to set some criteria for recording current location of user
        fun provideLocationManager(): LocationManager {
            // ShotlApplication.appContext must be set before the first call, or the !! throws a
            // NullPointerException; after that the cached manager is returned without reading it.
            return locationManager ?: (ShotlApplication.appContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager).also {
                locationManager = it
            }
        }

        fun provideUserRepository(): UserRepository {
            return userRepository ?: UserRepository().also {
                userRepository = it
            }
        }
        fun provideServiceRepository(): ServiceRepository {
            return serviceRepository ?: ServiceRepository().also {
                serviceRepository = it
            }
        }
        fun provideBodyHeartbeat(): BodyCHeartbeat {
            return heartbeat ?: BodyCHeartbeat().also {
                heartbeat = it
            }
        }
        fun provideLocationSettingsIntent(): Intent {
            // Every caller receives the same Intent object, so extras or flags one caller adds
            // stay on it for the next caller.
            return locationSettings ?: Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).also {
                locationSettings = it
            }
        }

        /// Event Sender
        fun provideEventSenderManager(provider: RouteStopCommunication.Provider): EventSenderManager {
            // Like the counter presenter, the provider is used only at first construction; later
            // calls keep the original provider.
            return eventSenderManager ?: EventSenderManager(provider = provider).also{
                eventSenderManager = it
            }
        }

        /**
         * The cache holds the concrete DeviceRepository, but callers only see it through the
         * IDeviceRepository interface.
         */
        fun provideDeviceRepository(): IDeviceRepository {
            return deviceRepository ?: DeviceRepository().also {
                deviceRepository = it
            }
        }

        /**
         * Nulls the cached instances so the next provide call builds a new one. Callers that kept
         * a reference keep the old object. handler and shotlCalls are left as they are.
         */
        fun resetDependencies(){
            loadingPresenter = null
            loginPresenter = null
            counterPresenter = null
            gson = null
            webSocketManager = null
            locationManager = null
            eventSenderManager = null
            userRepository = null
            serviceRepository = null
            deviceRepository = null
            locationSettings = null
            heartbeat = null
        }


    }

}
