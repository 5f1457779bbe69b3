/*
 * Each piece of fixed field or button content is held once as a value, so the same lambda instance
 * is passed on every recomposition. Values typed RowScope.() -> Unit fit content slots that take a
 * Row scope, such as a Button's. Plain () -> Unit values fit label, title and icon slots. None of
 * them read state, so they render the same text and icons wherever they are used.
 */
package com.pellarex.mobile.ui.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Static composable lambdas (labels, buttons and icons) shared by the task detail screen.
 */
internal object TaskDetailScreenLambdas {
  internal val workDateLabel: @Composable () -> Unit =
      { Text("Work Date") }
  internal val hoursWorkedLabel: @Composable () -> Unit =
      { Text("Hours Worked") }
  internal val workDescriptionLabel: @Composable () -> Unit =
      { Text("Work Description") }
  internal val startTimeLabel: @Composable () -> Unit =
      { Text("Start Time") }
  internal val pickDateButtonText: @Composable RowScope.() -> Unit = {
      Text(text = "Pick")
  }

  internal val selectTimeTitle: @Composable () -> Unit =
      { Text("Select Time") }
  /**
   * This Cancel and the OK below are the date picker dialog's pair; the time picker has its own
   * separate pair further down.
   */
  internal val datePickerCancelText: @Composable RowScope.() -> Unit = {
      Text(text = "Cancel")
  }

  internal val datePickerOkText: @Composable RowScope.() -> Unit = {
      Text(text = "OK")
  }

  internal val endTimeLabel: @Composable () -> Unit =
      { Text("End Time") }
  internal val timePickerCancelText: @Composable RowScope.() -> Unit = {
      Text(text = "Cancel")
  }

  internal val pickStartTimeButtonText: @Composable RowScope.() -> Unit = {
      Text(text = "Pick")
  }

  internal val pickEndTimeButtonText: @Composable RowScope.() -> Unit = {
      Text(text = "Pick")
  }

  internal val timePickerOkText: @Composable RowScope.() -> Unit = {
      Text(text = "OK")
  }

  /**
   * Same wording as the remarks field on the check-in and check-out screen.
   */
  internal val remarksLabel: @Composable () -> Unit =
      { Text("Remarks (optional)") }
  /**
   * The document and image remove icons are identical, each a red Close icon described as
   * "Remove", but they are kept as separate values.
   */
  internal val removeDocumentIcon: @Composable () -> Unit =
      { Icon(Icons.Default.Close, "Remove", tint = MaterialTheme.colorScheme.error) }
  internal val removeImageIcon: @Composable () -> Unit =
      { Icon(Icons.Default.Close, "Remove", tint = MaterialTheme.colorScheme.error) }
  /**
   * The Spacer gets its 8 dp width from start padding, which leaves that gap between the icon and
   * the text inside the button's Row.
   */
  internal val addDocumentsButtonContent: @Composable RowScope.() -> Unit = {
      Icon(Icons.Default.AttachFile, contentDescription = null)
      Spacer(modifier = Modifier.padding(start = 8.dp))
      Text(text = "Add Documents")
  }

  internal val addPhotosButtonContent: @Composable RowScope.() -> Unit = {
      Icon(Icons.Default.PhotoCamera, contentDescription = null)
      Spacer(modifier = Modifier.padding(start = 8.dp))
      Text(text = "Add Photos")
  }

}
