/*
 * Resolves a key for an index by applying the key function to that work log.
 */
package com.pellarex.mobile.ui.approval

import com.pellarex.mobile.data.model.approval.PendingWorkLogApproval

class WorkLogItemsKey(
    private val key: (PendingWorkLogApproval) -> Any?,
    private val items: List<PendingWorkLogApproval>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
