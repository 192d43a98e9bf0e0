package app.ui.actions

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.playback.ReadBookScreen
import app.playback.TitleBar
import app.query.DatesScreen
import app.query.PlayerScreen
import app.video.VideoPlayerScreen

class NavLambda(private val kind: Int, private val navController: NavController, private val text: String) {
    @Composable operator fun invoke() {
        when(kind){
            0->ReadBookScreen(navController, text)
            1->PlayerScreen(navController, text)
            2->TitleBar(navController, text)
            3->DatesScreen(navController, text)
            else->VideoPlayerScreen(navController, text)
        }
    }
}
