package com.pellarex.mobile.data.model.leave

import com.google.gson.annotations.SerializedName

/**
 * Dates are yyyy-MM-dd; session is "full_day", "first_half" or "second_half".
 */
data class ApplyLeaveRequest(
    @SerializedName("leave_type_id") val leaveTypeId: Long,
    @SerializedName("from_date")     val fromDate: String,
    @SerializedName("to_date")       val toDate: String,
    @SerializedName("session")       val session: String,
    @SerializedName("reason")        val reason: String,
)
