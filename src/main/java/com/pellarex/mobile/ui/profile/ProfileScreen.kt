/*
 * Shows the employee's profile with its photo and links to Settings and Edit Profile.
 * ProfileScreen loads the profile on entry and draws from the view model's state. That state
 * supplies the photo, any error, a first-load spinner and, once a profile exists, its fields and
 * the edit button. ProfilePhoto is shared with the edit screen, and ProfileField renders one
 * labelled value.
 */
package com.pellarex.mobile.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    onEditProfile: () -> Unit,
    onNavigateToSettings: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on Unit, so the profile reloads each time this screen is shown, including on return
    // from Edit Profile.
    LaunchedEffect(Unit) { viewModel.loadProfile() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The title takes the remaining width through weight, which pushes the Settings button to
        // the end.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("My Profile", style = MaterialTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
            TextButton(onClick = onNavigateToSettings) {
                Icon(Icons.Default.Settings, contentDescription = null)
                Text("Settings", modifier = Modifier.padding(start = 4.dp))
            }
        }
        // Drawn even before any profile arrives; a null URL shows the person icon.
        ProfilePhoto(uiState.photoUrl)
        // An error from a failed reload appears above the fields still held from the last
        // successful load.
        uiState.error?.let { error ->
            Text(error, color = MaterialTheme.colorScheme.error)
        }
        // The spinner shows only before the first profile arrives; later reloads keep the values.
        if (uiState.isLoading && uiState.profile == null) {
            CircularProgressIndicator()
        }
        // The fields and the Edit Profile button appear only once a profile exists, so the edit
        // button is not offered before the first load succeeds.
        uiState.profile?.let { profile ->
            Text(profile.name ?: "-", style = MaterialTheme.typography.titleLarge)
            ProfileField("Employee Code", profile.employeeCode)
            ProfileField("Email", profile.email)
            ProfileField("Phone", profile.phone)
            ProfileField("Designation", profile.designation)
            ProfileField("Department", profile.department)
            ProfileField("Gender", profile.gender)
            ProfileField("Date of Birth", profile.dob)
            ProfileField("Address", profile.address)
            Button(onClick = onEditProfile, modifier = Modifier.fillMaxWidth()) {
                Icon(Icons.Default.Edit, contentDescription = null)
                Text("Edit Profile", modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}

/** The photo when one is set, a person icon otherwise. */
@Composable
fun ProfilePhoto(photoUrl: String?) {
    // AsyncImage loads the URL itself. The icon has the same 96 dp size, so the layout does not
    // shift between the two.
    if (photoUrl != null) {
        AsyncImage(
            model = photoUrl,
            contentDescription = "Profile photo",
            modifier = Modifier.size(96.dp).clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    } else {
        Icon(Icons.Default.Person, contentDescription = "Profile photo", modifier = Modifier.size(96.dp))
    }
}

/**
 * Null, empty or blank values all show as "-"; for example a phone of "   " prints "-".
 */
@Composable
private fun ProfileField(label: String, value: String?) {
    Column(Modifier.fillMaxWidth()) {
        Text(label, style = MaterialTheme.typography.labelMedium)
        Text(if (value.isNullOrBlank()) "-" else value, style = MaterialTheme.typography.bodyLarge)
    }
}
