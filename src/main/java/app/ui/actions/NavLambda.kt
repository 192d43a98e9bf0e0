/*
 * Defers composing a navigation destination: kind picks the screen, and every screen receives the
 * same NavController and text argument. Any kind other than 0 to 3 falls through to the video
 * player screen.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.playback.ReadBookPage as ReadBookScreen
import app.query.ui.CompensateReportScreen as TitleBar
import app.query.ui.DatesQueryScreen as DatesScreen
import app.playback.ReadQuizPage as PlayerScreen
import app.video.VideoPlayerScreen

class NavLambda(private val kind: Int, private val navController: NavController, private val text: String) {
    @Composable operator fun invoke() {
        when(kind){
            0->ReadBookScreen(navController, text)
            1->PlayerScreen(navController, text)
            // Kind 2 calls CompensateReportScreen under its TitleBar import alias.
            2->TitleBar(navController, text)
            3->DatesScreen(navController, text)
            else->VideoPlayerScreen(navController, text)
        }
    }
}
