/*
 * Builds the Retrofit implementation of IShotlService, using Gson for JSON and an OkHttp client
 * with logging and timeouts. The base URL comes from the device repository when it has one stored,
 * and from Config otherwise. It is fixed when the generator is constructed.
 */
package com.galderen.letsbusdriver.Data.DataManager.API

import com.galderen.letsbusdriver.BuildConfig
import com.galderen.letsbusdriver.Data.Repository.Interfaces.IDeviceRepository
import com.galderen.letsbusdriver.Injection.DependencyProvider
import com.galderen.letsbusdriver.Utils.Config

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ShotlServiceGenerator {
    private var builder: Retrofit.Builder? = null
    private val iDeviceRepository: IDeviceRepository = DependencyProvider.provideDeviceRepository()
    /**
     * An empty stored value means none was chosen, so "" gives Config.API_URL, while any non-empty
     * value is used unchanged.
     */
    private var apiBaseUrl : String? = iDeviceRepository.getAPIUrlEnvironment().run {
        if(this.isNotEmpty()) this else Config.API_URL
    }

    fun createService(): IShotlService {
        // Retrofit rejects a base URL that does not end in a slash, so both sources must supply
        // one. Each call builds a new Retrofit and client.
        builder = Retrofit.Builder()
            .baseUrl(apiBaseUrl ?: Config.API_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(logs)
        return builder!!.build().create(IShotlService::class.java)
    }

    /**
     * Builds a new client on every read. Only debug builds log full requests and responses, which
     * include login bodies; release builds log none. Connect and read each time out after 10 seconds.
     */
    private val logs: OkHttpClient
        private get() {
            val interceptor = HttpLoggingInterceptor()
                .setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
            return OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()
        }


}
