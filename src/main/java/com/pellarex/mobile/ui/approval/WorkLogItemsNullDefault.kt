/*
 * Ignores its argument and returns null for any input value.
 */
package com.pellarex.mobile.ui.approval

object WorkLogItemsNullDefault : (Any?) -> Nothing? {
    override fun invoke(value: Any?) = null
}
