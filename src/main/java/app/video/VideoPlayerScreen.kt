package app.video

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/** The video page as the argument screens' glue calls it (NavLambda): the fullscreen player, closing goes back. */
@Composable
fun VideoPlayerScreen(navController: NavController, videoUrl: String) =
    app.screens.VideoPlayerScreen(videoUrl) { navController.popBackStack() }
