/*
 * Lists the employee's payslips as clickable cards and opens one on tap. PayslipListScreen asks
 * the view model to load payslips. It then passes payslips, loading and error from its state to
 * the shared LoadingList, which is given a PayslipCard for each item. A tap hands the whole item
 * to onNavigateToDetail, so the detail screen receives the item rather than an id.
 */
package com.pellarex.mobile.ui.payslip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.data.model.payslip.PayslipItem
import com.pellarex.mobile.ui.LoadingList

@Composable
fun PayslipListScreen(
    viewModel: PayslipViewModel,
    onNavigateToDetail: (PayslipItem) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on Unit, so the list loads once each time this screen enters composition.
    LaunchedEffect(Unit) { viewModel.loadPayslips() }
    // The Scaffold's content padding is applied to the column, so the list is not drawn under any
    // space the Scaffold reserves.
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            LoadingList(
                items = uiState.payslips,
                loading = uiState.isLoading,
                error = uiState.error,
                emptyText = "No payslips yet."
            ) { item -> PayslipCard(item = item, onClick = { onNavigateToDetail(item) }) }
        }
    }
}

/**
 * The whole card is the click target. A null month shows "-" and a null year shows nothing, so
 * with both null the title is "- ". A null net salary prints as 0.0 and a null payment status as
 * "-".
 */
@Composable
private fun PayslipCard(item: PayslipItem, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column {
                Text(
                    text = "${item.month ?: "-"} ${item.year ?: ""}",
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = "Net Salary: ${item.netSalary ?: 0.0}",
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                text = item.paymentStatus ?: "-",
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}
