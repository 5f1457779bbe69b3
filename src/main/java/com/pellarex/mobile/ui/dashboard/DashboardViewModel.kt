/*
 * Loads the dashboard through DashboardUseCase and publishes it as a StateFlow of
 * DashboardUiState. A load starts when the view model is created. Each load turns on isLoading,
 * maps the employee, attendance and leave sections of the response into strings, and swaps in a
 * whole new state. A refresh first emits a one-shot event, then reloads.
 */
package com.pellarex.mobile.ui.dashboard

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.domain.usecase.DashboardUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val dashboardUseCase: DashboardUseCase,
    private val serverConfigManager: ServerConfigManager
) : ViewModel() {

    /**
     * This is the single source of UI state: only this class writes it, and observers read
     * uiState.
     */
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    /**
     * It has no replay and no buffer, so emit waits for the current collectors, and an event sent
     * while nothing is collecting is lost.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEvents: SharedFlow<Unit> = _refreshEvents.asSharedFlow()

    /**
     * Loading starts as soon as the view model is built, so the screen does not have to trigger
     * the first fetch.
     */
    init {
        loadDashboard()
    }

    /**
     * Each call launches its own coroutine and earlier loads are not cancelled, so when calls
     * overlap, whichever finishes last sets the state.
     */
    fun loadDashboard(){

        viewModelScope.launch {

            // copy keeps the fields already shown while the loading flag is on.
            _uiState.value = _uiState.value.copy(isLoading = true)

            try{

                val response = dashboardUseCase()
                Log.d("DASHBOARD_REFRESH", response.toString())
                val employee = response.data.employee
                val attendance = response.data.attendance
                val leave = response.data.leave

                val photoUrl = employee.profilePhoto

                // The photo value from the response passes through resolveMediaUrl before it
                // reaches the UI.
                val fullPhotoUrl =
                    serverConfigManager.resolveMediaUrl(photoUrl)

                // A fresh state replaces the old one outright: null optional text becomes an empty
                // string, and a missing check-in or check-out time becomes the --:-- placeholder.
                _uiState.value = DashboardUiState(
                    isLoading = false,

                    employeeName = employee.name,
                    employeeCode = employee.employeeCode,
                    designation = employee.designation ?: "",
                    department = employee.department ?: "",
                    office = employee.office ?: "",
                    shift = employee.shift ?: "",
                    profilePhoto = fullPhotoUrl,

                    attendanceStatus = attendance.status,
                    checkIn = attendance.checkIn ?: "--:--",
                    checkOut = attendance.checkOut ?: "--:--",
                    workingHours = attendance.workingHours.toString(),
                    attendanceSource = "Mobile",

                    allocatedLeave = leave.allocatedDays.toString(),
                    remainingLeave = leave.remainingDays.toString()
                )

            }catch(e:Exception){
                Log.e("DASHBOARD", "Dashboard Error", e)
                // On any failure the previous data stays on screen and only the loading flag is
                // cleared.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Both steps run in one coroutine, so collectors receive the event before the reload is
     * launched.
     */
    fun refreshDashboard() {
        viewModelScope.launch {
            _refreshEvents.emit(Unit)   // notify refresh listeners
            loadDashboard()             // reload dashboard
        }
    }
}
