/*
 * A function that ignores its argument and always returns null.
 */
package com.pellarex.mobile.ui.tasks

private object ItemDefaultKey : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
