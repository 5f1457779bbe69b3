/*
 * Draws the home screen as one scrolling column: an optional spinner, an employee card, the
 * attendance and leave cards, a heading, then a grid of navigation tiles. Every value comes from
 * the DashboardUiState passed in, and every tile calls back to the caller, so the screen holds no
 * state of its own. The menu list is rebuilt on each composition, with two entries that only a
 * manager gets, and is cut into rows of three. Private helpers draw the cards, the label-value
 * rows and the tiles, all styled from DashboardPalette.
 */
package com.pellarex.mobile.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pellarex.mobile.core.datastore.AppRole

/**
 * Shows the employee, today's attendance and the leave balance from [state], then the entries.
 * Approvals and My Team are listed only for a manager.
 */
@Composable
fun DashboardScreen(
    state: DashboardUiState,
    role: AppRole,
    onNavigateToCheckIn: () -> Unit,
    onNavigateToCheckOut: () -> Unit,
    onNavigateToAttendanceHistory: () -> Unit,
    onNavigateToLeave: () -> Unit,
    onNavigateToTasks: () -> Unit,
    onNavigateToProjects: () -> Unit,
    onNavigateToApprovals: () -> Unit,
    onNavigateToMyTeam: () -> Unit,
    onNavigateToWorkLogs: () -> Unit,
    onNavigateToPayslips: () -> Unit,
    onNavigateToHolidays: () -> Unit,
    onNavigateToDirectory: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onLogout: () -> Unit,
) {
    // The order here is the order on screen, read left to right and row by row. A manager gets 14
    // entries and anyone else gets 12.
    val menuItems = buildList {
        add(DashboardMenuItem("Check In", Icons.Default.CheckCircle, onNavigateToCheckIn))
        add(DashboardMenuItem("Check Out", Icons.Default.ExitToApp, onNavigateToCheckOut))
        add(DashboardMenuItem("Attendance History", Icons.Default.AccessTime, onNavigateToAttendanceHistory))
        add(DashboardMenuItem("Leave", Icons.Default.DateRange, onNavigateToLeave))
        add(DashboardMenuItem("Tasks", Icons.Default.List, onNavigateToTasks))
        add(DashboardMenuItem("Projects", Icons.Default.Work, onNavigateToProjects))
        // Any role other than MANAGER skips both entries, so Work Logs follows Projects directly.
        if (role == AppRole.MANAGER) {
            add(DashboardMenuItem("Approvals", Icons.Default.ThumbUp, onNavigateToApprovals))
            add(DashboardMenuItem("My Team", Icons.Default.Group, onNavigateToMyTeam))
        }
        add(DashboardMenuItem("Work Logs", Icons.Default.Description, onNavigateToWorkLogs))
        add(DashboardMenuItem("Payslips", Icons.Default.Payments, onNavigateToPayslips))
        add(DashboardMenuItem("Holidays", Icons.Default.CalendarMonth, onNavigateToHolidays))
        add(DashboardMenuItem("Directory", Icons.Default.Contacts, onNavigateToDirectory))
        add(DashboardMenuItem("Profile", Icons.Default.Person, onNavigateToProfile))
        // Logout is added last, so it always ends the grid.
        add(DashboardMenuItem("Logout", Icons.Default.Logout, onLogout))
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(DashboardPalette.screenBackground),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The spinner is only an extra first item, and the cards below still render with whatever
        // values state holds meanwhile.
        if (state.isLoading) {
            item {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = DashboardPalette.neonCyan)
                }
            }
        }

        // Each card is a separate lazy item, so the column spaces them 12 dp apart.
        item { EmployeeCard(state) }

        item {
            InfoCard(title = "Today's Attendance") {
                // InfoRow takes non-null strings, so these fields are shown exactly as they
                // arrive, with no fallback text.
                InfoRow("Status", state.attendanceStatus)
                InfoRow("Checked in", state.checkIn)
                InfoRow("Checked out", state.checkOut)
                InfoRow("Working hours", state.workingHours)
            }
        }

        item {
            InfoCard(title = "Leave Balance") {
                InfoRow("Allocated", state.allocatedLeave)
                InfoRow("Remaining", state.remainingLeave)
            }
        }

        // Passing the shared lambda from DashboardScreenLambdas reuses one instance instead of
        // creating a new lambda on each composition.
        item(content = DashboardScreenLambdas.quickActionsHeader)

        // Three entries to a row; a short last row is padded so its tiles keep the same width.
        items(menuItems.chunked(3)) { rowItems ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // weight(1f) on each tile splits the row width evenly across three slots.
                rowItems.forEach { menuItem ->
                    MenuTile(menuItem, Modifier.weight(1f))
                }
                // Fills the empty slots of a short row. A manager's 14 entries chunk as 3, 3, 3,
                // 3, 2, so the last row gets one spacer, while 12 entries make four full rows and
                // need none.
                repeat(3 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Shows the photo when there is one, or else a person icon of the same 64 dp size. Next to it go
 * the employee's name, code, designation, department, office and shift on a gradient band.
 */
@Composable
private fun EmployeeCard(state: DashboardUiState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(DashboardPalette.heroGradient)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Any non-null value goes to AsyncImage, so this branch is chosen whenever the value is
        // not null, whatever its contents.
        if (state.profilePhoto != null) {
            AsyncImage(
                model = state.profilePhoto,
                contentDescription = "Profile photo",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape),
            )
        } else {
            // The icon has no content description, so screen readers skip it.
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = null,
                tint = DashboardPalette.textPrimary,
                modifier = Modifier.size(64.dp),
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                text = state.employeeName,
                color = DashboardPalette.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(text = state.employeeCode, color = DashboardPalette.textPrimary)
            Text(text = state.designation, color = DashboardPalette.textPrimary)
            Text(text = state.department, color = DashboardPalette.textPrimary)
            // Office and shift carry labels, while the other lines show bare values.
            Text(text = "Office: ${state.office}", color = DashboardPalette.textPrimary)
            Text(text = "Shift: ${state.shift}", color = DashboardPalette.textPrimary)
        }
    }
}

/**
 * Draws a titled panel on a rounded surface with a 1 dp border, with the caller's content placed
 * below the title after an 8 dp gap.
 */
@Composable
private fun InfoCard(title: String, content: @Composable () -> Unit) {
    // Clipping before the background makes the background follow the rounded corners, and the
    // border is drawn with the same shape separately.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(DashboardPalette.glassSurface)
            .border(1.dp, DashboardPalette.glassBorder, RoundedCornerShape(16.dp))
            .padding(16.dp),
    ) {
        Text(
            text = title,
            color = DashboardPalette.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.size(8.dp))
        content()
    }
}

/**
 * Puts the label at the left edge and the value at the right, with SpaceBetween pushing them apart
 * across the full width.
 */
@Composable
private fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(text = label, color = DashboardPalette.textSecondary)
        Text(text = value, color = DashboardPalette.textPrimary)
    }
}

/**
 * Draws a tappable tile with a round icon badge over a centred title. The caller's modifier comes
 * first, so the row's weight decides the tile's width.
 */
@Composable
private fun MenuTile(menuItem: DashboardMenuItem, modifier: Modifier) {
    // Clipping comes before clickable, so the press ripple stays inside the rounded corners, and
    // padding after clickable keeps the padded area tappable.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(DashboardPalette.glassSurface)
            .border(1.dp, DashboardPalette.glassBorder, RoundedCornerShape(14.dp))
            .clickable(onClick = menuItem.onClick)
            .padding(vertical = 14.dp, horizontal = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(DashboardPalette.accentGradient),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is decorative, with a null description, because the title below names the
            // entry.
            Icon(
                imageVector = menuItem.icon,
                contentDescription = null,
                tint = DashboardPalette.textPrimary,
                modifier = Modifier.size(22.dp),
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        // TextAlign.Center keeps a title that wraps centred under the badge.
        Text(
            text = menuItem.title,
            color = DashboardPalette.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
