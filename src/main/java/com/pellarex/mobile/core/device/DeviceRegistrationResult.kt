/*
 * The three outcomes of one registration attempt.
 */
package com.pellarex.mobile.core.device

/**
 * Pending and Failed always carry a non-null message.
 */
sealed class DeviceRegistrationResult {
    data object Approved : DeviceRegistrationResult()
    data class Pending(val message: String) : DeviceRegistrationResult()
    data class Failed(val message: String) : DeviceRegistrationResult()
}
