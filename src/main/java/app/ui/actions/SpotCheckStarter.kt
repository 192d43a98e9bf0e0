/*
 * Wraps the arguments for SpotCheckAnsweringContent in an object that can be called as a function
 * of a Composer and an Int, so the answering screen can be drawn later just by invoking it. Each
 * call passes the stored word list, Answering state and callbacks unchanged, together with the
 * composer it receives.
 */
package app.ui.actions

import androidx.compose.runtime.Composer
import app.ui.screens.NavRouteLambda
import app.ui.screens.ViewModelActionHandler
import com.example.qiantu.checkin.SpotCheckScreenState

/**
 * Re-invokes [SpotCheckAnsweringContent] with the captured arguments.
 */
class SpotCheckStarter(
    val wordSpotList: List<*>,
    val screenState: SpotCheckScreenState.Answering,
    val onOptionSelected: ViewModelActionHandler,
    val onConfirmAnswer: ActionCallback2,
    val onNextWord: ActionCallback2,
    val onTimeExpired: ActionCallback2,
    val onError: NavRouteLambda,
    private val variant: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Only the composer and the captured fields reach SpotCheckAnsweringContent; the changed value
     * is not forwarded.
     */
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Any variant, 0 or otherwise, leads to the same call with the same fields.
        when (variant) {
            0 -> SpotCheckAnsweringContent(
                wordSpotList = wordSpotList,
                screenState = screenState,
                onOptionSelected = onOptionSelected,
                onConfirmAnswer = onConfirmAnswer,
                onNextWord = onNextWord,
                onTimeExpired = onTimeExpired,
                onError = onError,
                composer = composer
            )
            else -> SpotCheckAnsweringContent(
                wordSpotList = wordSpotList,
                screenState = screenState,
                onOptionSelected = onOptionSelected,
                onConfirmAnswer = onConfirmAnswer,
                onNextWord = onNextWord,
                onTimeExpired = onTimeExpired,
                onError = onError,
                composer = composer
            )
        }
    }
}
