/*
 * Passes a device registration request to the mobile device repository as a callable use case.
 */
package com.pellarex.mobile.domain.usecase

import com.pellarex.mobile.data.model.device.RegisterDeviceRequest
import com.pellarex.mobile.data.model.device.RegisterDeviceResponse
import com.pellarex.mobile.data.repository.MobileDeviceRepository

class RegisterDeviceUseCase(private val repository: MobileDeviceRepository) {
    /**
     * Returns the repository's Result unchanged, so callers handle both success and failure.
     */
    suspend operator fun invoke(request: RegisterDeviceRequest): Result<RegisterDeviceResponse> =
        repository.registerDevice(request)
}
