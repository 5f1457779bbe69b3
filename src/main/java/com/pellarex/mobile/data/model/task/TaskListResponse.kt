/*
 * Wraps a task list reply, whose tasks arrive under the "data" key.
 */
package com.pellarex.mobile.data.model.task

import com.google.gson.annotations.SerializedName

data class TaskListResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<TaskItem>? = null,
)
