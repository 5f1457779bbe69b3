/*
 * Fetches dashboard data, sending the stored token as a "Bearer" value.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.dashboard.DashboardResponse

class DashboardRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {

    /**
     * The body is returned directly, so a failed HTTP call surfaces as an exception rather than a
     * status code.
     */
    suspend fun getDashboard(): DashboardResponse {

        val token =
            tokenManager.getToken()

        return api.getDashboard(
            "Bearer $token"
        )
    }
}
