package com.pellarex.mobile.core.datastore

import java.util.Locale

/**
 * Application role.
 *
 * The role string returned by the server is collapsed to two app-level values:
 *   - [EMPLOYEE] (default)
 *   - [MANAGER]
 *
 * Any unrecognised role string is treated as [EMPLOYEE].
 */
enum class AppRole {
    EMPLOYEE,
    MANAGER;

    companion object {
        /** Safe parser — never throws, defaults to [EMPLOYEE]. */
        fun fromServerValue(value: String?): AppRole =
            when (value?.trim()?.lowercase(Locale.ROOT)) {
                "manager" -> MANAGER
                else      -> EMPLOYEE
            }
    }
}
