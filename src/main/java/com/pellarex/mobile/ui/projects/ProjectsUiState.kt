/*
 * Immutable projects screen state: loading flag, project items and optional error text.
 */
package com.pellarex.mobile.ui.projects

import com.pellarex.mobile.data.model.project.ProjectItem

data class ProjectsUiState(
    val isLoading: Boolean = false,
    val projects: List<ProjectItem> = emptyList(),
    val error: String? = null
)
