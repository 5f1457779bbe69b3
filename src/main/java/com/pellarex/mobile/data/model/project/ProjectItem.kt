/*
 * Describes one project entry as Gson reads it from JSON, mapping snake_case keys onto camelCase
 * properties; only id and projectName have to be given when it is built in Kotlin.
 */
package com.pellarex.mobile.data.model.project

import com.google.gson.annotations.SerializedName

data class ProjectItem(
    @SerializedName("id")            val id: Long,
    @SerializedName("project_code")  val projectCode: String? = null,
    @SerializedName("project_name")  val projectName: String,
    @SerializedName("client_name")   val clientName: String? = null,
    @SerializedName("status")        val status: String? = null,
    @SerializedName("priority")      val priority: String? = null,
    @SerializedName("progress")      val progress: Int = 0,
)
