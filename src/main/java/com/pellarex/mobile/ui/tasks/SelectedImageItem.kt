/*
 * Draws one chosen image as a square thumbnail with a small remove button laid over it; removal
 * itself is left to the caller's onRemove.
 */
package com.pellarex.mobile.ui.tasks

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

/**
 * One picked photo as a 72dp thumbnail, with a remove button over its top-start corner.
 */
@Composable
fun SelectedImageItem(uri: Uri, onRemove: () -> Unit) {
    // Box stacks its children at the top-start by default, and the button comes after the image,
    // so it is drawn on top of the thumbnail's corner; the end padding spaces thumbnails in a row.
    Box(modifier = Modifier.padding(end = 8.dp)) {
        // Coil loads the uri asynchronously; Crop fills the whole 72dp square, trimming whichever
        // side is longer.
        Image(
            painter = rememberAsyncImagePainter(uri),
            contentDescription = null,
            modifier = Modifier.size(72.dp),
            contentScale = ContentScale.Crop,
        )
        IconButton(
            onClick = onRemove,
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
