package com.pellarex.mobile.core.network

import com.pellarex.mobile.core.datastore.ServerConfigManager
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Moves each request from the placeholder base http://localhost/api/ onto the saved server URL,
 * keeping the path after /api/ and the query. Runs on OkHttp's threads, so the stored URL is read
 * with runBlocking.
 */
class DynamicBaseUrlInterceptor(
    private val serverConfigManager: ServerConfigManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val serverUrl = runBlocking { serverConfigManager.getServerUrl() }
        if (serverUrl.isNullOrBlank()) {
            throw IOException("No server configured. Set the server address first.")
        }

        val original = request.url
        val path = original.encodedPath.removePrefix("/api/").removePrefix("/")
        val query = original.encodedQuery?.let { "?$it" }.orEmpty()
        val newUrl = "$serverUrl$path$query".toHttpUrlOrNull()
            ?: throw IOException("Invalid server address: $serverUrl")

        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
