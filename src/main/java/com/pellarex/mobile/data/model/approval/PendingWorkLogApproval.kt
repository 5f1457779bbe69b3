/*
 * Holds one work log entry awaiting approval, filled from JSON by Gson through SerializedName
 * keys; it is the element type of the list in WorkLogApprovalListResponse.
 */
package com.pellarex.mobile.data.model.approval

import com.google.gson.annotations.SerializedName

data class PendingWorkLogApproval(
    @SerializedName("id") val id: Long,
    @SerializedName("employee") val employee: String? = null,
    @SerializedName("employee_code") val employeeCode: String? = null,
    @SerializedName("project") val project: String? = null,
    @SerializedName("sub_project") val subProject: String? = null,
    @SerializedName("task") val task: String? = null,
    @SerializedName("work_date") val workDate: String? = null,
    @SerializedName("hours_worked") val hoursWorked: Double? = null,
    @SerializedName("progress_before") val progressBefore: Int? = null,
    @SerializedName("progress_after") val progressAfter: Int? = null,
    @SerializedName("work_description") val workDescription: String? = null,
    @SerializedName("image_count") val imageCount: Int = 0,
    @SerializedName("document_count") val documentCount: Int = 0,
)
