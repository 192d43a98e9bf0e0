package android.support.v4.media.session

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.screens.VideoPlayerScreen

/** video_play/{videoUrl}: the fullscreen player; closing it goes back. */
@Composable
fun VideoPlayPage(navController: NavController, videoUrl: String) {
    VideoPlayerScreen(videoUrl) { navController.popBackStack() }
}
