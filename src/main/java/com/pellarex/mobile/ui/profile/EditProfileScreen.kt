/*
 * Shows the profile edit form, fed from the loaded profile, and reports saves and photo uploads.
 * The six text fields are remembered states keyed on the profile, filled from it and written by
 * ProfileTextField on each keystroke. Save hands all six values to onSaveClick, and a picked image
 * is turned into a File and given to onPhotoSelected. Both actions set acted, so the outcome in
 * editState is then shown. Both buttons are disabled while editState.isSaving is true.
 */
package com.pellarex.mobile.ui.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.core.utils.FileUtils
import java.io.File

/**
 * The form starts from the loaded profile in [uiState]; [editState] reports the last save or
 * photo upload.
 */
@Composable
fun EditProfileScreen(
    uiState: ProfileUiState,
    onBack: () -> Unit,
    onSaveClick: (name: String, email: String, phone: String, gender: String, dob: String, address: String) -> Unit,
    onPhotoSelected: (File) -> Unit,
    editState: EditProfileUiState = EditProfileUiState()
) {
    val context = LocalContext.current
    val profile = uiState.profile
    // Keyed on profile, so a different profile value resets the field to it and drops any edit
    // made so far. A null profile gives an empty field.
    val name = remember(profile) { mutableStateOf(profile?.name.orEmpty()) }
    val email = remember(profile) { mutableStateOf(profile?.email.orEmpty()) }
    val phone = remember(profile) { mutableStateOf(profile?.phone.orEmpty()) }
    val gender = remember(profile) { mutableStateOf(profile?.gender.orEmpty()) }
    val dob = remember(profile) { mutableStateOf(profile?.dob.orEmpty()) }
    val address = remember(profile) { mutableStateOf(profile?.address.orEmpty()) }
    // editState outlives this screen, so its outcome is shown only after an action taken here.
    var acted by remember { mutableStateOf(false) }

    // The picked image is copied to a file first, because the upload sends a File.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // Reached only when an image was chosen; closing the picker gives a null uri and
            // changes nothing.
            acted = true
            onPhotoSelected(FileUtils.uriToPickedFile(context, uri).file)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = "Back")
            }
            Text("Edit Profile", style = MaterialTheme.typography.headlineSmall)
        }
        // Shows uiState.photoUrl, so a newly uploaded photo appears here only once the
        // ProfileUiState passed in carries its URL.
        ProfilePhoto(uiState.photoUrl)
        // ImageOnly limits the system picker to images.
        OutlinedButton(
            onClick = {
                photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            enabled = !editState.isSaving
        ) {
            Icon(Icons.Default.PhotoCamera, contentDescription = null)
            Text("Change Photo", modifier = Modifier.padding(start = 8.dp))
        }
        ProfileTextField("Name", name)
        ProfileTextField("Email", email)
        ProfileTextField("Phone", phone)
        ProfileTextField("Gender", gender)
        // Free text with no format check here, so the value goes to onSaveClick as typed.
        ProfileTextField("Date of Birth (yyyy-MM-dd)", dob)
        ProfileTextField("Address", address)
        if (acted) {
            editState.message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            editState.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
        // Values go out untrimmed, including empty strings for fields left blank.
        Button(
            onClick = {
                acted = true
                onSaveClick(name.value, email.value, phone.value, gender.value, dob.value, address.value)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !editState.isSaving
        ) {
            Text(if (editState.isSaving) "Saving..." else "Save")
        }
    }
}

/**
 * Writes each edit straight into the caller's state object, so the screen reads the current values
 * from those same states at save time.
 */
@Composable
private fun ProfileTextField(label: String, state: MutableState<String>) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        modifier = Modifier.fillMaxWidth()
    )
}
