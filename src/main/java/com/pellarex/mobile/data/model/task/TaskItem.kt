/*
 * Describes one task entry as Gson reads it from JSON, mapping snake_case keys onto properties;
 * project and sub_project arrive as plain names, and both planned dates stay unparsed strings.
 */
package com.pellarex.mobile.data.model.task

import com.google.gson.annotations.SerializedName

data class TaskItem(
    @SerializedName("id")                  val id: Long,
    @SerializedName("task_code")           val taskCode: String? = null,
    @SerializedName("task_name")           val taskName: String,
    @SerializedName("description")         val description: String? = null,
    @SerializedName("project")             val projectName: String? = null,
    @SerializedName("sub_project")         val subProjectName: String? = null,
    @SerializedName("priority")            val priority: String? = null,
    @SerializedName("status")              val status: String? = null,
    @SerializedName("progress")            val progress: Int = 0,
    @SerializedName("planned_start_date")  val plannedStartDate: String? = null,
    @SerializedName("planned_end_date")    val plannedEndDate: String? = null,
    @SerializedName("gps_required")        val gpsRequired: Boolean = false,
    @SerializedName("photo_required")      val photoRequired: Boolean = false,
    @SerializedName("document_required")   val documentRequired: Boolean = false,
    @SerializedName("approval_required")   val approvalRequired: Boolean = false,
    @SerializedName("is_overdue")          val isOverdue: Boolean = false,
)
