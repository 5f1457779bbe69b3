package com.pellarex.mobile.ui.payslip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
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

@Composable
fun PayslipListScreen(
    viewModel: PayslipViewModel,
    onNavigateToDetail: (PayslipItem) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on Unit, so the list loads once each time this screen enters composition.
    LaunchedEffect(Unit) { viewModel.loadPayslips() }
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            uiState.error?.let { error ->
                Text(
                    text = error,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.error
                )
            }
            if (uiState.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else if (uiState.payslips.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No payslips yet.", style = MaterialTheme.typography.bodyMedium)
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(uiState.payslips) { item ->
                        PayslipCard(item = item, onClick = { onNavigateToDetail(item) })
                    }
                }
            }
        }
    }
}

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
