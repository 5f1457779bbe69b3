/*
 * List of the caller's team members.
 */
package com.pellarex.mobile.data.model.team

import com.google.gson.annotations.SerializedName

/**
 * data is nullable independently of success, so check both before reading members.
 */
data class MyTeamResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<TeamMember>? = null,
)
