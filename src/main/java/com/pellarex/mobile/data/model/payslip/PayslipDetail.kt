package com.pellarex.mobile.data.model.payslip

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; the detail screen shows a missing number as zero.
 */
data class PayslipDetail(
    @SerializedName("month") val month: String? = null,
    @SerializedName("year") val year: Int? = null,
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("working_days") val workingDays: Int? = null,
    @SerializedName("present_days") val presentDays: Int? = null,
    @SerializedName("leave_days") val leaveDays: Int? = null,
    @SerializedName("absent_days") val absentDays: Int? = null,
    @SerializedName("overtime_hours") val overtimeHours: Double? = null,
    @SerializedName("basic_salary") val basicSalary: Double? = null,
    @SerializedName("total_allowance") val totalAllowance: Double? = null,
    @SerializedName("gross_salary") val grossSalary: Double? = null,
    @SerializedName("total_deduction") val totalDeduction: Double? = null,
    @SerializedName("net_salary") val netSalary: Double? = null,
    @SerializedName("payment_date") val paymentDate: String? = null,
    @SerializedName("transaction_reference") val transactionReference: String? = null,
    @SerializedName("remarks") val remarks: String? = null,
)
