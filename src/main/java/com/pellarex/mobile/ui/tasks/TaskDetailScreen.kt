/*
 * Shows the task selected in the view model's state, plus a form for logging a day's work on it.
 * Form fields live in local Compose state, while picked photo and document URIs go to the view
 * model, and the screen lists them back from uiState. Confirming a start or end time can refill
 * the hours field. The submit button sends every field value to submitWorkLog. Once uiState
 * reports success, the screen clears that flag and calls onBack, and time entry goes through a
 * private dialog that returns hour and minute in 24-hour form.
 */
package com.pellarex.mobile.ui.tasks

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Entry composable for one task's detail; onBack is called only after the view model signals a
 * successful submit, never from a back button here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaskDetailScreen(
    viewModel: TasksViewModel,
    onBack: () -> Unit
) {
    // Collecting as state makes every emission of uiState recompose the screen, so list, error and
    // button labels follow the view model.
    val uiState by viewModel.uiState.collectAsState()
    // May be null; it is only checked further down, after every remember and effect, so those
    // state holders are created in each composition whether or not a task is present.
    val task = uiState.selectedTask

    // Defaults to today in ISO_LOCAL_DATE form (year-month-day), which is the same form the date
    // picker writes back, so the submitted value always has one shape.
    val workDate = remember {
        mutableStateOf(
            LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)
        )
    }
    val startTime = remember { mutableStateOf("") }
    val endTime = remember { mutableStateOf("") }
    val hoursWorked = remember { mutableStateOf("") }
    // Seeded once, from the task's progress at first composition, or 0 when no task exists then;
    // remember has no key, so a later change to the task does not reset either slider.
    val progressBefore = remember {
        mutableFloatStateOf((task?.progress ?: 0).toFloat())
    }
    val progressAfter = remember {
        mutableFloatStateOf((task?.progress ?: 0).toFloat())
    }
    val workSummary = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }

    // These three flags decide which dialog is composed; each dialog clears its own flag on
    // confirm or dismiss.
    val showDatePicker = remember { mutableStateOf(false) }
    val showTimePickerStart = remember { mutableStateOf(false) }
    val showTimePickerEnd = remember { mutableStateOf(false) }

    // An empty list comes back when the user closes the picker without choosing, so nothing is
    // sent to the view model then.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        if (uris.isNotEmpty()) viewModel.addImages(uris)
    }

    // The MIME types offered are passed in at launch time, further down, not fixed here.
    val documentPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uris ->
        if (uris.isNotEmpty()) viewModel.addDocuments(uris)
    }

    // Keyed on the success flag, so it reruns on each change. Consuming the flag first sets it
    // back to false, so the rerun that follows does nothing and onBack fires once per success.
    LaunchedEffect(uiState.workSubmitSuccess) {
        if (uiState.workSubmitSuccess) {
            viewModel.consumeWorkSubmitSuccess()
            onBack()
        }
    }

    // Restarts whenever either time changes. For example, "08:15" to "16:45" gives 510 minutes,
    // 510 / 60.0 = 8.5, written as "8.50".
    LaunchedEffect(startTime.value, endTime.value) {
        val start = startTime.value
        val end = endTime.value
        // Until both times are chosen, the hours field is left as the user typed it.
        if (start.isNotBlank() && end.isNotBlank()) {
            try {
                // The picker writes "HH:mm", which LocalTime.parse reads directly; anything else
                // throws and is caught below.
                val startLocal = LocalTime.parse(start)
                val endLocal = LocalTime.parse(end)
                val minutes = Duration.between(startLocal, endLocal).toMinutes()
                // An end at or before the start gives zero or negative minutes (16:00 to 08:00 is
                // -480), and the previous hours value is kept.
                if (minutes > 0) {
                    // Formatted without the device's locale, so the server gets "8.50", not "8,50".
                    hoursWorked.value = "%.2f".format(Locale.ROOT, minutes / 60.0)
                }
            } catch (_: Exception) {
                // Ignore invalid time format.
            }
        }
    }

    // Returning here skips the whole form, but the pickers and effects above are already
    // registered.
    if (task == null) {
        Text(
            text = "No task selected.",
            modifier = Modifier.padding(16.dp)
        )
        return
    }

    // Date picker dialog.
    if (showDatePicker.value) {
        // The picker takes and reports dates as UTC-midnight millis, so today's local date is handed
        // in, and the confirm handler converts, in UTC. Converting in the device zone could shift the
        // date by one day.
        val state = rememberDatePickerState(
            initialSelectedDateMillis = LocalDate.now().atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli()
        )
        // Composed only while its flag is true, so its picker state is created fresh on each
        // opening and starts again from today.
        DatePickerDialog(
            onDismissRequest = { showDatePicker.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        state.selectedDateMillis?.let { millis ->
                            val date = Instant.ofEpochMilli(millis)
                                .atZone(ZoneId.of("UTC"))
                                .toLocalDate()
                            // Stored in the same ISO form as the initial value.
                            workDate.value = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
                        }
                        showDatePicker.value = false
                    },
                    content = TaskDetailScreenLambdas.datePickerOkText
                )
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker.value = false }, content = TaskDetailScreenLambdas.datePickerCancelText)
            }
        ) {
            DatePicker(state = state)
        }
    }

    // Start time picker.
    if (showTimePickerStart.value) {
        // The start and end dialogs are separate instances with separate flags, so each edits only
        // its own field.
        TimePickerDialogWrapper(
            onDismiss = { showTimePickerStart.value = false },
            onConfirm = { hour, minute ->
                startTime.value = "%02d:%02d".format(hour, minute)
                showTimePickerStart.value = false
            }
        )
    }

    // End time picker.
    if (showTimePickerEnd.value) {
        TimePickerDialogWrapper(
            onDismiss = { showTimePickerEnd.value = false },
            onConfirm = { hour, minute ->
                endTime.value = "%02d:%02d".format(hour, minute)
                showTimePickerEnd.value = false
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Text(
            text = task.taskName,
            style = MaterialTheme.typography.headlineSmall
        )

        // isNullOrBlank lets the compiler treat projectName as non-null inside this branch.
        if (!task.projectName.isNullOrBlank()) {
            Text(
                text = task.projectName,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // A missing priority or status shows as "-".
        Text(
            text = "Priority: ${task.priority ?: "-"}   •   Status: ${task.status ?: "-"}",
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(top = 4.dp)
        )

        Divider(Modifier.padding(vertical = 16.dp))

        Text(
            text = "Submit Daily Work Log",
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = "Your current location will be captured automatically when you submit.",
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(top = 4.dp, bottom = 12.dp)
        )

        // Date.
        OutlinedTextField(
            value = workDate.value,
            onValueChange = { },
            label = { Text("Date *") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            readOnly = true,
            trailingIcon = {
                TextButton(onClick = { showDatePicker.value = true }, content = TaskDetailScreenLambdas.pickDateButtonText)
            }
        )

        // Start + End time.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
        ) {
            OutlinedTextField(
                value = startTime.value,
                onValueChange = { },
                label = { Text("Start Time *") },
                modifier = Modifier.weight(1f),
                readOnly = true,
                trailingIcon = {
                    TextButton(onClick = { showTimePickerStart.value = true }, content = TaskDetailScreenLambdas.pickStartTimeButtonText)
                }
            )
            Spacer(modifier = Modifier.padding(start = 8.dp))
            OutlinedTextField(
                value = endTime.value,
                onValueChange = { },
                label = { Text("End Time *") },
                modifier = Modifier.weight(1f),
                readOnly = true,
                trailingIcon = {
                    TextButton(onClick = { showTimePickerEnd.value = true }, content = TaskDetailScreenLambdas.pickEndTimeButtonText)
                }
            )
        }

        // Editable by hand, but a later change to either time overwrites it with the computed
        // value.
        OutlinedTextField(
            value = hoursWorked.value,
            onValueChange = { hoursWorked.value = it },
            label = { Text("Hours Worked *") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
        )

        // Progress sliders.
        Text(
            text = "Progress Before: ${progressBefore.floatValue.toInt()}%",
            modifier = Modifier.padding(top = 16.dp)
        )
        // 19 steps split 0 to 100 into 20 intervals, so the thumb stops on multiples of 5 (0, 5,
        // …, 100).
        Slider(
            value = progressBefore.floatValue,
            onValueChange = { progressBefore.floatValue = it },
            valueRange = 0f..100f,
            steps = 19,
            modifier = Modifier.fillMaxWidth()
        )

        Text(text = "Progress After: ${progressAfter.floatValue.toInt()}%")
        // Same range and steps as the slider above, so both report multiples of 5.
        Slider(
            value = progressAfter.floatValue,
            onValueChange = {
                if (it >= progressBefore.floatValue) {
                    // Only values at or above Progress Before are stored.
                    progressAfter.floatValue = it
                }
            },
            valueRange = 0f..100f,
            steps = 19,
            modifier = Modifier.fillMaxWidth()
        )

        OutlinedTextField(
            value = workSummary.value,
            onValueChange = { workSummary.value = it },
            label = { Text("Work Performed Summary *") },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            singleLine = false,
            minLines = 3
        )

        OutlinedTextField(
            value = notes.value,
            onValueChange = { notes.value = it },
            label = { Text("Notes / Blockers") },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            singleLine = false,
            minLines = 2
        )

        Divider(Modifier.padding(vertical = 16.dp))

        Text(
            text = "Photos",
            style = MaterialTheme.typography.titleSmall
        )

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // The row reads straight from uiState, so removing or adding an image in the view
            // model redraws the list.
            items(uiState.selectedImages) { uri ->
                SelectedImageItem(
                    uri = uri,
                    onRemove = { viewModel.removeImage(uri) }
                )
            }
        }

        // The ImageOnly filter keeps videos out of the system picker.
        OutlinedButton(
            onClick = {
                imagePicker.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            content = TaskDetailScreenLambdas.addPhotosButtonContent
        )

        Divider(Modifier.padding(vertical = 16.dp))

        Text(
            text = "Documents",
            style = MaterialTheme.typography.titleSmall
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) {
            // A plain forEach inside the scrolling Column composes every document at once, with no
            // lazy loading.
            uiState.selectedDocuments.forEach { uri ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the URI's last path segment, which may not be the file name, and falls
                    // back to "Document" when there is none.
                    Text(
                        text = uri.lastPathSegment ?: "Document",
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodySmall
                    )
                    IconButton(onClick = { viewModel.removeDocument(uri) }, content = TaskDetailScreenLambdas.removeDocumentIcon)
                }
            }
        }

        OutlinedButton(
            onClick = {
                documentPicker.launch(
                    arrayOf(
                        "application/pdf",
                        "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                        "text/csv",
                        "text/plain",
                        "image/*"
                    )
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            content = TaskDetailScreenLambdas.addDocumentsButtonContent
        )

        // Shown only while the view model holds an error message.
        uiState.workSubmitError?.let { error ->
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.padding(top = 16.dp)
            )
        }

        // Submission is blocked while location capture or an earlier submit is running, so one
        // press cannot send twice. Start, end, hours and summary must be non-blank, notes are
        // optional, and the date always has a value. The hours text is not checked to be a number
        // here.
        val canSubmit = !uiState.isCapturingLocation &&
            !uiState.isSubmittingWork &&
            startTime.value.isNotBlank() &&
            endTime.value.isNotBlank() &&
            hoursWorked.value.isNotBlank() &&
            workSummary.value.isNotBlank()

        // Progress is sent as whole numbers; toInt truncates, though the sliders only stop on
        // multiples of 5 anyway.
        Button(
            onClick = {
                viewModel.submitWorkLog(
                    workDate = workDate.value,
                    startTime = startTime.value,
                    endTime = endTime.value,
                    hoursWorked = hoursWorked.value,
                    progressBefore = progressBefore.floatValue.toInt(),
                    progressAfter = progressAfter.floatValue.toInt(),
                    workDescription = workSummary.value,
                    remarks = notes.value
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 24.dp),
            enabled = canSubmit
        ) {
            // Location capture is checked first, so it names the button whenever both busy flags
            // are set.
            Text(
                when {
                    uiState.isCapturingLocation -> "Capturing location..."
                    uiState.isSubmittingWork -> "Submitting..."
                    else -> "Submit Work Log"
                }
            )
        }
    }
}

/**
 * Shows a time picker in an alert dialog and reports the chosen hour and minute; closing the
 * dialog is left to the caller's callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TimePickerDialogWrapper(
    onDismiss: () -> Unit,
    onConfirm: (Int, Int) -> Unit
) {
    // No initial hour or minute is passed, so the library defaults apply. The wrapper leaves
    // composition when its flag clears, so each opening starts fresh, and in 24-hour mode hour
    // runs 0 to 23.
    val state = rememberTimePickerState(is24Hour = true)

    // Confirm does not hide the dialog itself; the caller's onConfirm resets the flag, which
    // removes this composable.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirm(state.hour, state.minute)
                },
                content = TaskDetailScreenLambdas.timePickerOkText
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = TaskDetailScreenLambdas.timePickerCancelText)
        },
        title = { Text("Select time") },
        text = { TimePicker(state = state) }
    )
}
