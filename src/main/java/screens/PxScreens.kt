package screens

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.audio2.TtsPlayer
import app.composeui.PxAnswering
import com.example.qiantu.checkin.PxScreenState
import com.example.qiantu.checkin.PxViewModel

/** The px page's parts under the names the compiled-form glue calls them (ScreenContentLambda2 0). Others may add their members. */
object PxScreens {
    /** The word being spelled (PxAnswering in PxPage.kt). */
    @JvmStatic
    fun answeringScreen(navController: NavController, screenState: PxScreenState.Answering, ttsHelper: TtsPlayer, vm: PxViewModel, composer: Composer, changed: Int) =
        O.runComposable(composer) { PxAnswering(vm, screenState, ttsHelper) }
}
