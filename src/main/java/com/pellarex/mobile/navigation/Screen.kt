/*
 * Names every navigation destination as an object that carries its route string. A route with a
 * brace placeholder takes an argument, and its object builds the concrete route.
 */
package com.pellarex.mobile.navigation

/** The app's navigation destinations. */
sealed class Screen(val route: String) {
    data object Splash : Screen("splash")
    data object ServerSetup : Screen("server_setup")
    data object Login : Screen("login")
    data object Dashboard : Screen("dashboard")
    data object CheckIn : Screen("check_in")
    data object CheckOut : Screen("check_out")
    data object AttendanceHistory : Screen("attendance_history")
    data object Leave : Screen("leave")
    data object ApplyLeave : Screen("apply_leave")
    data object Approvals : Screen("approvals")
    data object Tasks : Screen("tasks")
    data object Projects : Screen("projects")
    data object TaskDetail : Screen("task_detail")
    data object MyTeam : Screen("my_team")
    data object WorkLogs : Screen("work_logs")
    /**
     * The route keeps the {workLogId} placeholder for registering the destination, and buildRoute
     * fills it in, so buildRoute(42) gives "work_log_detail/42".
     */
    data object WorkLogDetail : Screen("work_log_detail/{workLogId}") {
        fun buildRoute(id: Long): String = "work_log_detail/$id"
    }
    data object Payslips : Screen("payslips")
    /**
     * Follows the same pattern as WorkLogDetail: buildRoute(7) gives "payslip_detail/7", which
     * matches the {payslipId} template.
     */
    data object PayslipDetail : Screen("payslip_detail/{payslipId}") {
        fun buildRoute(id: Long): String = "payslip_detail/$id"
    }
    data object Holidays : Screen("holidays")
    data object Directory : Screen("directory")
    data object Profile : Screen("profile")
    data object EditProfile : Screen("edit_profile")
    data object Settings : Screen("settings")
}
