/*
 * Answer to submitting a work log.
 */
package com.pellarex.mobile.data.model.worklog

import com.google.gson.annotations.SerializedName

/**
 * message is optional, so callers need fallback text.
 */
data class WorkLogSubmitResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
)
