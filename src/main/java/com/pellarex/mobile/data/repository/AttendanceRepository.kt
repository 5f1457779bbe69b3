/*
 * Wraps the attendance calls of ApiService. Each method reads the stored token, passes it as a
 * "Bearer" value along with the request, and returns the raw Retrofit Response for the caller to
 * inspect. Only check-in logs the request, status code, body and error text under the CHECK_IN
 * tag.
 */
package com.pellarex.mobile.data.repository

import android.util.Log
import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.attendance.AttendanceHistoryResponse
import com.pellarex.mobile.data.model.attendance.AttendanceResponse
import com.pellarex.mobile.data.model.attendance.CheckInRequest
import com.pellarex.mobile.data.model.attendance.CheckOutRequest
import com.pellarex.mobile.data.model.attendance.LiveLocationRequest
import retrofit2.Response

class AttendanceRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {

    suspend fun checkIn(
        request: CheckInRequest
    ): Response<AttendanceResponse> {

        // The token is read on each call rather than kept in a field, so a token changed in
        // TokenManager is used by the next request.
        val token =
            tokenManager.getToken()

        Log.d(
            "CHECK_IN",
            "Request = $request"
        )

        val response =
            api.checkIn(
                "Bearer $token",
                request
            )

        Log.d(
            "CHECK_IN",
            "HTTP = ${response.code()}"
        )

        Log.d(
            "CHECK_IN",
            "Body = ${response.body()}"
        )

        // Retrofit gives a null errorBody() on a successful response, so in that case this logs
        // "Error = null".
        Log.d(
            "CHECK_IN",
            "Error = ${response.errorBody()?.string()}"
        )

        return response
    }

    suspend fun checkOut(
        request: CheckOutRequest
    ): Response<AttendanceResponse> {

        val token =
            tokenManager.getToken()

        return api.checkOut(
            "Bearer $token",
            request
        )
    }

    suspend fun getAttendanceHistory():
            Response<AttendanceHistoryResponse> {

        val token =
            tokenManager.getToken()

        return api.getAttendanceHistory(
            "Bearer $token"
        )
    }

    /**
     * The Response<Unit> type means callers can act only on the status, since no body is parsed.
     */
    suspend fun liveLocation(
        request: LiveLocationRequest
    ): Response<Unit> {

        val token =
            tokenManager.getToken()

        return api.liveLocation(
            "Bearer $token",
            request
        )
    }
}
