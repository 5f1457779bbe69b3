/*
 * Hilt application root whose onCreate runs ApiClient.init before any activity starts, so
 * ApiClient's config manager exists before requests.
 */
package com.pellarex.mobile

import android.app.Application

import com.pellarex.mobile.core.api.ApiClient

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class PellaRexApplication : Hilt_PellaRexApplication() {
    override fun onCreate() {
        super.onCreate()
        ApiClient.init(this)
    }
}
