/*
 * Builds a registration request from this device's stored UUID and its manufacturer and model
 * name, sends it through RegisterDeviceUseCase, and turns the Result into a
 * DeviceRegistrationResult the caller can branch on. No state is kept between calls, so every call
 * sends a fresh request.
 */
package com.pellarex.mobile.core.device

import com.pellarex.mobile.data.model.device.RegisterDeviceRequest
import com.pellarex.mobile.domain.usecase.RegisterDeviceUseCase

/**
 * Registers this device with the server and maps its answer: status "approved" is Approved,
 * "pending" is Pending; a failed call or any other status is Failed.
 */
class DeviceRegistrationManager(
    private val deviceInfoProvider: DeviceInfoProvider,
    private val registerDeviceUseCase: RegisterDeviceUseCase
) {

    suspend fun register(): DeviceRegistrationResult {
        // getDeviceUuid creates and saves the UUID on first use, so every later registration sends
        // the same id.
        val request = RegisterDeviceRequest(
            deviceUuid = deviceInfoProvider.getDeviceUuid(),
            deviceName = deviceInfoProvider.getDeviceName()
        )
        // A missing server message falls back to fixed text: status "rejected" with no message
        // gives Failed("Device registration failed."), and status "pending" with no message gives
        // Pending("Device approval pending.").
        return registerDeviceUseCase(request).fold(
            onSuccess = { response ->
                when (response.status) {
                    "approved" -> DeviceRegistrationResult.Approved
                    "pending" -> DeviceRegistrationResult.Pending(
                        response.message ?: "Device approval pending."
                    )
                    else -> DeviceRegistrationResult.Failed(
                        response.message ?: "Device registration failed."
                    )
                }
            },
            onFailure = { exception ->
                DeviceRegistrationResult.Failed(exception.message ?: "Device registration failed.")
            }
        )
    }
}
