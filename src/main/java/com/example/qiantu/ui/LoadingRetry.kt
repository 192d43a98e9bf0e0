/*
 * Shows one centred column that switches on initFailed between a spinner and a failure note with a
 * retry button. It keeps no state of its own, so the caller must set initFailed back to false when
 * a retry starts, or the note stays on screen.
 */
package com.example.qiantu.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A page's loading state (BookPlan, Progress): a spinner, or after a failed load a note and a retry button. */
@Composable
fun LoadingScreen(initFailed: Boolean, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (initFailed) {
            Text("加载失败", color = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(16.dp))
            // Every tap calls onRetry, and the button stays visible for as long as initFailed
            // remains true.
            Button(onClick = onRetry) { Text("重试") }
        } else {
            CircularProgressIndicator()
        }
    }
}
