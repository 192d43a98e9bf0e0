package datacard

import androidx.compose.runtime.Composer
import b3.AppScreens.Companion.StudentDataCard

/** The "我的数据" card (AppScreens.StudentDataCard) as compiled-form callers (MessageActionFunction's restart) run it. */
object DataCard {
    @JvmStatic
    fun render(text: String, composer: Composer, changed: Int) = O.runComposable(composer) { StudentDataCard(text) }
}
