/*
 * Hilt module that builds the app-wide networking singletons: token and server-config managers
 * from the application context, one OkHttp client, one Retrofit instance and the profile API
 * service. The base-URL interceptor gets ServerConfigManager. The client runs that interceptor,
 * then AuthInterceptor, then the logger, so every service created from this Retrofit goes through
 * the same chain.
 */
package com.pellarex.mobile.di

import android.content.Context
import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.core.network.AuthInterceptor
import com.pellarex.mobile.core.network.DynamicBaseUrlInterceptor
import com.pellarex.mobile.data.remote.ProfileApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Retrofit must have a base URL ending in '/' when it is built, and this fixed value is the
     * only one it is given here.
     */
    private const val PLACEHOLDER_BASE_URL = "http://localhost/api/"

    @Provides @Singleton
    fun provideTokenManager(@ApplicationContext context: Context): TokenManager = TokenManager(context)

    @Provides @Singleton
    fun provideServerConfigManager(@ApplicationContext context: Context): ServerConfigManager =
        ServerConfigManager(context)

    @Provides @Singleton
    fun provideDynamicBaseUrlInterceptor(serverConfigManager: ServerConfigManager): DynamicBaseUrlInterceptor =
        DynamicBaseUrlInterceptor(serverConfigManager)

    @Provides @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        dynamicBaseUrlInterceptor: DynamicBaseUrlInterceptor
    ): OkHttpClient {
        // Headers only, with the auth token hidden, as ApiClient logs: no credentials or personal data
        // reach the log.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            redactHeader("Authorization")
        }
        // OkHttp runs application interceptors in the order they are added, so the logger, added
        // last, sees each request after both earlier interceptors have changed it; the
        // Authorization header is still masked. Connect, read and write each time out after 30
        // seconds.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(dynamicBaseUrlInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(logging)
            .build()
    }

    /**
     * Takes the singleton client, so each service inherits its interceptors; Gson maps JSON bodies
     * to and from the model classes.
     */
    @Provides @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(PLACEHOLDER_BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Retrofit.create returns a proxy that turns each interface method call into an HTTP call
     * through this Retrofit.
     */
    @Provides @Singleton
    fun provideProfileApiService(retrofit: Retrofit): ProfileApiService =
        retrofit.create(ProfileApiService::class.java)
}
