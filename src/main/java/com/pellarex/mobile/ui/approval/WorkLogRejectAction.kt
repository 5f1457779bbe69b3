/*
 * Rejecting a work log does not call the view model here; the callback only stores the captured
 * item in the shared state, which this class never clears.
 */
package com.pellarex.mobile.ui.approval

import androidx.compose.runtime.MutableState

import com.pellarex.mobile.data.model.approval.PendingWorkLogApproval

internal class WorkLogRejectAction(
    private val item: PendingWorkLogApproval,
    private val workLogPendingReject: MutableState<PendingWorkLogApproval?>
) : () -> Unit {
    override fun invoke() {
        // Marks the work log as awaiting reject confirmation
        workLogPendingReject.value = item
    }
}
