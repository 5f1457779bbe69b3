package com.pellarex.mobile.ui.dashboard

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One dashboard entry: a title, an icon and the action its click runs.
 */
internal data class DashboardMenuItem(
    val title: String,
    val icon: ImageVector,
    val onClick: () -> Unit
)
