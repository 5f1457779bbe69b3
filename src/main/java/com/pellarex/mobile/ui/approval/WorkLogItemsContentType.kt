/*
 * Resolves a content type for an index by fetching that work log from items and applying
 * contentType.
 */
package com.pellarex.mobile.ui.approval

import com.pellarex.mobile.data.model.approval.PendingWorkLogApproval

class WorkLogItemsContentType(
    private val contentType: (PendingWorkLogApproval) -> Any?,
    private val items: List<PendingWorkLogApproval>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
