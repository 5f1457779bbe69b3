/*
 * Describes one leave type from JSON, with paid and required-document flags, optional day limits
 * and a display colour.
 */
package com.pellarex.mobile.data.model.leave

import com.google.gson.annotations.SerializedName

/**
 * Built in Kotlin without those arguments, isPaid is true and requiresDocument is false. The day
 * limits are Doubles, so fractional bounds fit.
 */
data class LeaveType(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String? = null,
    @SerializedName("is_paid") val isPaid: Boolean = true,
    @SerializedName("requires_document") val requiresDocument: Boolean = false,
    @SerializedName("minimum_days") val minimumDays: Double? = null,
    @SerializedName("maximum_days") val maximumDays: Double? = null,
    @SerializedName("color") val color: String? = null
)
