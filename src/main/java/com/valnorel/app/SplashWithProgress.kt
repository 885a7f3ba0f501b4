/*
 * Shows the app name centred on a full-screen column above a linear progress bar whose fill
 * follows the caller's progress value.
 */
package com.valnorel.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun SplashWithProgress(progress: Float) {
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text("ValnoRelApp")
        // Determinate mode: progress is a fraction, 0f empty and 1f full.
        LinearProgressIndicator(progress)
    }
}
