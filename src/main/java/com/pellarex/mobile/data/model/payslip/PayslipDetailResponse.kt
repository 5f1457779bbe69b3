package com.pellarex.mobile.data.model.payslip

import com.google.gson.annotations.SerializedName

/**
 * data holds a single payslip, not a list.
 */
data class PayslipDetailResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: PayslipDetail? = null,
)
