/*
 * Payslip list as Gson reads it; data is null when omitted.
 */
package com.pellarex.mobile.data.model.payslip

import com.google.gson.annotations.SerializedName

data class PayslipListResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<PayslipItem>? = null,
)
