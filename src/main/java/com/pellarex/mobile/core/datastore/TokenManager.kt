/*
 * Stores the session token and the signed-in employee's profile in the context's preferences
 * DataStore, and exposes them as flows and one-shot suspend getters. The token and role flows
 * replace read IOExceptions with empty preferences, so missing keys yield null. Getters take the
 * first emitted value and substitute defaults.
 */
package com.pellarex.mobile.core.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class TokenManager(private val context: Context) {

    companion object {
        val TOKEN = stringPreferencesKey("token")
        val EMPLOYEE_ID = longPreferencesKey("employee_id")
        val EMPLOYEE_CODE = stringPreferencesKey("employee_code")
        val EMPLOYEE_NAME = stringPreferencesKey("employee_name")
        val EMPLOYEE_EMAIL = stringPreferencesKey("employee_email")
        val EMPLOYEE_ROLE = stringPreferencesKey("employee_role")
    }

    // Read failures fall back to empty preferences; other errors propagate.
    val token: Flow<String?> = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { it[TOKEN] }

    /**
     * Empty and missing tokens both count as logged out.
     */
    val isLoggedIn: Flow<Boolean> = token.map { !it.isNullOrEmpty() }

    val role: Flow<AppRole> = context.dataStore.data
        .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
        .map { AppRole.fromServerValue(it[EMPLOYEE_ROLE]) }

    suspend fun saveToken(token: String) {
        context.dataStore.edit { it[TOKEN] = token }
    }

    suspend fun saveEmployee(
        id: Long,
        employeeCode: String,
        name: String,
        email: String,
        role: String? = null
    ) {
        context.dataStore.edit {
            it[EMPLOYEE_ID] = id
            it[EMPLOYEE_CODE] = employeeCode
            it[EMPLOYEE_NAME] = name
            it[EMPLOYEE_EMAIL] = email
            // A null role is stored as an empty string, so the role key exists after every save.
            it[EMPLOYEE_ROLE] = role.orEmpty()
        }
    }

    suspend fun logout() {
        // Removes the token and every employee field together, so isLoggedIn then emits false.
        context.dataStore.edit { it.clear() }
    }

    /**
     * A missing token key maps to null, so the empty string is returned.
     */
    suspend fun getToken(): String = token.firstOrNull() ?: ""
    suspend fun getEmployeeId(): Long = context.dataStore.data.map { it[EMPLOYEE_ID] ?: 0L }.firstOrNull() ?: 0L
    suspend fun getEmployeeCode(): String = context.dataStore.data.map { it[EMPLOYEE_CODE] ?: "" }.firstOrNull() ?: ""
    /**
     * EMPLOYEE is used only when the flow emits nothing; a missing role key still goes through
     * fromServerValue.
     */
    suspend fun getRole(): AppRole = role.firstOrNull() ?: AppRole.EMPLOYEE
}
