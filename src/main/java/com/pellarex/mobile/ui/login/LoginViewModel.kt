/*
 * Drives the login screen by turning a code-and-password submission into a series of LoginUiState
 * values exposed through uiState. A submission is first checked for blanks. A coroutine then marks
 * the state loading, calls the login use case, stores the returned session and asks the device
 * registration manager for approval. The registration outcome decides whether isSuccess or an
 * error message is published. Every update copies the current state, so fields a step does not
 * name keep their earlier values. consumeSuccess and clearError let the screen reset the flag and
 * the message once it has handled them.
 */
package com.pellarex.mobile.ui.login

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.core.datastore.SessionManager
import com.pellarex.mobile.core.device.DeviceRegistrationManager
import com.pellarex.mobile.core.device.DeviceRegistrationResult
import com.pellarex.mobile.domain.usecase.LoginUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val sessionManager: SessionManager,
    private val deviceRegistrationManager: DeviceRegistrationManager
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun login(employeeCode: String, password: String) {
        Log.d("LOGIN", "Login button pressed")

        // A value of only spaces counts as blank. This path sets the error without launching a
        // coroutine or touching isLoading, so any earlier loading or success flag stays as it was.
        if (employeeCode.isBlank() || password.isBlank()) {
            _uiState.value = _uiState.value.copy(
                error = "Employee Code and Password are required."
            )
            return
        }

        viewModelScope.launch {
            // Clearing error here drops any message left from an earlier attempt before the new
            // one starts, while isSuccess and employee carry over from the current state.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            try {
                // The use case returns a Result, so login failures arrive in onFailure below.
                // Anything thrown, including from inside the success branch, lands in the catch
                // block instead.
                val result = loginUseCase(employeeCode, password)
                result
                    .onSuccess { response ->
                        val employee = response.employee
                        // A successful response without an employee is handled as an error, since
                        // every session field below comes from that employee.
                        if (employee != null) {
                            // A missing token, phone, designation or office is stored as an empty
                            // string, while email and profilePhoto are passed as received. The
                            // employee id is stored in string form, so 42 becomes "42".
                            sessionManager.saveSession(
                                token = response.token.orEmpty(),
                                employeeId = employee.id.toString(),
                                employeeCode = employee.employeeCode,
                                employeeName = employee.name,
                                email = employee.email,
                                phone = employee.phone.orEmpty(),
                                designation = employee.designation.orEmpty(),
                                office = employee.officeLocation.orEmpty(),
                                profilePhoto = employee.profilePhoto
                            )

                            Log.d("LOGIN", "Session saved successfully")

                            // The session is saved before registration runs, so it stays stored
                            // whichever of the three outcomes follows; only Approved sets
                            // isSuccess.
                            when (val registrationResult = deviceRegistrationManager.register()) {
                                is DeviceRegistrationResult.Approved -> {
                                    Log.d("DEVICE", "Device approved")
                                    _uiState.value = _uiState.value.copy(
                                        isLoading = false,
                                        isSuccess = true,
                                        employee = employee,
                                        error = null
                                    )
                                }
                                is DeviceRegistrationResult.Pending -> {
                                    Log.d("DEVICE", "Approval pending")
                                    // Pending keeps the employee but reports the manager's message
                                    // as an error, so isSuccess stays false while approval is
                                    // outstanding.
                                    _uiState.value = _uiState.value.copy(
                                        isLoading = false,
                                        isSuccess = false,
                                        employee = employee,
                                        error = registrationResult.message
                                    )
                                }
                                is DeviceRegistrationResult.Failed -> {
                                    Log.e("DEVICE", registrationResult.message)
                                    // Failed publishes the same state shape as Pending; only the
                                    // log level differs.
                                    _uiState.value = _uiState.value.copy(
                                        isLoading = false,
                                        isSuccess = false,
                                        employee = employee,
                                        error = registrationResult.message
                                    )
                                }
                            }
                        } else {
                            // isSuccess and employee are not set here, so they keep whatever the
                            // state held before.
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                error = "Employee information not received."
                            )
                        }
                    }
                    .onFailure { exception ->
                        Log.e("LOGIN", "Login failed", exception)
                        // Falls back to a fixed text when the exception carries no message.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            error = exception.message ?: "Login failed."
                        )
                    }
            } catch (exception: Exception) {
                Log.e("LOGIN", "Unexpected exception", exception)
                // Unlike the onFailure path, this one also forces isSuccess to false.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isSuccess = false,
                    error = exception.message ?: "Unexpected error occurred."
                )
            }
        }
    }

    /**
     * Reset once the success is handled, so success is not acted on twice.
     */
    fun consumeSuccess() {
        _uiState.value = _uiState.value.copy(isSuccess = false)
    }

    /**
     * Drops only the message; loading, success and employee stay as they are.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
}
