/*
 * Holds one image of a work log, as listed in WorkLogDetail.images; isPrimary reads false when the
 * reply lacks is_primary.
 */
package com.pellarex.mobile.data.model.worklog

import com.google.gson.annotations.SerializedName

data class WorkLogImage(
    @SerializedName("id") val id: Long,
    @SerializedName("url") val url: String? = null,
    @SerializedName("original_name") val originalName: String? = null,
    @SerializedName("caption") val caption: String? = null,
    @SerializedName("is_primary") val isPrimary: Boolean = false,
)
