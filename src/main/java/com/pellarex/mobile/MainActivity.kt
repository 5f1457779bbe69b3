/*
 * Starts the Compose UI: after super.onCreate, setContent renders MainScreen, and
 * @AndroidEntryPoint makes the activity a Hilt injection target.
 */
package com.pellarex.mobile

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainScreen()
        }
    }
}
