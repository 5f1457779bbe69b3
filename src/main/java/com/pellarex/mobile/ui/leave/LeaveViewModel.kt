/*
 * Holds leave state in one StateFlow and runs the four leave use cases in viewModelScope
 * coroutines, copying the current state with each outcome. Before a call, an operation may set a
 * busy flag and clear error; afterwards it writes the returned data or the exception's message,
 * with fallback text. Applying and cancelling both chain into loadLeaves to refresh the list.
 */
package com.pellarex.mobile.ui.leave

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.data.model.leave.ApplyLeaveRequest
import com.pellarex.mobile.domain.usecase.leave.ApplyLeaveUseCase
import com.pellarex.mobile.domain.usecase.leave.CancelLeaveUseCase
import com.pellarex.mobile.domain.usecase.leave.GetLeaveTypesUseCase
import com.pellarex.mobile.domain.usecase.leave.GetMyLeavesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LeaveViewModel(
    private val getMyLeavesUseCase: GetMyLeavesUseCase,
    private val getLeaveTypesUseCase: GetLeaveTypesUseCase,
    private val applyLeaveUseCase: ApplyLeaveUseCase,
    private val cancelLeaveUseCase: CancelLeaveUseCase
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(LeaveUiState())
    val uiState: StateFlow<LeaveUiState> = _uiState.asStateFlow()

    fun loadLeaves() {
        viewModelScope.launch {
            // Clearing error here keeps a stale failure from showing beside fresh data; a null
            // data list becomes empty instead of keeping the old list.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            getMyLeavesUseCase()
                .onSuccess { response ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        leaves = response.data ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load leaves."
                    )
                }
        }
    }

    fun loadLeaveTypes() {
        viewModelScope.launch {
            // Leaves isLoading untouched, so it never hides or shows the list spinner; only the
            // failure path writes error.
            getLeaveTypesUseCase()
                .onSuccess { response ->
                    val types = response.data ?: emptyList()
                    _uiState.value = _uiState.value.copy(
                        leaveTypes = types
                    )
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        error = e.message ?: "Failed to load leave types."
                    )
                }
        }
    }

    fun applyLeave(
        leaveTypeId: Long,
        fromDate: String,
        toDate: String,
        session: String,
        reason: String
    ) {
        viewModelScope.launch {
            // submitSuccess is reset first so an earlier success can't be mistaken for this
            // submission's outcome.
            _uiState.value = _uiState.value.copy(isSubmitting = true, submitSuccess = false, error = null)
            val request = ApplyLeaveRequest(
                leaveTypeId = leaveTypeId,
                fromDate = fromDate,
                toDate = toDate,
                session = session,
                reason = reason
            )
            // On success, loadLeaves starts a new coroutine that turns isLoading on and clears
            // error, while the message set here stays.
            applyLeaveUseCase(request)
                .onSuccess { response ->
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        submitSuccess = true,
                        message = response.message ?: "Leave application submitted."
                    )
                    // reload list
                    loadLeaves()
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        error = e.message ?: "Failed to submit leave application."
                    )
                }
        }
    }

    fun cancelLeave(leaveId: Long) {
        viewModelScope.launch {
            // isLoading stays true on success because loadLeaves, launched from there, turns it
            // off once the list arrives or fails.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            cancelLeaveUseCase(leaveId)
                .onSuccess {
                    loadLeaves()
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to cancel leave."
                    )
                }
        }
    }

    /**
     * Call after reacting to a successful submission; otherwise submitSuccess stays true until the
     * next applyLeave resets it.
     */
    fun consumeSubmitSuccess() {
        _uiState.value = _uiState.value.copy(submitSuccess = false)
    }
}
