/*
 * Draws one attendance approval per lazy list slot, wiring the card's approve and reject callbacks
 * to the view model by the entry's id.
 */
package com.pellarex.mobile.ui.approval

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.pellarex.mobile.data.model.approval.PendingAttendanceApproval

class AttendanceItemsContent(
    private val items: List<PendingAttendanceApproval>,
    private val viewModel: ApprovalViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index beyond items throws, so the list's item count must equal items.size.
        val approval = items[index]
        AttendanceApprovalCard(
            item = approval,
            onApprove = { viewModel.approveAttendance(approval.id) },
            onReject = { viewModel.rejectAttendance(approval.id) },
        )
    }
}
