/*
 * The list of work log entries.
 */
package com.pellarex.mobile.data.model.worklog

import com.google.gson.annotations.SerializedName

/**
 * data is nullable independently of success; check both.
 */
data class WorkLogListResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<WorkLogItem>? = null,
)
