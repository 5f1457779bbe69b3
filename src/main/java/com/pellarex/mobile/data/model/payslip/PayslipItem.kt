/*
 * One row of the payslip list: only id is non-nullable, and the rest is null when missing from the
 * JSON.
 */
package com.pellarex.mobile.data.model.payslip

import com.google.gson.annotations.SerializedName

data class PayslipItem(
    @SerializedName("id") val id: Long,
    @SerializedName("month") val month: String? = null,
    @SerializedName("year") val year: Int? = null,
    @SerializedName("net_salary") val netSalary: Double? = null,
    @SerializedName("payment_status") val paymentStatus: String? = null,
)
