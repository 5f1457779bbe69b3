/*
 * Exposes the repository's team lookup as one callable suspend function taking no arguments.
 */
package com.pellarex.mobile.domain.usecase.team

import com.pellarex.mobile.data.model.team.MyTeamResponse
import com.pellarex.mobile.data.repository.TeamRepository

/** Fetches the caller's team. */
class GetMyTeamUseCase(private val repository: TeamRepository) {
    /**
     * Passes the repository's Result through untouched.
     */
    suspend operator fun invoke(): Result<MyTeamResponse> = repository.getMyTeam()
}
