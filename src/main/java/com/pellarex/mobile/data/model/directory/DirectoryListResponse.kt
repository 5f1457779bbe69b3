/*
 * Directory listing as Gson reads it; data is null when omitted.
 */
package com.pellarex.mobile.data.model.directory

import com.google.gson.annotations.SerializedName

data class DirectoryListResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<DirectoryItem>? = null,
)
