/*
 * Exposes the repository's task list lookup as one callable, argument-free suspend function.
 */
package com.pellarex.mobile.domain.usecase.task

import com.pellarex.mobile.data.model.task.TaskListResponse
import com.pellarex.mobile.data.repository.TaskRepository

/** Lists My Tasks. */
class GetMyTasksUseCase(private val repository: TaskRepository) {
    /**
     * Returns the repository's Result unchanged.
     */
    suspend operator fun invoke(): Result<TaskListResponse> = repository.getMyTasks()
}
