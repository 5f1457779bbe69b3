/*
 * Holds one immutable snapshot of the work log screen: the list and detail loading flags, the
 * report download flag, the fetched data and the last error message.
 */
package com.pellarex.mobile.ui.worklog

import com.pellarex.mobile.data.model.worklog.WorkLogDetail
import com.pellarex.mobile.data.model.worklog.WorkLogItem

data class WorkLogUiState(
    val isLoading: Boolean = false,
    val workLogs: List<WorkLogItem> = emptyList(),
    val selectedDetail: WorkLogDetail? = null,
    val isLoadingDetail: Boolean = false,
    val isDownloadingReport: Boolean = false,
    val error: String? = null
)
