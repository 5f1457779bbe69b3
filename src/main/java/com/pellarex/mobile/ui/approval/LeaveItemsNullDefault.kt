/*
 * A function object that yields null whatever value it receives.
 */
package com.pellarex.mobile.ui.approval

object LeaveItemsNullDefault : (Any?) -> Nothing? {
    override fun invoke(value: Any?) = null
}
