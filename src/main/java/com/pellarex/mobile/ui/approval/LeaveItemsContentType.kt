/*
 * Maps a list index to a content type by applying the per-item function to items.
 */
package com.pellarex.mobile.ui.approval

import com.pellarex.mobile.data.model.approval.PendingLeaveApproval

class LeaveItemsContentType(
    private val contentType: (PendingLeaveApproval) -> Any?,
    private val items: List<PendingLeaveApproval>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
