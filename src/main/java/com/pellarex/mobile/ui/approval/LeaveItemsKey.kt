/*
 * Maps a list index to a key by applying the per-item key function to items.
 */
package com.pellarex.mobile.ui.approval

import com.pellarex.mobile.data.model.approval.PendingLeaveApproval

class LeaveItemsKey(
    private val key: (PendingLeaveApproval) -> Any?,
    private val items: List<PendingLeaveApproval>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
