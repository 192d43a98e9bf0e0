package components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.audio2.TtsPlayer
import app.composeui.KeyboardPanel
import app.playback.ReadBookContent
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.models.Book
import keys.BackspaceHandler
import keys.KeyPressedHandler

/** Reading and keyboard parts under the names the compiled-form glue calls them (ScreenContentLambda2 1, 2). Others may add their members. */
object BookComponents {
    /** The letter keyboard (KeyboardPanel in PxPage.kt): a key types, ← deletes, ↓ hides it. */
    @JvmStatic
    fun keyboardPanel(onKeyPressed: KeyPressedHandler, onBackspacePressed: BackspaceHandler, onHideKeyboard: Function0<*>, modifier: Modifier?, composer: Composer, changed: Int) =
        O.runComposable(composer) { KeyboardPanel(onKeyPressed, onBackspacePressed, { onHideKeyboard.invoke() }, modifier ?: Modifier) }

    /** The book's text and translation (ReadBookContent in ReadingPages.kt); [weight] is the Column weight it fills, if any. */
    @JvmStatic
    fun readBookContent(book: Book, weight: Modifier?, ttsHelper: TtsPlayer, viewModel: ReadBookViewModel?, composer: Composer, changed: Int) =
        O.runComposable(composer) { ReadBookContent(book, weight ?: Modifier, ttsHelper, viewModel) }
}
