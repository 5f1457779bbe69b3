/*
 * Keeps the approval screen's state in one StateFlow. loadApprovals fetches the pending leave,
 * attendance and work-log approvals and writes them in with the loading and error flags. Each
 * approve or reject call goes through runAction, which reloads the whole list on success and only
 * sets an error on failure. Every update copies the current state, so fields not named keep their
 * values.
 */
package com.pellarex.mobile.ui.approval

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pellarex.mobile.data.model.approval.ApprovalActionResponse
import com.pellarex.mobile.domain.usecase.approval.AttendanceApprovalActionUseCase
import com.pellarex.mobile.domain.usecase.approval.GetPendingApprovalsUseCase
import com.pellarex.mobile.domain.usecase.approval.LeaveApprovalActionUseCase
import com.pellarex.mobile.domain.usecase.approval.WorkLogApprovalActionUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ApprovalViewModel(
    private val getPendingApprovalsUseCase: GetPendingApprovalsUseCase,
    private val leaveApprovalActionUseCase: LeaveApprovalActionUseCase,
    private val attendanceApprovalActionUseCase: AttendanceApprovalActionUseCase,
    private val workLogApprovalActionUseCase: WorkLogApprovalActionUseCase
) : ViewModel() {

    /**
     * Only this class writes the mutable flow, and observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(ApprovalUiState())
    val uiState: StateFlow<ApprovalUiState> = _uiState.asStateFlow()

    fun loadApprovals() {
        viewModelScope.launch {
            // Clears any earlier error before fetching, so a stale message does not show beside
            // fresh data.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            val result = getPendingApprovalsUseCase()
            // Reads the state again after the suspending call, so changes made meanwhile survive
            // apart from the fields named here.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                leaveApprovals = result.leaveApprovals,
                attendanceApprovals = result.attendanceApprovals,
                workLogApprovals = result.workLogApprovals,
                error = result.error
            )
        }
    }

    fun approveLeave(id: Long) = runAction { leaveApprovalActionUseCase.approve(id) }

    fun rejectLeave(id: Long) = runAction { leaveApprovalActionUseCase.reject(id) }

    fun approveAttendance(id: Long) = runAction { attendanceApprovalActionUseCase.approve(id) }

    fun rejectAttendance(id: Long) = runAction { attendanceApprovalActionUseCase.reject(id) }

    fun approveWorkLog(id: Long) = runAction { workLogApprovalActionUseCase.approve(id) }

    /**
     * Work-log rejection is the only action that passes remarks to its use case.
     */
    fun rejectWorkLog(id: Long, remarks: String) =
        runAction { workLogApprovalActionUseCase.reject(id, remarks) }

    /**
     * Each call launches its own coroutine, and nothing orders two actions started together. A
     * success starts a further coroutine through loadApprovals.
     */
    private fun runAction(action: suspend () -> Result<ApprovalActionResponse>) {
        viewModelScope.launch {
            action()
                .onSuccess {
                    // Reload the list after any successful action.
                    loadApprovals()
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        error = error.message ?: "Action failed."
                    )
                }
        }
    }
}
