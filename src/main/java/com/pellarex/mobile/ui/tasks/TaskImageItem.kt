/*
 * Draws one entry of a lazy row of picked images: the Uri at the given index becomes a cropped 72
 * dp thumbnail with a small remove button laid over it. Tapping the button calls
 * viewModel.removeImage with that Uri. The index must fall inside items.
 */
package com.pellarex.mobile.ui.tasks

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

private class TaskImageItem(
    private val items: List<Uri>,
    private val viewModel: TasksViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val uri = items[index]
        // Box stacks the button on top of the image, and the end padding spaces neighbouring
        // thumbnails apart.
        Box(modifier = Modifier.padding(end = 8.dp)) {
            // No content description is given for the thumbnail, so only the remove button carries
            // a label for accessibility.
            Image(
                painter = rememberAsyncImagePainter(uri),
                contentDescription = null,
                modifier = Modifier.size(72.dp),
                contentScale = ContentScale.Crop,
            )
            // The click lambda is remembered with viewModel and uri as keys, so recompositions
            // reuse it until either one changes.
            IconButton(
                onClick = remember(viewModel, uri) { { viewModel.removeImage(uri) } },
                modifier = Modifier.size(24.dp),
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = "Remove",
                    modifier = Modifier.size(14.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
            }
        }
    }
}
