/*
 * Builds AttendanceViewModel instances for ViewModelProvider and passes each one the four use
 * cases held by the factory.
 */
package com.pellarex.mobile.ui.attendance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.domain.usecase.CheckInUseCase
import com.pellarex.mobile.domain.usecase.CheckOutUseCase
import com.pellarex.mobile.domain.usecase.GetAttendanceHistoryUseCase
import com.pellarex.mobile.domain.usecase.LiveLocationUseCase

class AttendanceViewModelFactory(
    private val checkInUseCase: CheckInUseCase,
    private val checkOutUseCase: CheckOutUseCase,
    private val liveLocationUseCase: LiveLocationUseCase,
    private val getAttendanceHistoryUseCase: GetAttendanceHistoryUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts AttendanceViewModel or any of its supertypes, which is what
        // makes the unchecked cast to T hold.
        if (modelClass.isAssignableFrom(AttendanceViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AttendanceViewModel(
                checkInUseCase,
                checkOutUseCase,
                liveLocationUseCase,
                getAttendanceHistoryUseCase

            ) as T
        }
        // Any other requested class is rejected instead of being built.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
