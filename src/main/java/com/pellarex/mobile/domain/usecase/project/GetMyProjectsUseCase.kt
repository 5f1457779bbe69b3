/*
 * Invokable action that fetches the project list from the repository and returns its Result
 * unchanged.
 */
package com.pellarex.mobile.domain.usecase.project

import com.pellarex.mobile.data.model.project.ProjectListResponse
import com.pellarex.mobile.data.repository.ProjectRepository

class GetMyProjectsUseCase(private val repository: ProjectRepository) {
    suspend operator fun invoke(): Result<ProjectListResponse> = repository.getMyProjects()
}
