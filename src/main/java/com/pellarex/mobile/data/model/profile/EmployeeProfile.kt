package com.pellarex.mobile.data.model.profile

import com.google.gson.annotations.SerializedName

/**
 * The employee's own profile. profilePhoto is server-relative; resolve it with
 * ServerConfigManager.resolveMediaUrl.
 */
data class EmployeeProfile(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String? = null,
    @SerializedName("employee_code") val employeeCode: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("designation") val designation: String? = null,
    @SerializedName("department") val department: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("dob") val dob: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("profile_photo") val profilePhoto: String? = null,
)
