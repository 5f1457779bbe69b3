/*
 * Employee record as returned inside the login answer.
 */
package com.pellarex.mobile.data.model.auth

import com.google.gson.annotations.SerializedName

/**
 * id, employeeCode, name and email are declared non-null; the other five fields stay null when the
 * JSON leaves them out.
 */
data class Employee(
    @SerializedName("id") val id: Long,
    @SerializedName("employee_code") val employeeCode: String,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("role") val role: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("designation") val designation: String? = null,
    @SerializedName("office_location") val officeLocation: String? = null,
    @SerializedName("profile_photo") val profilePhoto: String? = null
)
