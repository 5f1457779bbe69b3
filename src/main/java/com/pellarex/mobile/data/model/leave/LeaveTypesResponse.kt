/*
 * Wraps a leave types reply: a success flag and an optional list of LeaveType entries.
 */
package com.pellarex.mobile.data.model.leave

import com.google.gson.annotations.SerializedName

data class LeaveTypesResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<LeaveType>? = null
)
