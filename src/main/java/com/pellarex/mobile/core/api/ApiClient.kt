/*
 * Builds one process-wide Retrofit ApiService on top of a shared OkHttpClient. init stores a
 * ServerConfigManager, and the lazily built client hands it to DynamicBaseUrlInterceptor. init
 * must therefore run before apiService is first read; otherwise reading the lateinit field throws
 * UninitializedPropertyAccessException.
 */
package com.pellarex.mobile.core.api

import android.content.Context

import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.core.network.DynamicBaseUrlInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private const val PLACEHOLDER_BASE_URL = "http://localhost/api/"

    private lateinit var serverConfigManager: ServerConfigManager

    fun init(context: Context) {
        // Repeat calls keep the first instance. Storing applicationContext avoids holding on to an
        // Activity.
        if (!::serverConfigManager.isInitialized) {
            serverConfigManager = ServerConfigManager(context.applicationContext)
        }
    }

    // Headers only, with the auth token hidden, so credentials never reach the log
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
        redactHeader("Authorization")
    }

    /**
     * Built on first use, which is where serverConfigManager is first read. Interceptors run in
     * the order they were added, so the logger records each request as DynamicBaseUrlInterceptor
     * passes it on.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(DynamicBaseUrlInterceptor(serverConfigManager))
            .addInterceptor(loggingInterceptor)
            .build()
    }

    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(PLACEHOLDER_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
