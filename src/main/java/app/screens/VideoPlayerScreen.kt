package app.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.audio2.VideoPlayerEffect
import app.ui.actions.StaticScreenContent
import app.ui.screens.ActionLambda
import app.ui.screens.ViewModelActionHandler

/**
 * Fullscreen video: an ExoPlayer in a PlayerView (controller shown on touch) plays [videoUrl];
 * VideoPlayerEffect goes fullscreen and turns wide videos landscape, and leaving releases the
 * player and brings the window back to portrait. Back or ✕ leaves the same way (ActionLambda's
 * last kind), then calls [onClose].
 */
@Composable
fun VideoPlayerScreen(videoUrl: String, onClose: () -> Unit) {
    val context = LocalContext.current
    val activity = context as Activity
    val exoPlayer = remember(videoUrl) { ExoPlayer.Builder(context).build() }
    val isLandscape = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(true) }
    DisposableEffect(exoPlayer) { VideoPlayerEffect(activity, exoPlayer, videoUrl, isLandscape, isLoading) }
    // Leaving fullscreen: release the player, back to portrait with the system bars, then close.
    val leave = remember(exoPlayer) { ActionLambda(4, exoPlayer, activity, onClose) }
    BackHandler { leave() }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { ctx -> ViewModelActionHandler(18, exoPlayer)(ctx) as PlayerView },
            modifier = Modifier.fillMaxSize()
        )
        if (isLoading.value) CircularProgressIndicator(Modifier.align(Alignment.Center))
        IconButton(onClick = { leave() }, modifier = Modifier.align(Alignment.TopStart).padding(8.dp).background(Color.White.copy(alpha = 0.6f))) {
            StaticScreenContent.closeIconContent()
        }
    }
}
