/*
 * Keeps the signed-in employee's session in a Preferences DataStore and exposes it as flows.
 * saveSession writes every field plus the logged-in flag in one edit, logout clears the store, and
 * both flows emit again after either change.
 */
package com.pellarex.mobile.core.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SessionManager(private val context: Context) {
    val session: Flow<Preferences> = context.dataStore.data

    /**
     * A store without the flag, such as a fresh install or one just cleared by logout, reads as
     * false.
     */
    val isLoggedIn: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[IS_LOGGED_IN] ?: false
    }

    suspend fun saveSession(
        token: String,
        employeeId: String,
        employeeCode: String,
        employeeName: String,
        email: String,
        phone: String,
        designation: String,
        office: String,
        profilePhoto: String?
    ) {
        // All ten values are written in one transactional edit, so collectors never see a token
        // without the logged-in flag.
        context.dataStore.edit { prefs ->
            prefs[TOKEN] = token
            prefs[EMPLOYEE_ID] = employeeId
            prefs[EMPLOYEE_CODE] = employeeCode
            prefs[EMPLOYEE_NAME] = employeeName
            prefs[EMAIL] = email
            prefs[PHONE] = phone
            prefs[DESIGNATION] = designation
            prefs[OFFICE] = office
            // A null photo is stored as an empty string, so readers get an empty value rather than
            // a missing key.
            prefs[PROFILE_PHOTO] = profilePhoto ?: ""
            prefs[IS_LOGGED_IN] = true
        }
    }

    suspend fun logout() {
        // Any other keys kept in this store are removed too.
        context.dataStore.edit { preferences -> preferences.clear() }
    }

    companion object {
        val TOKEN = stringPreferencesKey("token")
        val EMPLOYEE_ID = stringPreferencesKey("employee_id")
        val EMPLOYEE_CODE = stringPreferencesKey("employee_code")
        val EMPLOYEE_NAME = stringPreferencesKey("employee_name")
        val EMAIL = stringPreferencesKey("email")
        val PHONE = stringPreferencesKey("phone")
        val DESIGNATION = stringPreferencesKey("designation")
        val OFFICE = stringPreferencesKey("office")
        val PROFILE_PHOTO = stringPreferencesKey("profile_photo")
        val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
    }
}
