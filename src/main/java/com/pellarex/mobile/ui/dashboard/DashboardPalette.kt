package com.pellarex.mobile.ui.dashboard

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Shared colors and brushes for the dashboard. It holds an opaque screen background, translucent
 * white overlays for surfaces, borders and secondary text made with copy(alpha), and named accent
 * colors. Its linear gradient brushes are each built from two or three colors, mostly the named
 * ones. They are created once when the object is first accessed, so changing a named color also
 * changes every gradient that lists it.
 */
internal object DashboardPalette {
    val screenBackground = Color(0xFF0B1024)
    val glassSurface = Color.White.copy(alpha = 0.06f)
    val glassBorder = Color.White.copy(alpha = 0.14f)

    val neonViolet = Color(0xFF7C3AED)
    val neonBlue = Color(0xFF3B82F6)
    val neonCyan = Color(0xFF22D3EE)
    val neonPink = Color(0xFFEC4899)
    val neonAmber = Color(0xFFF59E0B)
    val neonEmerald = Color(0xFF10B981)
    val neonRose = Color(0xFFF43F5E)
    val neonIndigo = Color(0xFF6366F1)
    val statusGreen = Color(0xFF34D399)

    val textPrimary = Color(0xFFF8FAFC)
    val textSecondary = Color.White.copy(alpha = 0.65f)

    val heroGradient = Brush.linearGradient(
        listOf(neonViolet, neonBlue, neonCyan)
    )
    val accentGradient = Brush.linearGradient(listOf(neonBlue, neonCyan))
    val accentEmerald = Brush.linearGradient(listOf(neonEmerald, statusGreen))
    val accentRose = Brush.linearGradient(listOf(neonRose, neonPink))
    val accentViolet = Brush.linearGradient(listOf(neonViolet, neonIndigo))
    val accentAmber = Brush.linearGradient(listOf(neonAmber, Color(0xFFFBBF24)))
    val accentTeal = Brush.linearGradient(listOf(neonCyan, Color(0xFF06B6D4)))
    val accentIndigo = Brush.linearGradient(listOf(neonIndigo, neonBlue))
}
