/*
 * One work log entry as the server lists it.
 */
package com.pellarex.mobile.data.model.worklog

import com.google.gson.annotations.SerializedName

/**
 * imageCount and documentCount are non-null Int, so a missing key reads as 0; progressBefore,
 * progressAfter and the other fields stay null when they are absent.
 */
data class WorkLogItem(
    @SerializedName("id") val id: Long,
    @SerializedName("task") val task: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("project") val project: String? = null,
    @SerializedName("work_date") val workDate: String? = null,
    @SerializedName("hours_worked") val hoursWorked: Double? = null,
    @SerializedName("progress_before") val progressBefore: Int? = null,
    @SerializedName("progress_after") val progressAfter: Int? = null,
    @SerializedName("image_count") val imageCount: Int = 0,
    @SerializedName("document_count") val documentCount: Int = 0,
    @SerializedName("approval_remarks") val approvalRemarks: String? = null,
)
