/*
 * Drives the attendance screen by running check-in, check-out, live-location and history calls in
 * viewModelScope and publishing the results through two read-only StateFlows. Each action launches
 * its own coroutine and calls one injected use case. Every action except live location raises
 * isLoading and clears error in the shared AttendanceUiState before the call, then writes the
 * outcome back into that same state. History items go to a separate list flow, so collectors
 * observe status and data independently.
 */
package com.pellarex.mobile.ui.attendance

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.data.model.attendance.CheckInRequest
import com.pellarex.mobile.data.model.attendance.CheckOutRequest
import com.pellarex.mobile.data.model.attendance.LiveLocationRequest
import com.pellarex.mobile.data.model.attendance.AttendanceHistoryItem
import com.pellarex.mobile.domain.usecase.CheckInUseCase
import com.pellarex.mobile.domain.usecase.CheckOutUseCase
import com.pellarex.mobile.domain.usecase.GetAttendanceHistoryUseCase
import com.pellarex.mobile.domain.usecase.LiveLocationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AttendanceViewModel(
    private val checkInUseCase: CheckInUseCase,
    private val checkOutUseCase: CheckOutUseCase,
    private val liveLocationUseCase: LiveLocationUseCase,
    private val getAttendanceHistoryUseCase: GetAttendanceHistoryUseCase

) : ViewModel() {

    /**
     * One state shared by checkIn, checkOut and loadAttendanceHistory; each writes a modified
     * copy, so fields a call does not touch, such as message, keep their last values.
     */
    private val _uiState = MutableStateFlow(AttendanceUiState())

    /**
     * Holds the last successfully loaded history; a failed load leaves the previous list in place.
     */
    private val _attendanceHistory = MutableStateFlow<List<AttendanceHistoryItem>>(emptyList())
    val attendanceHistory: StateFlow<List<AttendanceHistoryItem>> = _attendanceHistory.asStateFlow()
    val uiState: StateFlow<AttendanceUiState> = _uiState.asStateFlow()

    fun checkIn(request: CheckInRequest) {
        viewModelScope.launch {

            // message is not cleared here, so it keeps its previous value unless this call
            // succeeds.
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                error = null
            )

            try {
                val response = checkInUseCase(request)

                // isSuccessful means a 2xx code; a null body still counts as success and leaves
                // message null.
                if (response.isSuccessful) {
                    val body = response.body()

                    // isCheckedIn becomes true, and no method in this class sets it back to false.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isCheckedIn = true,
                        message = body?.message
                    )
                } else {
                    // response.message() is the HTTP status text, for example "Bad Request" for a
                    // 400, not the server's error body.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = response.message()
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CHECK_IN", "Exception during Check In", e)
                // Any thrown exception, such as a network failure, ends loading and stores the
                // exception's class name and message as the error.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.toString()
                )
            }
        }
    }

    fun checkOut(request: CheckOutRequest) {

        viewModelScope.launch {

            _uiState.value = _uiState.value.copy(
                isLoading = true,
                error = null
            )

            try {

                val response = checkOutUseCase(request)

                if (response.isSuccessful) {

                    val body = response.body()

                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isCheckedOut = true,
                        message = body?.message
                    )

                } else {

                    // The error carries the code and the raw error body text; code 409 with body
                    // "already out" gives "HTTP 409 : already out".
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "HTTP ${response.code()} : ${response.errorBody()?.string()}"
                    )
                }

            } catch (e: Exception) {

                e.printStackTrace()
                Log.e("CHECKIN", "Exception", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.toString()
                )
            }
        }
    }

    fun sendLiveLocation(request: LiveLocationRequest) {
        viewModelScope.launch {
            // Fire-and-forget: exceptions are swallowed and uiState is never touched, so failures
            // never reach the UI.
            try { liveLocationUseCase(request) }
            catch (_: Exception) { /* Silent fail */ }
        }
    }

    fun loadAttendanceHistory() {
        viewModelScope.launch {
            // update applies the copy atomically against the current value rather than overwriting
            // a separately read snapshot.
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val response = getAttendanceHistoryUseCase()
                Log.d("ATTENDANCE_HISTORY",response.body().toString())
                // Success needs both a 2xx code and a non-null body; otherwise a fixed message
                // replaces any server detail.
                response.body().let { body ->
                    if (response.isSuccessful && body != null) {

                        _attendanceHistory.value = body.history

                    } else {
                        _uiState.update {
                            it.copy(error = "Unable to load attendance history.")
                        }
                    }
                }
            } catch (e: Exception) {
                // e.message can be null, in which case error stays null even though the load
                // failed.
                _uiState.update { it.copy(error = e.message) }
            }
            // Runs after the try/catch on every path that does not throw, so loading ends whether
            // the load succeeded or failed.
            _uiState.update { it.copy(isLoading = false) }
        }
    }
}
