/*
 * A no-argument callback that asks the view model to approve the captured work log by its id.
 */
package com.pellarex.mobile.ui.approval

import com.pellarex.mobile.data.model.approval.PendingWorkLogApproval

internal class WorkLogApproveAction(
    private val viewModel: ApprovalViewModel,
    private val item: PendingWorkLogApproval
) : () -> Unit {
    override fun invoke() {
        viewModel.approveWorkLog(item.id)
    }
}
