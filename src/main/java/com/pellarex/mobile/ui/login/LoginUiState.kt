/*
 * Holds one snapshot of the login screen: its progress, success flag, signed-in employee and
 * message.
 */
package com.pellarex.mobile.ui.login

import com.pellarex.mobile.data.model.auth.Employee

data class LoginUiState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val employee: Employee? = null,
    val error: String? = null
)
