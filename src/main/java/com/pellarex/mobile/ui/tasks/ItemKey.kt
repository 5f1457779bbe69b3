/*
 * Maps a list index to the key of that item.
 */
package com.pellarex.mobile.ui.tasks

private class ItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
