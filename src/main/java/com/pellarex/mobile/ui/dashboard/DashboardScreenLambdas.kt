package com.pellarex.mobile.ui.dashboard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds composable content stored as a value for use as a lazy list item. quickActionsHeader draws
 * bold title-large text in the palette's primary color, then a 14dp spacer, so whatever follows
 * starts below that gap. Because it is a val in an object, the same lambda instance is reused
 * wherever it is passed.
 */
internal object DashboardScreenLambdas {
    /**
     * Quick Actions header
     */
    internal val quickActionsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Quick Actions",
            color = DashboardPalette.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(14.dp))
    }
}
