package com.pellarex.mobile.ui.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Static composable lambdas (labels, buttons and icons) shared by the task detail screen.
 */
internal object ComposableSingletonsTaskDetailScreenKt {
  internal val `lambda$457031209`: @Composable () -> Unit =
      { -> androidx.compose.material3.Text("Work Date") }
  internal val `lambda$173347282`: @Composable () -> Unit =
      { -> androidx.compose.material3.Text("Hours Worked") }
  internal val `lambda$-688956879`: @Composable () -> Unit =
      { -> androidx.compose.material3.Text("Work Description") }
  internal val `lambda$-485067835`: @Composable () -> Unit =
      { -> androidx.compose.material3.Text("Start Time") }
  /**
   * The RowScope receiver makes this slot content for a Row-based container. The other "Pick"
   * entries are separate values, so changing this text changes only its own use.
   */
  internal val `lambda$-1351514299`: @Composable RowScope.() -> Unit = {
          androidx.compose.material3.Text(text = "Pick")
      } 
  
  internal val `lambda$-963261601`: @Composable () -> Unit =
      { -> androidx.compose.material3.Text("Select Time") }
  internal val `lambda$-1322604234`: @Composable RowScope.() -> Unit = {
          androidx.compose.material3.Text(text = "Cancel")
      } 
  
  internal val `lambda$-732244840`: @Composable RowScope.() -> Unit = {
          androidx.compose.material3.Text(text = "OK")
      } 
  
  internal val `lambda$704104366`: @Composable () -> Unit =
      { -> androidx.compose.material3.Text("End Time") }
  internal val `lambda$-1277117414`: @Composable RowScope.() -> Unit = {
          androidx.compose.material3.Text(text = "Cancel")
      } 
  
  internal val `lambda$-458821207`: @Composable RowScope.() -> Unit = {
          androidx.compose.material3.Text(text = "Pick")
      } 
  
  internal val `lambda$1272707886`: @Composable RowScope.() -> Unit = {
          androidx.compose.material3.Text(text = "Pick")
      } 
  
  internal val `lambda$574712`: @Composable RowScope.() -> Unit = {
          androidx.compose.material3.Text(text = "OK")
      } 
  
  internal val `lambda$-1551261040`: @Composable () -> Unit =
      { -> androidx.compose.material3.Text("Remarks (optional)") }
  /**
   * The icon is the only content here, so "Remove" is what accessibility services announce. The
   * tint is read from MaterialTheme when composed, so it follows the active color scheme.
   */
  internal val `lambda$-1506939696`: @Composable () -> Unit =
      { -> androidx.compose.material3.Icon(Icons.Default.Close, "Remove", tint = MaterialTheme.colorScheme.error) }
  internal val `lambda$1385001302`: @Composable () -> Unit =
      { -> androidx.compose.material3.Icon(Icons.Default.Close, "Remove", tint = MaterialTheme.colorScheme.error) }
  /**
   * The icon has no content description because the "Add Documents" text in the same row already
   * labels the button for accessibility services. The Spacer has no size of its own, so its 8dp
   * start padding is the gap between icon and text.
   */
  internal val `lambda$-1832047238`: @Composable RowScope.() -> Unit = {
                  androidx.compose.material3.Icon(Icons.Default.AttachFile,
                          contentDescription = (null as kotlin.String?))
                  androidx.compose.foundation.layout.Spacer(modifier
                          =
                      Modifier
                          .padding(
                          start = (8.dp)
                          
                      )
                  )
                  androidx.compose.material3.Text(text = ("Add Documents"))
              } 
  
  /**
   * Same layout as the documents button: an unlabeled icon, an 8dp gap, then the text that labels
   * the button.
   */
  internal val `lambda$517514193`: @Composable RowScope.() -> Unit = {
                  androidx.compose.material3.Icon(Icons.Default.PhotoCamera,
                          contentDescription = (null as kotlin.String?))
                  androidx.compose.foundation.layout.Spacer(modifier
                          =
                      Modifier
                          .padding(
                          start = (8.dp)
                          
                      )
                  )
                  androidx.compose.material3.Text(text = ("Add Photos"))
              } 
  
}
