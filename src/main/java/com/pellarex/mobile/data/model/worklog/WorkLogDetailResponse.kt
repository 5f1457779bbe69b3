/*
 * Wraps a work log detail reply; data is null when omitted.
 */
package com.pellarex.mobile.data.model.worklog

import com.google.gson.annotations.SerializedName

data class WorkLogDetailResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: WorkLogDetail? = null,
)
