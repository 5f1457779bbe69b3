/*
 * Builds LoginViewModel with its collaborators wired from one Context and a supplied LoginUseCase.
 * On each create call for that class, it makes fresh session and token managers, a device
 * repository over ApiClient.apiService, the register-device use case and the registration manager.
 * It then hands these to the view model. Any other requested class fails with
 * IllegalArgumentException.
 */
package com.pellarex.mobile.ui.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.core.api.ApiClient
import com.pellarex.mobile.core.datastore.SessionManager
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.core.device.DeviceInfoProvider
import com.pellarex.mobile.core.device.DeviceRegistrationManager
import com.pellarex.mobile.data.repository.MobileDeviceRepository
import com.pellarex.mobile.domain.usecase.LoginUseCase
import com.pellarex.mobile.domain.usecase.RegisterDeviceUseCase

class LoginViewModelFactory(
    private val context: Context,
    private val loginUseCase: LoginUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of LoginViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            val sessionManager = SessionManager(context)
            val tokenManager = TokenManager(context)
            val repository = MobileDeviceRepository(
                apiService = ApiClient.apiService,
                tokenManager = tokenManager
            )
            val registerDeviceUseCase = RegisterDeviceUseCase(repository)
            val deviceRegistrationManager = DeviceRegistrationManager(
                DeviceInfoProvider(context),
                registerDeviceUseCase
            )
            // The check above ensures the new view model fits T, which the compiler cannot infer
            // through the generic parameter.
            @Suppress("UNCHECKED_CAST")
            return LoginViewModel(loginUseCase, sessionManager, deviceRegistrationManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class.")
    }
}
