package com.pellarex.mobile.ui.directory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pellarex.mobile.data.model.directory.DirectoryItem

@Composable
fun DirectoryScreen(viewModel: DirectoryViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    // Each time the screen opens it shows the whole directory with an empty search.
    LaunchedEffect(Unit) { viewModel.loadDirectory() }
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Every change asks the server again; clearing the text loads everyone.
            OutlinedTextField(
                value = uiState.searchQuery,
                onValueChange = { viewModel.loadDirectory(it) },
                label = { Text("Search") },
                leadingIcon = { Icon(Icons.Default.Search, null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            )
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
            } else if (uiState.employees.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No employees found.", style = MaterialTheme.typography.bodyMedium)
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(uiState.employees) { item -> DirectoryCard(item) }
                }
            }
        }
    }
}

@Composable
private fun DirectoryCard(item: DirectoryItem) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(item.name ?: "Employee", style = MaterialTheme.typography.titleMedium)
            // Missing values are skipped, so no empty line takes space.
            listOfNotNull(
                item.employeeCode,
                item.designation,
                item.department,
                item.email,
                item.phone
            ).filter { it.isNotBlank() }.forEach {
                Text(it, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
