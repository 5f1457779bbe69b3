/*
 * Builds an ApprovalViewModel for a ViewModelProvider from the four use cases this factory was
 * given. Any other requested class is refused.
 */
package com.pellarex.mobile.ui.approval

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pellarex.mobile.domain.usecase.approval.AttendanceApprovalActionUseCase
import com.pellarex.mobile.domain.usecase.approval.GetPendingApprovalsUseCase
import com.pellarex.mobile.domain.usecase.approval.LeaveApprovalActionUseCase
import com.pellarex.mobile.domain.usecase.approval.WorkLogApprovalActionUseCase

class ApprovalViewModelFactory(
    private val getPendingApprovalsUseCase: GetPendingApprovalsUseCase,
    private val leaveApprovalActionUseCase: LeaveApprovalActionUseCase,
    private val attendanceApprovalActionUseCase: AttendanceApprovalActionUseCase,
    private val workLogApprovalActionUseCase: WorkLogApprovalActionUseCase
) : ViewModelProvider.Factory {

    /**
     * The cast to T cannot be checked at runtime because of erasure. The isAssignableFrom test
     * ensures the returned object fits the requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also passes when a supertype is asked for, for example ViewModel::class.java.
        if (modelClass.isAssignableFrom(ApprovalViewModel::class.java)) {
            return ApprovalViewModel(
                getPendingApprovalsUseCase,
                leaveApprovalActionUseCase,
                attendanceApprovalActionUseCase,
                workLogApprovalActionUseCase
            ) as T
        }
        // Reached for any class that ApprovalViewModel cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
