/*
 * Creates LeaveViewModel instances for a ViewModelProvider, handing each one the four leave use
 * cases given to the factory. Every create call builds a new view model from the same use case
 * objects.
 */
package com.pellarex.mobile.ui.leave

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.domain.usecase.leave.ApplyLeaveUseCase
import com.pellarex.mobile.domain.usecase.leave.CancelLeaveUseCase
import com.pellarex.mobile.domain.usecase.leave.GetLeaveTypesUseCase
import com.pellarex.mobile.domain.usecase.leave.GetMyLeavesUseCase

/**
 * The four use cases are passed on positionally in this order, which must match LeaveViewModel's
 * constructor.
 */
class LeaveViewModelFactory(
    private val getMyLeavesUseCase: GetMyLeavesUseCase,
    private val getLeaveTypesUseCase: GetLeaveTypesUseCase,
    private val applyLeaveUseCase: ApplyLeaveUseCase,
    private val cancelLeaveUseCase: CancelLeaveUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds LeaveViewModel, or a supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(LeaveViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return LeaveViewModel(
                getMyLeavesUseCase,
                getLeaveTypesUseCase,
                applyLeaveUseCase,
                cancelLeaveUseCase
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
