/*
 * Builds the app's dependency graph by hand inside one composable and declares every navigation
 * route. Each feature gets a repository built on the shared API service and token manager, then
 * use cases, then a view model factory. Every view model is obtained above the NavHost, so all
 * destinations share one instance of each. Control starts on the splash route, where
 * appStartupCheck picks the next screen. A login-success effect then loads the role and swaps
 * Login for Dashboard, which fans out to the feature screens; logout clears the whole back stack.
 * Detail screens get their data either from a selection held in a shared view model (tasks) or
 * from an id in the route (work logs, payslips).
 */
package com.pellarex.mobile.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.pellarex.mobile.core.api.ApiClient
import com.pellarex.mobile.core.datastore.AppRole
import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.core.utils.PdfDownloadHelper
import com.pellarex.mobile.data.repository.ApprovalRepository
import com.pellarex.mobile.data.repository.AttendanceRepository
import com.pellarex.mobile.data.repository.DashboardRepository
import com.pellarex.mobile.data.repository.DirectoryRepository
import com.pellarex.mobile.data.repository.HolidayRepository
import com.pellarex.mobile.data.repository.LeaveRepository
import com.pellarex.mobile.data.repository.LoginRepository
import com.pellarex.mobile.data.repository.PayslipRepository
import com.pellarex.mobile.data.repository.ProjectRepository
import com.pellarex.mobile.data.repository.TaskRepository
import com.pellarex.mobile.data.repository.TeamRepository
import com.pellarex.mobile.data.repository.WorkLogRepository
import com.pellarex.mobile.domain.usecase.CheckInUseCase
import com.pellarex.mobile.domain.usecase.CheckOutUseCase
import com.pellarex.mobile.domain.usecase.DashboardUseCase
import com.pellarex.mobile.domain.usecase.GetAttendanceHistoryUseCase
import com.pellarex.mobile.domain.usecase.LiveLocationUseCase
import com.pellarex.mobile.domain.usecase.LoginUseCase
import com.pellarex.mobile.domain.usecase.approval.AttendanceApprovalActionUseCase
import com.pellarex.mobile.domain.usecase.approval.GetPendingApprovalsUseCase
import com.pellarex.mobile.domain.usecase.approval.LeaveApprovalActionUseCase
import com.pellarex.mobile.domain.usecase.approval.WorkLogApprovalActionUseCase
import com.pellarex.mobile.domain.usecase.directory.GetDirectoryUseCase
import com.pellarex.mobile.domain.usecase.holiday.GetHolidaysUseCase
import com.pellarex.mobile.domain.usecase.leave.ApplyLeaveUseCase
import com.pellarex.mobile.domain.usecase.leave.CancelLeaveUseCase
import com.pellarex.mobile.domain.usecase.leave.GetLeaveTypesUseCase
import com.pellarex.mobile.domain.usecase.leave.GetMyLeavesUseCase
import com.pellarex.mobile.domain.usecase.payslip.DownloadPayslipPdfUseCase
import com.pellarex.mobile.domain.usecase.payslip.GetMyPayslipsUseCase
import com.pellarex.mobile.domain.usecase.payslip.GetPayslipDetailUseCase
import com.pellarex.mobile.domain.usecase.project.GetMyProjectsUseCase
import com.pellarex.mobile.domain.usecase.task.GetMyTasksUseCase
import com.pellarex.mobile.domain.usecase.team.GetMyTeamUseCase
import com.pellarex.mobile.domain.usecase.worklog.DownloadWorkReportUseCase
import com.pellarex.mobile.domain.usecase.worklog.GetMyWorkLogsUseCase
import com.pellarex.mobile.domain.usecase.worklog.GetWorkLogDetailUseCase
import com.pellarex.mobile.domain.usecase.worklog.SubmitWorkLogUseCase
import com.pellarex.mobile.location.LocationService
import com.pellarex.mobile.ui.approval.ApprovalScreen
import com.pellarex.mobile.ui.approval.ApprovalViewModel
import com.pellarex.mobile.ui.approval.ApprovalViewModelFactory
import com.pellarex.mobile.ui.attendance.AttendanceViewModel
import com.pellarex.mobile.ui.attendance.AttendanceViewModelFactory
import com.pellarex.mobile.ui.attendance.screen.AttendanceHistoryScreen
import com.pellarex.mobile.ui.attendance.screen.CheckInScreen
import com.pellarex.mobile.ui.attendance.screen.CheckOutScreen
import com.pellarex.mobile.ui.dashboard.DashboardScreen
import com.pellarex.mobile.ui.dashboard.DashboardViewModel
import com.pellarex.mobile.ui.dashboard.DashboardViewModelFactory
import com.pellarex.mobile.ui.directory.DirectoryScreen
import com.pellarex.mobile.ui.directory.DirectoryViewModel
import com.pellarex.mobile.ui.directory.DirectoryViewModelFactory
import com.pellarex.mobile.ui.holiday.HolidayCalendarScreen
import com.pellarex.mobile.ui.holiday.HolidayViewModel
import com.pellarex.mobile.ui.holiday.HolidayViewModelFactory
import com.pellarex.mobile.ui.leave.ApplyLeaveScreen
import com.pellarex.mobile.ui.leave.LeaveScreen
import com.pellarex.mobile.ui.leave.LeaveViewModel
import com.pellarex.mobile.ui.leave.LeaveViewModelFactory
import com.pellarex.mobile.ui.login.LoginScreen
import com.pellarex.mobile.ui.login.LoginViewModel
import com.pellarex.mobile.ui.login.LoginViewModelFactory
import com.pellarex.mobile.ui.payslip.PayslipDetailScreen
import com.pellarex.mobile.ui.payslip.PayslipListScreen
import com.pellarex.mobile.ui.payslip.PayslipViewModel
import com.pellarex.mobile.ui.payslip.PayslipViewModelFactory
import com.pellarex.mobile.ui.profile.EditProfileScreen
import com.pellarex.mobile.ui.profile.EditProfileViewModel
import com.pellarex.mobile.ui.profile.ProfileScreen
import com.pellarex.mobile.ui.profile.ProfileViewModel
import com.pellarex.mobile.ui.projects.ProjectsListViewModel
import com.pellarex.mobile.ui.projects.ProjectsListViewModelFactory
import com.pellarex.mobile.ui.projects.ProjectsScreen
import com.pellarex.mobile.ui.server.ServerSetupScreen
import com.pellarex.mobile.ui.server.ServerSetupViewModel
import com.pellarex.mobile.ui.server.ServerSetupViewModelFactory
import com.pellarex.mobile.ui.tasks.TaskDetailScreen
import com.pellarex.mobile.ui.tasks.TasksScreen
import com.pellarex.mobile.ui.tasks.TasksViewModel
import com.pellarex.mobile.ui.tasks.TasksViewModelFactory
import com.pellarex.mobile.ui.team.MyTeamScreen
import com.pellarex.mobile.ui.team.TeamViewModel
import com.pellarex.mobile.ui.team.TeamViewModelFactory
import com.pellarex.mobile.ui.worklog.WorkLogDetailScreen
import com.pellarex.mobile.ui.worklog.WorkLogListScreen
import com.pellarex.mobile.ui.worklog.WorkLogViewModel
import com.pellarex.mobile.ui.worklog.WorkLogViewModelFactory
import kotlinx.coroutines.launch

/**
 * Root composable that wires the graph and hosts the NavHost. The objects below are plain locals,
 * so each recomposition builds them again. Only the remembered values and view models already held
 * by the owner persist.
 */
@Composable
fun AppNavigation(modifier: Modifier = Modifier) {
    // The context passed to the token manager, config manager, location service, PDF helper and
    // two factories.
    val context = LocalContext.current
    // One TokenManager is passed to every repository below. It is also used directly here to read
    // the role and the token and to log out.
    val tokenManager = TokenManager(context)
    // A single API service from ApiClient is given to every repository and used directly for the
    // logout call.
    val apiService = ApiClient.apiService
    
    // Setup Dependencies
    val serverConfigManager = ServerConfigManager(context)
    // viewModel() is called outside the NavHost, so the view model is held by the surrounding
    // ViewModelStoreOwner rather than by a back stack entry. It outlives navigation between
    // routes. The factory is only used when that owner has no instance yet; later recompositions
    // get the stored one. The same holds for every viewModel() call below.
    val serverSetupViewModel: ServerSetupViewModel = viewModel(factory = ServerSetupViewModelFactory(serverConfigManager))

    // The login chain is repository, then use case, then view model. The same TokenManager
    // instance is used at the success effect to read the role.
    val loginRepository = LoginRepository(apiService, tokenManager)
    val loginUseCase = LoginUseCase(loginRepository)
    // LoginViewModelFactory takes the context as well as the use case.
    val loginViewModel: LoginViewModel = viewModel(factory = LoginViewModelFactory(context, loginUseCase))

    val dashboardRepository = DashboardRepository(apiService, tokenManager)
    val dashboardUseCase = DashboardUseCase(dashboardRepository)
    // The factory is built here, but the dashboard view model is fetched further down. Order does
    // not matter, because nothing uses it before the NavHost.
    val dashboardViewModelFactory = DashboardViewModelFactory(dashboardUseCase, serverConfigManager)

    val attendanceRepository = AttendanceRepository(apiService, tokenManager)
    // All four attendance use cases share one repository. The resulting view model serves
    // check-in, check-out and history.
    val attendanceViewModelFactory = AttendanceViewModelFactory(
        CheckInUseCase(attendanceRepository),
        CheckOutUseCase(attendanceRepository),
        LiveLocationUseCase(attendanceRepository),
        GetAttendanceHistoryUseCase(attendanceRepository)
    )

    val leaveRepository = LeaveRepository(apiService, tokenManager)
    // One leave view model serves both the leave list and the apply-leave screen. Cancelling from
    // the list therefore acts on the same state the list shows.
    val leaveViewModel: LeaveViewModel = viewModel(
        factory = LeaveViewModelFactory(
            GetMyLeavesUseCase(leaveRepository),
            GetLeaveTypesUseCase(leaveRepository),
            ApplyLeaveUseCase(leaveRepository),
            CancelLeaveUseCase(leaveRepository)
        )
    )

    val approvalRepository = ApprovalRepository(apiService, tokenManager)
    // All four approval use cases share one repository behind the approvals screen.
    val approvalViewModel: ApprovalViewModel = viewModel(
        factory = ApprovalViewModelFactory(
            GetPendingApprovalsUseCase(approvalRepository),
            LeaveApprovalActionUseCase(approvalRepository),
            AttendanceApprovalActionUseCase(approvalRepository),
            WorkLogApprovalActionUseCase(approvalRepository)
        )
    )

    // The location service goes only to the tasks factory.
    val locationService = LocationService(context)

    // Tasks
    val taskRepository = TaskRepository(apiService, tokenManager)
    // The work log repository is shared. The tasks view model uses it to submit logs, and the work
    // log view model further down uses it to list, open and download them.
    val workLogRepository = WorkLogRepository(apiService, tokenManager)
    // The tasks view model holds the selected task that TaskDetail shows. It is shared by the
    // Tasks, Projects and TaskDetail routes.
    val tasksViewModel: TasksViewModel = viewModel(
        factory = TasksViewModelFactory(
            GetMyTasksUseCase(taskRepository),
            SubmitWorkLogUseCase(workLogRepository),
            locationService,
            context
        )
    )

    // Projects
    val projectRepository = ProjectRepository(apiService, tokenManager)
    val getMyProjectsUseCase = GetMyProjectsUseCase(projectRepository)
    // The projects view model is shown together with the tasks and team view models on the
    // Projects route.
    val projectsListViewModel: ProjectsListViewModel = viewModel(
        factory = ProjectsListViewModelFactory(getMyProjectsUseCase)
    )

    // Team
    val teamRepository = TeamRepository(apiService, tokenManager)
    // The team view model backs MyTeam and is also handed to the Projects screen.
    val teamViewModel: TeamViewModel = viewModel(
        factory = TeamViewModelFactory(GetMyTeamUseCase(teamRepository))
    )

    // Work Logs
    val pdfDownloadHelper = PdfDownloadHelper(context)
    // The same PdfDownloadHelper instance is given to both the work log and the payslip factories.
    val workLogViewModel: WorkLogViewModel = viewModel(
        factory = WorkLogViewModelFactory(
            GetMyWorkLogsUseCase(workLogRepository),
            GetWorkLogDetailUseCase(workLogRepository),
            DownloadWorkReportUseCase(workLogRepository),
            pdfDownloadHelper
        )
    )

    // Payslips
    val payslipRepository = PayslipRepository(apiService, tokenManager)
    // The payslip view model serves the list and the detail route. The detail route receives only
    // an id from the back stack entry.
    val payslipViewModel: PayslipViewModel = viewModel(
        factory = PayslipViewModelFactory(
            GetMyPayslipsUseCase(payslipRepository),
            GetPayslipDetailUseCase(payslipRepository),
            DownloadPayslipPdfUseCase(payslipRepository),
            pdfDownloadHelper
        )
    )

    // Holidays
    val holidayRepository = HolidayRepository(apiService, tokenManager)
    // The holiday view model is used only by the holiday calendar route.
    val holidayViewModel: HolidayViewModel = viewModel(
        factory = HolidayViewModelFactory(GetHolidaysUseCase(holidayRepository))
    )

    // Directory
    val directoryRepository = DirectoryRepository(apiService, tokenManager)
    // The directory view model is used only by the directory route.
    val directoryViewModel: DirectoryViewModel = viewModel(
        factory = DirectoryViewModelFactory(GetDirectoryUseCase(directoryRepository))
    )

    // Fetched from the factory built earlier. It is refreshed by Dashboard on entry and by the
    // check-in and check-out success callbacks.
    val dashboardViewModel: DashboardViewModel = viewModel(factory = dashboardViewModelFactory)
    val attendanceViewModel: AttendanceViewModel = viewModel(factory = attendanceViewModelFactory)
    // These two come from Hilt rather than from a hand-built factory. They are also taken outside
    // the NavHost, so ProfileScreen and EditProfileScreen share the same instances.
    val profileViewModel: ProfileViewModel = hiltViewModel()
    val editProfileViewModel: EditProfileViewModel = hiltViewModel()

    // The role starts as EMPLOYEE until the login effect or appStartupCheck sets it. Dashboard and
    // Projects read it when they compose. remember keeps it across recompositions only.
    val currentRoleState = remember { mutableStateOf(AppRole.EMPLOYEE) }
    // A single controller is used by the NavHost and every callback. appStartupCheck also receives
    // it, so startup can navigate.
    val navController = rememberNavController()
    // This scope belongs to AppNavigation, not to the Dashboard entry. The logout coroutine is
    // therefore not tied to the Dashboard destination it navigates away from.
    val logoutScope = rememberCoroutineScope()

    // The collected login state drives the effect below. LoginScreen itself is given no success
    // callback.
    val loginState by loginViewModel.uiState.collectAsState()
    
    // Sync role on login success
    LaunchedEffect(loginState.isSuccess) {
        // The effect is keyed on the flag, so it restarts only when the flag changes value. It
        // acts only when the flag is true; a second success has to follow a change back to false.
        if (loginState.isSuccess) {
            // The role is read from the same TokenManager the login repository received. It is set
            // before navigating, so Dashboard composes with it.
            val role = tokenManager.getRole()
            currentRoleState.value = role
            navController.navigate(Screen.Dashboard.route) {
                // Removing Login and everything above it means back from Dashboard does not return
                // to the login form.
                popUpTo(Screen.Login.route) { inclusive = true }
            }
            // Called last, after the role is stored and navigation is queued.
            loginViewModel.consumeSuccess()
        }
    }

    // Every route is registered here. Routes that take arguments declare them with names matching
    // their route patterns.
    NavHost(
        navController = navController,
        startDestination = Screen.Splash.route,
        modifier = modifier
    ) {
        // This is the start destination. It only shows a spinner while the effect below decides
        // where to go. Order matters: setup is checked first, then the login state, and the role
        // is loaded only when logged in.
        composable(Screen.Splash.route) {
            // Keyed on Unit, so the check runs each time the splash destination enters
            // composition. It receives the role state so it can set the role for a stored session.
            LaunchedEffect(Unit) {
                appStartupCheck(serverConfigManager, navController, tokenManager, currentRoleState)
            }

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Shown until appStartupCheck navigates away.
                CircularProgressIndicator()
            }
        }

        composable(Screen.ServerSetup.route) {
            // True only when an entry lies below this one, for example when opened from Login's
            // scan action. When setup is the bottom entry, the screen is told not to offer going
            // back.
            val canPop = navController.previousBackStackEntry != null

            ServerSetupScreen(
                viewModel = serverSetupViewModel,
                onServerConfigured = {
                    navController.navigate(Screen.Login.route) {
                        // Removes the setup screen so back from Login does not reopen it. When it was
                        // opened from Login, that Login is then on top and is reused, not stacked twice.
                        popUpTo(Screen.ServerSetup.route) { inclusive = true }
                        // If Login is already the new top after the pop, a second copy is not
                        // pushed.
                        launchSingleTop = true
                    }
                },
                allowSkipBack = canPop,
                onBack = {
                    navController.popBackStack()
                }
            )
        }

        composable(Screen.Login.route) {
            // Login success is not handled here. The effect above watches loginViewModel's state
            // and performs the navigation.
            LoginScreen(
                viewModel = loginViewModel,
                onScanServer = {
                    navController.navigate(Screen.ServerSetup.route)
                }
            )
        }

        composable(Screen.Dashboard.route) {
            // Collected only while Dashboard is composed.
            val dashboardState by dashboardViewModel.uiState.collectAsState()
            
            // Keyed on Unit, so it runs again each time Dashboard re-enters composition. This
            // includes returning from any screen pushed on top of it.
            LaunchedEffect(Unit) {
                dashboardViewModel.refreshDashboard()
            }

            // The role is read from the remembered state when Dashboard composes. Each navigation
            // callback pushes a route on top of Dashboard, so back returns here.
            DashboardScreen(
                state = dashboardState,
                role = currentRoleState.value,
                onNavigateToCheckIn = {
                    navController.navigate(Screen.CheckIn.route)
                },
                onNavigateToCheckOut = {
                    navController.navigate(Screen.CheckOut.route)
                },
                onNavigateToAttendanceHistory = {
                    navController.navigate(Screen.AttendanceHistory.route)
                },
                onNavigateToLeave = {
                    navController.navigate(Screen.Leave.route)
                },
                onNavigateToTasks = {
                    navController.navigate(Screen.Tasks.route)
                },
                onNavigateToProjects = {
                    navController.navigate(Screen.Projects.route)
                },
                onNavigateToApprovals = {
                    navController.navigate(Screen.Approvals.route)
                },
                onNavigateToMyTeam = {
                    navController.navigate(Screen.MyTeam.route)
                },
                onNavigateToWorkLogs = {
                    navController.navigate(Screen.WorkLogs.route)
                },
                onNavigateToPayslips = {
                    navController.navigate(Screen.Payslips.route)
                },
                onNavigateToHolidays = {
                    navController.navigate(Screen.Holidays.route)
                },
                onNavigateToDirectory = {
                    navController.navigate(Screen.Directory.route)
                },
                onNavigateToProfile = {
                    navController.navigate(Screen.Profile.route)
                },
                onLogout = {
                    logoutScope.launch {
                        // A failed server call does not stop the logout; the stored session is
                        // cleared either way.
                        runCatching { apiService.logout("Bearer ${tokenManager.getToken()}") }
                        // This runs after the server call because that call reads the token into
                        // its header. Clearing the session first would send the header without the
                        // stored token.
                        tokenManager.logout()
                        // Navigation happens last, after the session is cleared, so Login never
                        // appears with the old token still stored.
                        navController.navigate(Screen.Login.route) {
                            // popUpTo(0) clears the whole back stack, so back from Login leaves the
                            // app. currentRoleState keeps its value until the next login sets it.
                            popUpTo(0)
                        }
                    }
                }
            )
        }

        // Shares the attendance view model with check-out and history. On success it refreshes the
        // dashboard before popping, so the returning Dashboard sees updated data. Dashboard's own
        // entry effect refreshes again.
        composable(Screen.CheckIn.route) {
            CheckInScreen(
                viewModel = attendanceViewModel,
                onCheckInSuccess = {
                    dashboardViewModel.refreshDashboard()
                    navController.popBackStack()
                }
            )
        }

        // Same pattern as check-in: refresh the dashboard, then pop back to it.
        composable(Screen.CheckOut.route) {
            CheckOutScreen(
                viewModel = attendanceViewModel,
                onCheckOutSuccess = {
                    dashboardViewModel.refreshDashboard()
                    navController.popBackStack()
                }
            )
        }

        composable(Screen.AttendanceHistory.route) {
            // Reads history through the same attendance view model as check-in and check-out.
            AttendanceHistoryScreen(
                viewModel = attendanceViewModel
            )
        }

        // --- Leave Routes ---
        composable(Screen.Leave.route) {
            // Cancelling calls the shared leave view model directly. It does not navigate.
            LeaveScreen(
                viewModel = leaveViewModel,
                onNavigateToApplyLeave = {
                    navController.navigate(Screen.ApplyLeave.route)
                },
                onCancelLeave = { leaveId ->
                    leaveViewModel.cancelLeave(leaveId)
                }
            )
        }

        composable(Screen.ApplyLeave.route) {
            // Uses the same leave view model as the list, so a leave applied here is handled by
            // the state the list reads after the pop.
            ApplyLeaveScreen(
                viewModel = leaveViewModel,
                onBack = {
                    navController.popBackStack()
                }
            )
        }

        // --- Approval Routes ---
        composable(Screen.Approvals.route) {
            // The approvals screen drives the approval use cases through its view model. It has no
            // navigation callbacks.
            ApprovalScreen(
                viewModel = approvalViewModel
            )
        }

        // --- Tasks ---
        composable(Screen.Tasks.route) {
            // The task is stored in the shared view model before navigating, because the
            // TaskDetail route carries no argument. Navigating without selecting leaves the detail
            // screen with whatever selection is current.
            TasksScreen(
                viewModel = tasksViewModel,
                onNavigateToTaskDetail = { task ->
                    tasksViewModel.selectTask(task)
                    navController.navigate(Screen.TaskDetail.route)
                }
            )
        }

        composable(Screen.Projects.route) {
            // Gets the role plus three shared view models. Opening a task follows the same
            // select-then-navigate order as the Tasks route.
            ProjectsScreen(
                role = currentRoleState.value,
                projectsViewModel = projectsListViewModel,
                tasksViewModel = tasksViewModel,
                myTeamViewModel = teamViewModel,
                onNavigateToTaskDetail = { task ->
                    tasksViewModel.selectTask(task)
                    navController.navigate(Screen.TaskDetail.route)
                }
            )
        }

        composable(Screen.TaskDetail.route) {
            // Reads the selection from the shared tasks view model. The back callback clears the
            // selection before popping, so the next detail opening starts without a stale task.
            TaskDetailScreen(
                viewModel = tasksViewModel,
                onBack = {
                    tasksViewModel.clearSelectedTask()
                    navController.popBackStack()
                }
            )
        }

        // --- My Team ---
        composable(Screen.MyTeam.route) {
            // The same team view model instance is also used inside Projects.
            MyTeamScreen(viewModel = teamViewModel)
        }

        // --- Work Logs ---
        composable(Screen.WorkLogs.route) {
            // Clicking a log puts its id into the route instead of storing a selection.
            WorkLogListScreen(
                viewModel = workLogViewModel,
                onItemClick = { log ->
                    navController.navigate(Screen.WorkLogDetail.buildRoute(log.id))
                }
            )
        }

        // The "workLogId" name must match the placeholder in Screen.WorkLogDetail.route for the
        // Long to be parsed. If the bundle is null, the id falls back to 0L.
        composable(
            route = Screen.WorkLogDetail.route,
            arguments = listOf(navArgument("workLogId") { type = NavType.LongType })
        ) { backStackEntry ->
            val logId = backStackEntry.arguments?.getLong("workLogId") ?: 0L
            // Only the id is passed; loading the log for that id is left to the screen and the
            // shared work log view model.
            WorkLogDetailScreen(
                viewModel = workLogViewModel,
                workLogId = logId
            )
        }

        // --- Payslips ---
        composable(Screen.Payslips.route) {
            // Like work logs, the chosen payslip's id goes into the detail route.
            PayslipListScreen(
                viewModel = payslipViewModel,
                onNavigateToDetail = { payslip ->
                    navController.navigate(Screen.PayslipDetail.buildRoute(payslip.id))
                }
            )
        }

        // The "payslipId" name must match the route placeholder. A null arguments bundle yields
        // 0L.
        composable(
            route = Screen.PayslipDetail.route,
            arguments = listOf(navArgument("payslipId") { type = NavType.LongType })
        ) { backStackEntry ->
            val id = backStackEntry.arguments?.getLong("payslipId") ?: 0L
            // Receives only the id and the shared payslip view model.
            PayslipDetailScreen(
                viewModel = payslipViewModel,
                payslipId = id
            )
        }

        // --- Holidays ---
        composable(Screen.Holidays.route) {
            // Calendar screen driven entirely by its own view model; it has no callbacks.
            HolidayCalendarScreen(viewModel = holidayViewModel)
        }

        // --- Directory ---
        composable(Screen.Directory.route) {
            // Directory screen backed by its view model alone.
            DirectoryScreen(viewModel = directoryViewModel)
        }

        // --- Profile ---
        composable(Screen.Profile.route) {
            // Uses the Hilt profile view model that EditProfile also reads. Both callbacks push a
            // route on top of Profile.
            ProfileScreen(
                viewModel = profileViewModel,
                onEditProfile = { navController.navigate(Screen.EditProfile.route) },
                onNavigateToSettings = { navController.navigate(Screen.Settings.route) }
            )
        }

        composable(Screen.EditProfile.route) {
            // The edit result state comes from the edit view model, while the form's current data
            // comes from the profile view model.
            val editState by editProfileViewModel.uiState.collectAsState()
            // The profile state is collected inline, so the form shows the same profile data
            // ProfileScreen loaded. Save and photo selection go to the edit view model; only back
            // navigates.
            EditProfileScreen(
                uiState = profileViewModel.uiState.collectAsState().value,
                editState = editState,
                onBack = { navController.popBackStack() },
                onSaveClick = { name, email, phone, gender, dob, address ->
                    editProfileViewModel.updateProfile(name, email, phone, gender, dob, address)
                },
                onPhotoSelected = { file ->
                    editProfileViewModel.uploadPhoto(file)
                }
            )
        }

        composable(Screen.Settings.route) {
            // Takes no parameters, so it gets no view model or navigation callback from here.
            SettingsScreen()
        }
    }
}
