/*
 * Turns a per-approval key function into an index lookup, reading the entry at each index.
 */
package com.pellarex.mobile.ui.approval

import com.pellarex.mobile.data.model.approval.PendingAttendanceApproval

class AttendanceItemsKey(
    private val key: (PendingAttendanceApproval) -> Any?,
    private val items: List<PendingAttendanceApproval>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
