/*
 * Adapts a per-item content type function to an index-based one by looking each index up in items.
 */
package com.pellarex.mobile.ui.approval

import com.pellarex.mobile.data.model.approval.PendingAttendanceApproval

class AttendanceItemsContentType(
    private val contentType: (PendingAttendanceApproval) -> Any?,
    private val items: List<PendingAttendanceApproval>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
