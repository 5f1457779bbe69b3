/*
 * Login body, sent as employee_code and password.
 */
package com.pellarex.mobile.data.model.auth

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("employee_code") val employeeCode: String,
    @SerializedName("password") val password: String
)
