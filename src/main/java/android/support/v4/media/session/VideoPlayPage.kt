package android.support.v4.media.session

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.screens.VideoPlayerScreen
import app.ui.actions.ActionCallback
import com.example.qiantu.checkin.CheckinViewModel

/**
 * video_play/{videoUrl}: the fullscreen player of today's video (the hub's task); closing it marks the
 * video task done and goes back (ActionCallback's last kind, with the hub's view model).
 */
@Composable
fun VideoPlayPage(navController: NavController, videoUrl: String) {
    val hub = navController.previousBackStackEntry?.takeIf { it.destination.route == "checkin" }
    val checkin: CheckinViewModel? = hub?.let { hiltViewModel(it) }
    VideoPlayerScreen(videoUrl) { ActionCallback(13, checkin, navController).invoke() }
}
