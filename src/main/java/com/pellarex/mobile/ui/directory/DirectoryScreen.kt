/*
 * Lists employees with a search box above them. Each keystroke asks the view model to load again
 * with the new text, and the results, loading flag and error come back through one state flow into
 * LoadingList. Each employee becomes a card that shows only the details it has.
 */
package com.pellarex.mobile.ui.directory

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.data.model.directory.DirectoryItem
import com.pellarex.mobile.ui.LoadingList

@Composable
fun DirectoryScreen(viewModel: DirectoryViewModel) {
    // The field's text comes from uiState.searchQuery, not local state, so what is typed shows
    // only once the state carries it back.
    val uiState by viewModel.uiState.collectAsState()
    // Each time the screen opens it shows the whole directory with an empty search.
    LaunchedEffect(Unit) { viewModel.loadDirectory() }
    // The Scaffold's inner padding goes on the column so nothing is drawn under the area the
    // Scaffold reserves.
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
            // The search field sits outside LoadingList, so it stays visible while a search loads
            // or returns nothing.
            LoadingList(
                items = uiState.employees,
                loading = uiState.isLoading,
                error = uiState.error,
                emptyText = "No employees found.",
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
            ) { item -> DirectoryCard(item) }
        }
    }
}

@Composable
private fun DirectoryCard(item: DirectoryItem) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            // A missing name shows "Employee", so the card always has a title.
            Text(item.name ?: "Employee", style = MaterialTheme.typography.titleMedium)
            // Missing values are skipped, so no empty line takes space.
            listOfNotNull(
                item.employeeCode,
                item.designation,
                item.department,
                item.email,
                item.phone
            ).filter { it.isNotBlank() }.forEach {
                // listOfNotNull drops nulls and the filter drops blank strings, so a card with
                // only a name shows a single line.
                Text(it, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
