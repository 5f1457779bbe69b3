package com.pellarex.mobile.core.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File

class PdfDownloadHelper(context: Context) {

    private val appContext = context.applicationContext

    /**
     * Saves the PDF under files/downloads (declared in res/xml/file_paths.xml) and hands it to a
     * PDF viewer. Throws when saving fails or no viewer is installed; callers catch it.
     */
    suspend fun saveAndOpen(body: ResponseBody, filename: String) {
        val file = File(File(appContext.filesDir, "downloads"), filename)
        // The body is streamed from the network, so it is read off the main thread.
        withContext(Dispatchers.IO) {
            file.parentFile?.mkdirs()
            body.use { b -> b.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } } }
        }
        val uri = FileProvider.getUriForFile(appContext, "com.pellarex.mobile.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(intent)
    }
}
