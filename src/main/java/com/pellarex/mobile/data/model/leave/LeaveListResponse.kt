/*
 * Wraps a leave list reply: a success flag and an optional list of LeaveItem entries.
 */
package com.pellarex.mobile.data.model.leave

import com.google.gson.annotations.SerializedName

data class LeaveListResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<LeaveItem>? = null
)
