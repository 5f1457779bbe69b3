/*
 * Compose screen that shows one work log in full. WorkLogDetailScreen asks the view model to load
 * the record, then draws from the view model's uiState. It shows a spinner while loading, an error
 * when there is no detail, and otherwise a scrolling column of fields. Below the fields come a
 * horizontal row of photo thumbnails and a list of documents that open their URLs in another app.
 * WorkLogImageThumb and WorkLogDocumentRow each draw a single item for that layout.
 */
package com.pellarex.mobile.ui.worklog

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pellarex.mobile.data.model.worklog.WorkLogDocument
import com.pellarex.mobile.data.model.worklog.WorkLogImage

/**
 * Collecting uiState as Compose state means every state the view model emits recomposes the
 * screen, and the early returns pick exactly one of the three layouts.
 */
@Composable
fun WorkLogDetailScreen(viewModel: WorkLogViewModel, workLogId: Long) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on workLogId, the load runs on first composition and again only when the id changes,
    // not on every recomposition.
    LaunchedEffect(workLogId) {
        viewModel.loadDetail(workLogId)
    }

    // The loading check runs before the detail check, so a selectedDetail still held from an
    // earlier id stays hidden while a new load is in progress.
    if (uiState.isLoadingDetail) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }

    // With no detail loaded the screen shows only the error of a failed load.
    val detail = uiState.selectedDetail ?: run {
        // If error is also null, the screen is left empty.
        uiState.error?.let { Text(it, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // Null fields fall back to placeholders, so a null progressBefore with progressAfter 40
        // reads "Progress: 0% → 40%".
        Text(detail.task ?: "Task", style = MaterialTheme.typography.headlineSmall)
        // The isNullOrBlank check also lets project be passed to Text as a non-null String.
        if (!detail.project.isNullOrBlank()) {
            Text(detail.project, style = MaterialTheme.typography.bodyMedium)
        }
        Text(
            text = "Status: ${detail.status ?: "-"}",
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.bodySmall
        )

        Divider(modifier = Modifier.padding(vertical = 16.dp))

        Text(
            text = "${detail.workDate ?: "-"}   •   ${detail.startTime ?: "-"} to ${detail.endTime ?: "-"}   •   ${detail.hoursWorked ?: 0.0}h",
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = "Progress: ${detail.progressBefore ?: 0}% → ${detail.progressAfter ?: 0}%",
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.bodyMedium
        )

        if (!detail.workDescription.isNullOrBlank()) {
            Text(detail.workDescription, modifier = Modifier.padding(top = 12.dp), style = MaterialTheme.typography.bodyMedium)
        }
        if (!detail.remarks.isNullOrBlank()) {
            Text("Remarks: ${detail.remarks}", modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall)
        }
        if (!detail.approvalRemarks.isNullOrBlank()) {
            Text(
                "Review Remarks: ${detail.approvalRemarks}",
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }
        // The GPS line appears only when both coordinates are non-blank, and the strings are shown
        // exactly as stored.
        if (!detail.latitude.isNullOrBlank() && !detail.longitude.isNullOrBlank()) {
            Text(
                "GPS: ${detail.latitude}, ${detail.longitude}",
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.labelSmall
            )
        }

        if (detail.images.isNotEmpty()) {
            Divider(modifier = Modifier.padding(vertical = 16.dp))
            Text("Photos", style = MaterialTheme.typography.titleSmall)
            // The row scrolls horizontally and composes thumbnails as they come into view.
            LazyRow(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                // Items are addressed by position with no key, so thumbnails follow the order of
                // detail.images.
                items(detail.images.size) { i ->
                    WorkLogImageThumb(detail.images[i])
                }
            }
        }

        if (detail.documents.isNotEmpty()) {
            Divider(modifier = Modifier.padding(vertical = 16.dp))
            Text("Documents", style = MaterialTheme.typography.titleSmall)
            Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                // Documents go in a plain Column because the parent already scrolls vertically, so
                // every row is composed at once.
                detail.documents.forEach { document ->
                    WorkLogDocumentRow(document) {
                        val url = document.url
                        // A document with a null url still shows a clickable row, but tapping it
                        // does nothing.
                        if (url != null) {
                            // ACTION_VIEW hands the parsed URL to whichever installed app handles
                            // its scheme.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun WorkLogImageThumb(image: WorkLogImage) {
    // The image loads asynchronously from image.url, and caption serves as its accessibility
    // description. Padding is applied after size, so the gap sits inside the 90 dp box, leaving 82
    // dp of width for the cropped picture.
    AsyncImage(
        model = image.url,
        contentDescription = image.caption,
        modifier = Modifier.size(90.dp).padding(end = 8.dp),
        contentScale = ContentScale.Crop
    )
}

/**
 * The whole row is the tap target, and the caller decides what a tap does.
 */
@Composable
private fun WorkLogDocumentRow(document: WorkLogDocument, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the name beside it already labels the row.
        Icon(Icons.Default.Description, contentDescription = null)
        Spacer(modifier = Modifier.padding(start = 8.dp))
        // weight(1f) gives the name all the width left after the icon and spacer.
        Text(document.originalName ?: "Document", modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
    }
}
