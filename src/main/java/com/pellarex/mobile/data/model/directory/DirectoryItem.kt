/*
 * One employee in the directory listing: only id is non-nullable, and every other field, the
 * profile photo path included, is null when the JSON leaves it out.
 */
package com.pellarex.mobile.data.model.directory

import com.google.gson.annotations.SerializedName

data class DirectoryItem(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String? = null,
    @SerializedName("employee_code") val employeeCode: String? = null,
    @SerializedName("designation") val designation: String? = null,
    @SerializedName("department") val department: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("profile_photo") val profilePhoto: String? = null,
)
