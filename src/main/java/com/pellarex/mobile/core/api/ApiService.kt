/*
 * Declares the app's HTTP API as Retrofit suspend functions, which ApiClient turns into an
 * implementation. Every path is relative and resolves against ApiClient's base URL. Every call
 * except login takes the caller's token and sends it verbatim as the Authorization header, so any
 * scheme prefix must already be in the string. Most calls return Response<T> and leave status
 * checks to the caller. JSON bodies go through Gson, work-log submission goes as multipart form
 * data, and the two PDF downloads stream their bodies.
 */
package com.pellarex.mobile.core.api

import com.pellarex.mobile.data.model.approval.ApprovalActionResponse
import com.pellarex.mobile.data.model.approval.AttendanceApprovalListResponse
import com.pellarex.mobile.data.model.approval.LeaveApprovalListResponse
import com.pellarex.mobile.data.model.approval.WorkLogApprovalListResponse
import com.pellarex.mobile.data.model.attendance.AttendanceHistoryResponse
import com.pellarex.mobile.data.model.attendance.AttendanceResponse
import com.pellarex.mobile.data.model.attendance.CheckInRequest
import com.pellarex.mobile.data.model.attendance.CheckOutRequest
import com.pellarex.mobile.data.model.attendance.LiveLocationRequest
import com.pellarex.mobile.data.model.auth.Employee
import com.pellarex.mobile.data.model.auth.LoginRequest
import com.pellarex.mobile.data.model.auth.LoginResponse
import com.pellarex.mobile.data.model.dashboard.DashboardResponse
import com.pellarex.mobile.data.model.device.RegisterDeviceRequest
import com.pellarex.mobile.data.model.device.RegisterDeviceResponse
import com.pellarex.mobile.data.model.directory.DirectoryListResponse
import com.pellarex.mobile.data.model.holiday.HolidayListResponse
import com.pellarex.mobile.data.model.leave.ApplyLeaveRequest
import com.pellarex.mobile.data.model.leave.LeaveActionResponse
import com.pellarex.mobile.data.model.leave.LeaveListResponse
import com.pellarex.mobile.data.model.leave.LeaveTypesResponse
import com.pellarex.mobile.data.model.payslip.PayslipDetailResponse
import com.pellarex.mobile.data.model.payslip.PayslipListResponse
import com.pellarex.mobile.data.model.project.ProjectListResponse
import com.pellarex.mobile.data.model.task.TaskListResponse
import com.pellarex.mobile.data.model.team.MyTeamResponse
import com.pellarex.mobile.data.model.worklog.WorkLogDetailResponse
import com.pellarex.mobile.data.model.worklog.WorkLogListResponse
import com.pellarex.mobile.data.model.worklog.WorkLogSubmitResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Paths must stay relative, with no leading '/'. A leading slash would resolve from the host root
 * and drop the /api/ segment of the base URL.
 */
interface ApiService {

    /**
     * The only call that sends no Authorization header. The LoginRequest is written by Gson as the
     * JSON body.
     */
    @POST(ApiConstants.LOGIN)
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * The path is written inline instead of coming from ApiConstants, so editing the constants
     * does not move it. The Employee record is the whole response body.
     */
    @GET("mobile/me")
    suspend fun getProfile(
        @Header("Authorization") token: String
    ): Response<Employee>

    /**
     * Unlike the Response<T> calls, a non-2xx status here makes the suspend call throw
     * HttpException. Callers must catch it instead of checking isSuccessful.
     */
    @GET("mobile/dashboard")
    suspend fun getDashboard(
        @Header("Authorization") token: String
    ): DashboardResponse

    @POST(ApiConstants.CHECK_IN)
    suspend fun checkIn(
        @Header("Authorization") token: String,
        @Body request: CheckInRequest
    ): Response<AttendanceResponse>

    @POST(ApiConstants.CHECK_OUT)
    suspend fun checkOut(
        @Header("Authorization") token: String,
        @Body request: CheckOutRequest
    ): Response<AttendanceResponse>

    /**
     * Uses the same path as applyLeave. Only the HTTP method, GET here and POST there, separates
     * the two actions.
     */
    @GET(ApiConstants.LEAVE_LIST)
    suspend fun getMyLeaves(
        @Header("Authorization") token: String
    ): Response<LeaveListResponse>

    @POST(ApiConstants.LEAVE_APPLY)
    suspend fun applyLeave(
        @Header("Authorization") token: String,
        @Body request: ApplyLeaveRequest
    ): Response<LeaveActionResponse>

    @POST("${ApiConstants.LEAVE_CANCEL}/{id}/cancel")
    suspend fun cancelLeave(
        @Header("Authorization") token: String,
        @Path("id") leaveId: Long
    ): Response<LeaveActionResponse>

    @GET(ApiConstants.LEAVE_TYPES)
    suspend fun getLeaveTypes(
        @Header("Authorization") token: String
    ): Response<LeaveTypesResponse>

    @GET(ApiConstants.ATTENDANCE_HISTORY)
    suspend fun getAttendanceHistory(
        @Header("Authorization") token: String
    ): Response<AttendanceHistoryResponse>

    /**
     * Response<Unit> discards any body, so callers learn the outcome only from the status code.
     */
    @POST("mobile/logout")
    suspend fun logout(@Header("Authorization") token: String): Response<Unit>

    /**
     * Handles the response the same way as logout: the status code is the whole answer and there
     * is no body to parse.
     */
    @GET("mobile/validate-token")
    suspend fun validateToken(@Header("Authorization") token: String): Response<Unit>

    // ── Approval endpoints ──────────────────────────────────────────────────

    @GET(ApiConstants.APPROVALS_LEAVE)
    suspend fun getPendingLeaveApprovals(
        @Header("Authorization") token: String
    ): Response<LeaveApprovalListResponse>

    @GET(ApiConstants.APPROVALS_ATTENDANCE)
    suspend fun getPendingAttendanceApprovals(
        @Header("Authorization") token: String
    ): Response<AttendanceApprovalListResponse>

    /**
     * Approve and reject differ only in the last path segment. E.g. leaveId 7 posts to
     * mobile/approvals/leave/7/approve, with no body.
     */
    @POST("${ApiConstants.APPROVALS_LEAVE}/{id}/approve")
    suspend fun approveLeave(
        @Header("Authorization") token: String,
        @Path("id") leaveId: Long
    ): Response<ApprovalActionResponse>

    /**
     * Mirrors approveLeave but ends in /reject. Neither leave action takes a body, unlike the
     * work-log pair.
     */
    @POST("${ApiConstants.APPROVALS_LEAVE}/{id}/reject")
    suspend fun rejectLeave(
        @Header("Authorization") token: String,
        @Path("id") leaveId: Long
    ): Response<ApprovalActionResponse>

    /**
     * Uses the same {id}/approve shape under the attendance approvals path. E.g. approvalId 3
     * gives mobile/approvals/attendance/3/approve.
     */
    @POST("${ApiConstants.APPROVALS_ATTENDANCE}/{id}/approve")
    suspend fun approveAttendance(
        @Header("Authorization") token: String,
        @Path("id") approvalId: Long
    ): Response<ApprovalActionResponse>

    @POST("${ApiConstants.APPROVALS_ATTENDANCE}/{id}/reject")
    suspend fun rejectAttendance(
        @Header("Authorization") token: String,
        @Path("id") approvalId: Long
    ): Response<ApprovalActionResponse>

    // ── HR Directory & Holidays endpoints ───────────────────────────────────

    @GET(ApiConstants.DIRECTORY)
    suspend fun getDirectory(
        @Header("Authorization") token: String,
        @Query("search") search: String? = null
    ): Response<DirectoryListResponse>

    /**
     * A null year is left out of the URL entirely, and so is a null search in getDirectory. E.g.
     * search "eng" yields mobile/directory?search=eng, while null yields plain mobile/directory.
     */
    @GET(ApiConstants.HOLIDAYS)
    suspend fun getHolidays(
        @Header("Authorization") token: String,
        @Query("year") year: Int? = null
    ): Response<HolidayListResponse>

    // ── Device registration ──────────────────────────────────────────────────

    @POST(ApiConstants.REGISTER_DEVICE)
    suspend fun registerDevice(
        @Header("Authorization") token: String,
        @Body request: RegisterDeviceRequest
    ): Response<RegisterDeviceResponse>

    // ── Work Log Approval endpoints ──────────────────────────────────────────

    @GET(ApiConstants.APPROVALS_WORK_LOGS)
    suspend fun getPendingWorkLogApprovals(
        @Header("Authorization") token: String
    ): Response<WorkLogApprovalListResponse>

    /**
     * Unlike the leave and attendance actions, this one requires a body. Gson writes the map as a
     * flat JSON object: mapOf("k" to "v") gives {"k":"v"}, and an empty map sends {}.
     */
    @POST("${ApiConstants.APPROVALS_WORK_LOGS}/{id}/approve")
    suspend fun approveWorkLog(
        @Header("Authorization") token: String,
        @Path("id") workLogId: Long,
        @Body body: Map<String, String>
    ): Response<ApprovalActionResponse>

    /**
     * Takes the same map body as approveWorkLog; only the trailing path segment differs.
     */
    @POST("${ApiConstants.APPROVALS_WORK_LOGS}/{id}/reject")
    suspend fun rejectWorkLog(
        @Header("Authorization") token: String,
        @Path("id") workLogId: Long,
        @Body body: Map<String, String>
    ): Response<ApprovalActionResponse>

    // ── Work Log endpoints ───────────────────────────────────────────────────

    @GET(ApiConstants.WORK_LOGS)
    suspend fun getMyWorkLogs(
        @Header("Authorization") token: String
    ): Response<WorkLogListResponse>

    /**
     * workLogId fills the path, e.g. 15 gives GET mobile/work-logs/15. It shares the base path
     * with getMyWorkLogs and with submitWorkLog's POST.
     */
    @GET("${ApiConstants.WORK_LOGS}/{id}")
    suspend fun getWorkLogDetail(
        @Header("Authorization") token: String,
        @Path("id") workLogId: Long
    ): Response<WorkLogDetailResponse>

    /**
     * Each named RequestBody becomes one form field, and a null optional part (progress_before,
     * latitude, longitude, remarks) is left out. Each MultipartBody.Part in images and documents
     * is sent as-is with its own Content-Disposition, and an empty list adds no parts. Callers
     * build every RequestBody, including its media type.
     */
    @Multipart
    @POST(ApiConstants.WORK_LOGS)
    suspend fun submitWorkLog(
        @Header("Authorization") token: String,
        @Part("project_task_id") projectTaskId: RequestBody,
        @Part("work_date") workDate: RequestBody,
        @Part("start_time") startTime: RequestBody,
        @Part("end_time") endTime: RequestBody,
        @Part("hours_worked") hoursWorked: RequestBody,
        @Part("progress_before") progressBefore: RequestBody?,
        @Part("progress_after") progressAfter: RequestBody,
        @Part("work_description") workDescription: RequestBody,
        @Part("latitude") latitude: RequestBody?,
        @Part("longitude") longitude: RequestBody?,
        @Part("remarks") remarks: RequestBody?,
        @Part images: List<MultipartBody.Part>,
        @Part documents: List<MultipartBody.Part>
    ): Response<WorkLogSubmitResponse>

    @GET(ApiConstants.MY_PROJECTS)
    suspend fun getMyProjects(
        @Header("Authorization") token: String
    ): Response<ProjectListResponse>

    @GET(ApiConstants.MY_TASKS)
    suspend fun getMyTasks(
        @Header("Authorization") token: String
    ): Response<TaskListResponse>

    @GET(ApiConstants.PAYSLIPS)
    suspend fun getMyPayslips(
        @Header("Authorization") token: String
    ): Response<PayslipListResponse>

    /**
     * payslipId fills the path, e.g. 9 gives mobile/payslips/9. The PDF download below appends
     * /pdf to the same path.
     */
    @GET("${ApiConstants.PAYSLIPS}/{id}")
    suspend fun getPayslipDetail(
        @Header("Authorization") token: String,
        @Path("id") payslipId: Long
    ): Response<PayslipDetailResponse>

    @Streaming
    @GET("${ApiConstants.PAYSLIPS}/{id}/pdf")
    suspend fun downloadPayslipPdf(
        @Header("Authorization") token: String,
        @Path("id") payslipId: Long
    ): Response<ResponseBody>

    // ── Live Location ────────────────────────────────────────────────────────

    @POST(ApiConstants.LIVE_LOCATION)
    suspend fun liveLocation(
        @Header("Authorization") token: String,
        @Body request: LiveLocationRequest
    ): Response<Unit>

    // ── My Team ──────────────────────────────────────────────────────────────

    @GET(ApiConstants.MY_TEAM)
    suspend fun getMyTeam(
        @Header("Authorization") token: String
    ): Response<MyTeamResponse>

    // ── Work Log PDF Export ──────────────────────────────────────────────────

    @Streaming
    @GET(ApiConstants.WORK_REPORT_PDF)
    suspend fun downloadWorkReportPdf(
        @Header("Authorization") token: String,
        @Query("period") period: String
    ): Response<ResponseBody>
}
