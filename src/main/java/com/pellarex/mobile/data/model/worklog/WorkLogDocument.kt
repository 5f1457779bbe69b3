/*
 * Holds one document of a work log, as listed in WorkLogDetail.documents; isVerified reads false
 * when the reply lacks is_verified.
 */
package com.pellarex.mobile.data.model.worklog

import com.google.gson.annotations.SerializedName

data class WorkLogDocument(
    @SerializedName("id") val id: Long,
    @SerializedName("url") val url: String? = null,
    @SerializedName("original_name") val originalName: String? = null,
    @SerializedName("document_type") val documentType: String? = null,
    @SerializedName("is_verified") val isVerified: Boolean = false,
)
