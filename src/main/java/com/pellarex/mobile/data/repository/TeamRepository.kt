/*
 * Loads the caller's team as a Result by wrapping one API call in the token manager's authorized
 * call.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.team.MyTeamResponse

class TeamRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    suspend fun getMyTeam(): Result<MyTeamResponse> =
        tokenManager.authorizedCall("Failed to load team.") { api.getMyTeam(it) }
}
