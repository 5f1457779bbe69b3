/*
 * Immutable snapshot of the directory screen: loading flag, loaded entries, the query they belong
 * to, and any error message.
 */
package com.pellarex.mobile.ui.directory

import com.pellarex.mobile.data.model.directory.DirectoryItem

data class DirectoryUiState(
    val isLoading: Boolean = false,
    val employees: List<DirectoryItem> = emptyList(),
    val searchQuery: String = "",
    val error: String? = null
)
