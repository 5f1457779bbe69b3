/*
 * Renders one payslip from the view model's uiState and starts its load and PDF download. The
 * screen collects state, asks the view model once per payslipId to load the detail, and then draws
 * one of three outcomes: a centred spinner while loading, only an error when no detail is
 * selected, or a scrolling column of the detail's sections. The payment and remarks sections
 * appear only when their text is non-blank. The download button calls downloadPdf, and its enabled
 * state and label follow isDownloadingPdf.
 */
package com.pellarex.mobile.ui.payslip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pellarex.mobile.data.model.payslip.PayslipDetail

@Composable
fun PayslipDetailScreen(
    viewModel: PayslipViewModel,
    payslipId: Long
) {
    // Each new uiState emission recomposes the screen, so every branch below reads the latest
    // snapshot.
    val state by viewModel.uiState.collectAsState()

    // Keying on payslipId makes the load run once per id rather than on every recomposition. A new
    // id cancels the previous effect and loads again.
    LaunchedEffect(payslipId) {
        viewModel.loadDetail(payslipId)
    }

    when {
        state.isLoadingDetail -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
            // Returning early from the composable means nothing else is drawn while loading, not
            // even an error or a previously selected detail.
            return
        }

        else -> Unit
    }

    // Until a detail is selected, only the error of a failed load is drawn.
    val detail: PayslipDetail = state.selectedDetail ?: run {
        state.error?.let { Text(it, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A missing month shows "-" and a missing year shows nothing. For example, month "March"
        // with a null year gives "March " with a trailing space.
        Text(
            text = "${detail.month ?: "-"} ${detail.year ?: ""}",
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = "Status: ${detail.paymentStatus ?: "-"}",
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.bodyMedium
        )

        Divider(modifier = Modifier.padding(vertical = 16.dp))

        Text(
            text = "Attendance Summary",
            style = MaterialTheme.typography.titleSmall
        )

        // Null counts display as 0 and null amounts as 0.0. Each value is printed in its default
        // string form, with no number or currency formatting.
        PayslipRow("Working Days", "${detail.workingDays ?: 0}")
        PayslipRow("Present Days", "${detail.presentDays ?: 0}")
        PayslipRow("Leave Days", "${detail.leaveDays ?: 0}")
        PayslipRow("Absent Days", "${detail.absentDays ?: 0}")
        PayslipRow("Overtime Hours", "${detail.overtimeHours ?: 0.0}")

        Divider(modifier = Modifier.padding(vertical = 16.dp))

        Text(
            text = "Earnings & Deductions",
            style = MaterialTheme.typography.titleSmall
        )

        PayslipRow("Basic Salary", "${detail.basicSalary ?: 0.0}")
        // The plus and minus signs are prefixed text only. No sum is computed on this screen.
        PayslipRow("Total Allowances", "+ ${detail.totalAllowance ?: 0.0}")
        PayslipRow("Gross Salary", "${detail.grossSalary ?: 0.0}")
        PayslipRow("Total Deductions", "- ${detail.totalDeduction ?: 0.0}")

        Divider(modifier = Modifier.padding(vertical = 16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Net Salary",
                style = MaterialTheme.typography.titleMedium
            )
            // The net figure is shown as provided by the detail, not derived from the gross and
            // deduction rows.
            Text(
                text = "${detail.netSalary ?: 0.0}",
                style = MaterialTheme.typography.headlineSmall
            )
        }

        val paymentDate = detail.paymentDate
        val transactionReference = detail.transactionReference

        // The section header is drawn if either field has text, and each row then checks its own
        // field. A blank date with a present reference shows only the Transaction Ref row.
        if (!paymentDate.isNullOrBlank() || !transactionReference.isNullOrBlank()) {
            Divider(modifier = Modifier.padding(vertical = 16.dp))
            Text(
                text = "Payment Details",
                style = MaterialTheme.typography.titleSmall
            )
            if (!paymentDate.isNullOrBlank()) {
                PayslipRow("Payment Date", paymentDate)
            }
            if (!transactionReference.isNullOrBlank()) {
                PayslipRow("Transaction Ref", transactionReference)
            }
        }

        val remarks = detail.remarks
        if (!remarks.isNullOrBlank()) {
            Divider(modifier = Modifier.padding(vertical = 16.dp))
            Text(
                text = "Remarks",
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = remarks,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // The file name is built from the month and year as they stand, without the fallbacks used
        // in the heading.
        Button(
            onClick = {
                viewModel.downloadPdf(
                    payslipId,
                    "payslip-${detail.month}-${detail.year}.pdf"
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 24.dp),
            enabled = !state.isDownloadingPdf
        ) {
            Text(
                if (state.isDownloadingPdf) "Preparing..." else "Download Payslip PDF"
            )
        }

        // This covers an error that arrives while a detail is still selected, shown below the
        // button rather than in place of the content.
        state.error?.let {
            Text(it, color = MaterialTheme.colorScheme.error)
        }
    }
}

/**
 * Places the label at the left and the value at the right edge of one full-width line, with a
 * small gap above each row.
 */
@Composable
private fun PayslipRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(label, style = MaterialTheme.typography.bodyMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}
