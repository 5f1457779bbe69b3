/*
 * Wraps a project list reply: a success flag and an optional ProjectItem list.
 */
package com.pellarex.mobile.data.model.project

import com.google.gson.annotations.SerializedName

data class ProjectListResponse(
    @SerializedName("success")   val success: Boolean,
    @SerializedName("projects")  val projects: List<ProjectItem>? = null,
)
