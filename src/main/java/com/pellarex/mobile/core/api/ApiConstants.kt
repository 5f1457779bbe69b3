package com.pellarex.mobile.core.api

/**
 * API endpoint path constants.
 * Base URL is resolved dynamically by DynamicBaseUrlInterceptor at runtime.
 */
object ApiConstants {
    /**
     * Paths have no leading '/', so Retrofit appends them to the base URL's path instead of
     * replacing it.
     */
    const val LOGIN              = "login"
    const val CHECK_IN           = "mobile/check-in"
    const val CHECK_OUT          = "mobile/check-out"
    /**
     * LEAVE_LIST and LEAVE_APPLY share one path: GET lists leaves and POST applies for one.
     */
    const val LEAVE_LIST         = "mobile/leave"
    const val LEAVE_APPLY        = "mobile/leave"
    const val LEAVE_TYPES        = "mobile/leave-types"
    /**
     * This is the same base path again; only the /{id}/cancel suffix tells it apart.
     */
    const val LEAVE_CANCEL       = "mobile/leave"          // POST {LEAVE_CANCEL}/{id}/cancel
    const val ATTENDANCE_HISTORY = "attendance/history"    // not under mobile/
    // Approval endpoints
    const val APPROVALS_LEAVE      = "mobile/approvals/leave"            // GET list, POST {id}/approve|reject
    const val APPROVALS_ATTENDANCE = "mobile/approvals/attendance"       // GET list, POST {id}/approve|reject
    const val APPROVALS_WORK_LOGS  = "mobile/approvals/work-logs"        // GET list, POST {id}/approve|reject
    // HR Directory & Holidays
    const val DIRECTORY            = "mobile/directory"
    const val HOLIDAYS             = "mobile/holidays"
    // Device registration
    const val REGISTER_DEVICE      = "mobile/register-device"
    // Work Logs
    const val WORK_LOGS            = "mobile/work-logs"                   // GET list, POST submit
    const val MY_PROJECTS          = "mobile/projects"
    const val MY_TASKS             = "mobile/tasks"

    // Payslips
    const val PAYSLIPS             = "mobile/payslips"
    // Work Log PDF export
    const val WORK_REPORT_PDF      = "mobile/work-logs/report/pdf"
    // Live Location
    const val LIVE_LOCATION        = "mobile/live-location"
    // My Team
    const val MY_TEAM              = "mobile/team"
}
