package com.pellarex.mobile.ui.approval

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// ── Approve / Reject buttons ──────────────────────────────────────────────────

/** Label content for the Approve button. */
private val approveButton: @Composable RowScope.() -> Unit = {
    Text("Approve")
}

/** Label content for the Reject (outlined) button. */
private val rejectOutlinedButton: @Composable RowScope.() -> Unit = {
    Text("Reject")
}

/** Label content for a second Approve button. */
private val approveButtonAlt: @Composable RowScope.() -> Unit = {
    Text("Approve")
}

/** Label content for a second Reject (outlined) button. */
private val rejectOutlinedButtonAlt: @Composable RowScope.() -> Unit = {
    Text("Reject")
}

/** Label content for a third Approve button. */
private val approveButtonSecond: @Composable RowScope.() -> Unit = {
    Text("Approve")
}

/** Label content for a third Reject (outlined) button. */
private val rejectOutlinedButtonSecond: @Composable RowScope.() -> Unit = {
    Text("Reject")
}

// ── Reject dialog ─────────────────────────────────────────────────────────────

/** Label content for the Reject button. */
private val rejectButton: @Composable RowScope.() -> Unit = {
    Text("Reject")
}

/** Label content for the Cancel (outlined) button. */
private val cancelOutlinedButton: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

/** Title text "Reject Work Log". */
private val rejectWorkLogTitle: @Composable () -> Unit = {
    Text("Reject Work Log")
}

/** Label text for the remarks input. */
private val remarksLabel: @Composable () -> Unit = {
    Text("Remarks")
}
