/*
 * Draws one leave approval per lazy list slot; the card's approve and reject callbacks pass that
 * entry's id to the view model.
 */
package com.pellarex.mobile.ui.approval

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.pellarex.mobile.data.model.approval.PendingLeaveApproval

class LeaveItemsContent(
    private val items: List<PendingLeaveApproval>,
    private val viewModel: ApprovalViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index past the end of items throws, so the list's item count must equal items.size.
        val approval = items[index]
        LeaveApprovalCard(
            item = approval,
            onApprove = { viewModel.approveLeave(approval.id) },
            onReject = { viewModel.rejectLeave(approval.id) },
        )
    }
}
