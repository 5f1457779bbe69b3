package com.pellarex.mobile.data.model.worklog

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson builds this through the no-argument constructor and a
 * reply without "images" or "documents" keeps the empty list instead of null.
 */
data class WorkLogDetail(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("project") val project: String? = null,
    @SerializedName("sub_project") val subProject: String? = null,
    @SerializedName("task") val task: String? = null,
    @SerializedName("task_code") val taskCode: String? = null,
    @SerializedName("work_date") val workDate: String? = null,
    @SerializedName("start_time") val startTime: String? = null,
    @SerializedName("end_time") val endTime: String? = null,
    @SerializedName("hours_worked") val hoursWorked: Double? = null,
    @SerializedName("progress_before") val progressBefore: Int? = null,
    @SerializedName("progress_after") val progressAfter: Int? = null,
    @SerializedName("work_description") val workDescription: String? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("approval_remarks") val approvalRemarks: String? = null,
    @SerializedName("remarks") val remarks: String? = null,
    @SerializedName("images") val images: List<WorkLogImage> = emptyList(),
    @SerializedName("documents") val documents: List<WorkLogDocument> = emptyList(),
)
