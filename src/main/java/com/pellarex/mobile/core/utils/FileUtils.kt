package com.pellarex.mobile.core.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

object FileUtils {

    /** A picked file copied into the app's cache, with the name and type the picker reported. */
    data class PickedFile(
        val file: File,
        val mimeType: String,
        val displayName: String
    )

    /**
     * Copies the content behind [uri] into the cache directory, so it can be uploaded as a plain
     * file. Name and type come from the ContentResolver.
     */
    fun uriToPickedFile(context: Context, uri: Uri): PickedFile {
        val resolver = context.contentResolver
        val mimeType = resolver.getType(uri) ?: "application/octet-stream"
        val displayName = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?: uri.lastPathSegment
            ?: "file"
        val file = File(context.cacheDir, "upload_${System.nanoTime()}_$displayName")
        val input = resolver.openInputStream(uri) ?: throw FileNotFoundException("Cannot read $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return PickedFile(file, mimeType, displayName)
    }
}
