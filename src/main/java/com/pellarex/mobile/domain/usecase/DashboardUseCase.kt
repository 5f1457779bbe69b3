/*
 * Exposes the dashboard repository's fetch as a callable use case.
 */
package com.pellarex.mobile.domain.usecase

import com.pellarex.mobile.data.model.dashboard.DashboardResponse
import com.pellarex.mobile.data.repository.DashboardRepository

class DashboardUseCase(private val repository: DashboardRepository) {
    /**
     * Returns the body type directly, unlike the attendance use cases' Response wrappers.
     */
    suspend operator fun invoke(): DashboardResponse = repository.getDashboard()
}
