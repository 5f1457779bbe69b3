/*
 * Builds the leave application form and the small composables it draws with, and maps session
 * values to display text for the leave list as well. ApplyLeaveScreen keeps the form fields in
 * local remembered state, asks the view model for leave types on entry, and reads the types,
 * error, submitting flag and success flag from its state flow. The two date fields share their
 * MutableState objects with DateField, which writes typed or picked dates back into them.
 * Submitting calls applyLeave with the field values. When the view model later raises
 * submitSuccess, the screen shows a toast, consumes the flag and then calls onBack.
 */
package com.pellarex.mobile.ui.leave

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.ZoneOffset

/** The session values the server accepts, with the text shown for each. */
internal val leaveSessions = listOf(
    "full_day" to "Full Day",
    "first_half" to "First Half",
    "second_half" to "Second Half"
)

/**
 * Returns the label for a known session value, the raw value for an unknown one, and "-" for null;
 * for example "first_half" gives "First Half" and "other" gives "other".
 */
internal fun sessionLabel(session: String?): String =
    leaveSessions.firstOrNull { it.first == session }?.second ?: session ?: "-"

/**
 * Form for a new leave application. Dates are typed as yyyy-MM-dd or picked; a half-day session
 * takes one date, sent as both from and to. On success the server's message shows and onBack runs.
 */
@Composable
fun ApplyLeaveScreen(
    viewModel: LeaveViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    // Null until a type is picked; the Submit button stays disabled while it is null.
    var leaveTypeId by remember { mutableStateOf<Long?>(null) }
    // Held as MutableState objects rather than delegated vars, so DateField can write into them
    // directly.
    val fromDate = remember { mutableStateOf("") }
    val toDate = remember { mutableStateOf("") }
    // Starts as "full_day", which shows both date fields.
    var session by remember { mutableStateOf("full_day") }
    var reason by remember { mutableStateOf("") }

    // Keyed on Unit, so the leave types are requested once each time the form enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadLeaveTypes()
    }

    // Reruns whenever submitSuccess changes. Only a change to true shows the server message,
    // clears the flag through the view model and leaves the screen, in that order.
    LaunchedEffect(state.submitSuccess) {
        if (state.submitSuccess) {
            Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
            viewModel.consumeSubmitSuccess()
            onBack()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = "Apply Leave", style = MaterialTheme.typography.headlineSmall)

        Text(text = "Leave Type", style = MaterialTheme.typography.titleSmall)
        // Draws one radio row per loaded type. An empty list shows just the heading, and Submit
        // stays disabled because no type can be chosen.
        state.leaveTypes.forEach { type ->
            ChoiceRow(text = type.name, selected = leaveTypeId == type.id) { leaveTypeId = type.id }
        }

        Text(text = "Session", style = MaterialTheme.typography.titleSmall)
        leaveSessions.forEach { (value, label) ->
            ChoiceRow(text = label, selected = session == value) { session = value }
        }

        // A half-day session shows a single field labelled Date. The hidden To Date keeps whatever
        // it held and reappears with that value if Full Day is chosen again.
        DateField(label = if (session == "full_day") "From Date" else "Date", date = fromDate)
        if (session == "full_day") {
            DateField(label = "To Date", date = toDate)
        }

        OutlinedTextField(
            value = reason,
            onValueChange = { reason = it },
            label = { Text("Reason") },
            modifier = Modifier.fillMaxWidth()
        )

        state.error?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }

        // The elvis guard returns from the click handler when no type is chosen, although the
        // button is disabled then anyway. Dates are only trimmed, not checked, and the reason is
        // sent untrimmed. For a half-day session the From value is sent as both dates. Disabling
        // while isSubmitting stops a second tap from sending another application.
        Button(
            onClick = {
                viewModel.applyLeave(
                    leaveTypeId = leaveTypeId ?: return@Button,
                    fromDate = fromDate.value.trim(),
                    toDate = if (session == "full_day") toDate.value.trim() else fromDate.value.trim(),
                    session = session,
                    reason = reason
                )
            },
            enabled = leaveTypeId != null && !state.isSubmitting,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(if (state.isSubmitting) "Submitting..." else "Submit")
        }
    }
}

/**
 * A full-width row acting as one radio option. The RadioButton has no click handler of its own, so
 * a tap anywhere on the row, the circle included, goes to the row's selectable modifier and calls
 * onSelect.
 */
@Composable
private fun ChoiceRow(text: String, selected: Boolean, onSelect: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onSelect),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = null)
        Text(text = text, modifier = Modifier.padding(start = 8.dp))
    }
}

/** A yyyy-MM-dd text field whose calendar button fills it from a date picker. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateField(label: String, date: MutableState<String>) {
    // Local to each field, so From Date and To Date open their own dialogs.
    var picking by remember { mutableStateOf(false) }
    OutlinedTextField(
        value = date.value,
        onValueChange = { date.value = it },
        label = { Text(label) },
        placeholder = { Text("yyyy-MM-dd") },
        trailingIcon = {
            IconButton(onClick = { picking = true }) {
                Icon(Icons.Default.DateRange, contentDescription = "Pick $label")
            }
        },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
    if (picking) {
        // Created inside the if, so it is dropped when the dialog closes. Each opening therefore
        // starts with nothing selected rather than the typed date.
        val pickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { picking = false },
            confirmButton = {
                TextButton(onClick = {
                    // The picker reports midnight UTC of the chosen day.
                    pickerState.selectedDateMillis?.let {
                        // Converting in UTC keeps the chosen day, where a zone west of UTC would
                        // move that midnight to the previous day. LocalDate.toString gives the
                        // yyyy-MM-dd form the placeholder asks for. Confirming with nothing
                        // selected closes the dialog and leaves the text as it was.
                        date.value = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString()
                    }
                    picking = false
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { picking = false }) { Text("Cancel") }
            }
        ) {
            DatePicker(state = pickerState)
        }
    }
}
