package app.ui.dialogs

import androidx.compose.material.icons.filled.Spellcheck

import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh

/** The shrunk merge class WordDialogs (callers import it from several packages; those get a typealias): the word screens and dialogs the graph and glue call. */
object WordDialogs {
    /** A table's column header (the spot-check result table, ReviewContentRenderer kind 0): bold text in its cell. */
    @JvmStatic fun u(text: String, modifier: Any?, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) {
            androidx.compose.material3.Text(text, O.mod(modifier), fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, fontSize = androidx.compose.ui.unit.TextUnit(14f, androidx.compose.ui.unit.TextUnitType.Sp))
        }

    /** The word check (route word_check), in compiled form: WordCheckScreen.kt. */
    @JvmStatic fun WordDialog(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { WordCheckScreen(navController) }

    /** The word-check answering card for the AnsweringState shape (ComposeActionLambda2 kind 0): WordCheckScreen.kt. */
    @androidx.compose.runtime.Composable
    fun ReviewStateContent(screenState: app.ui.actions.AnsweringState, ttsHelper: app.audio2.TtsPlayer, onNextWord: app.ui.actions.WordCheckActions) =
        WordCheckAnsweringContent(screenState, ttsHelper, onNextWord)

    /** A check word's row (ListItemLambda case 1), in compiled form: WordCheckRow in WordCheckScreen.kt. */
    @JvmStatic fun wordCheckRow(word: String, trans: String, dateCount: Int, onClick: Function1<Any?, Any?>, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { WordCheckRow(word, trans, dateCount, onClick) }

    /** Plays [word]'s audio [file] [times] times (TTS when it can't be had); [speaking] is false while it plays. */
    suspend fun playWordFile(context: android.content.Context, tts: app.audio2.TtsPlayer, speaking: androidx.compose.runtime.MutableState<Boolean>, times: Int, word: String, file: java.io.File) {
        speaking.value = false
        try {
            app.audio2.playWord(word, file, context, times, tts)
        } finally {
            speaking.value = true
        }
    }

    /** The shrunk setter of a Boolean state (MutableState.value = value), as PlayWordCoroutine calls it. */
    @JvmStatic fun setBusy(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** class_management (NavRouteLambda2 0) forwards to the class-management page, WordDeleteDialog. */
    @JvmStatic fun routeScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        WordDeleteDialog(navController, composer, changed)

    /** The class-management page (join, or leave through the phone check), NavActionCallback 7. */
    @JvmStatic fun WordDeleteDialog(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.ClassManagementScreen(navController) }

    /** add_service (ComposableRouteHandler 21) forwards to the add-service page, WordHintDialog. */
    @JvmStatic fun WordCardDialog(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        WordHintDialog(navController, composer, changed)

    /** The add-service page (a picture and its tips), NavActionCallback 13. */
    @JvmStatic fun WordHintDialog(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.AddServiceScreen(navController) }

    /** The join button's icon (ButtonContentRenderer builds it once). */
    @JvmField var personAddIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

    // The settings pages' shared parts (WordDialogParts.kt), in compiled form as the glue calls them.
    /** A page's top bar: title, back (none when onBack is null), and [actions] at its right end. */
    @JvmStatic fun titledPage(title: String, onBack: Function0<Unit>?, actions: Any, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) =
        O.runComposable(composer) { SettingsTopBar(title, onBack, @Suppress("UNCHECKED_CAST") (actions as (androidx.compose.runtime.Composer, Int) -> Any?)) }

    @JvmStatic fun titleBar(title: String, onBack: Function0<Unit>?, actions: Any, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) =
        titledPage(title, onBack, actions, composer, changed, defaults)

    /** The top bar's 确认 (modifier is always the default). */
    @JvmStatic fun confirmButton(changed: Int, composer: androidx.compose.runtime.Composer, modifier: Any?, onClick: Function0<Unit>, enabled: Boolean) =
        O.runComposable(composer) { ConfirmAction(onClick, enabled) }

    @JvmStatic fun confirmDialog(changed: Int, composer: androidx.compose.runtime.Composer, modifier: Any?, onClick: Function0<Unit>, enabled: Boolean) =
        confirmButton(changed, composer, modifier, onClick, enabled)

    // The textbook choice and the word list (wordbook: app/wordbook/ui/KbSelectScreens.kt, WordsScreen.kt).
    /** select_kb (NavActionCallback 19; the graph calls it secondaryRouteScreen). */
    @JvmStatic fun WordCountDialog(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.wordbook.ui.SelectKbScreen(navController) }

    @JvmStatic fun secondaryRouteScreen(navController: androidx.navigation.NavHostController, composer: androidx.compose.runtime.Composer, changed: Int) =
        WordCountDialog(navController, composer, changed)

    /** parent_for_select_kb (ComposableRouteHandler 13): the same choice opened from the profile. */
    @JvmStatic fun WordMeaningDialog(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.wordbook.ui.ParentForSelectKbScreen(navController) }

    /** The picker itself (its restart lambda is app.ui.actions.ActionLambda kind 6). */
    @JvmStatic fun KbSelectContent(viewModel: com.example.qiantu.list.KbSelectViewModel, navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.wordbook.ui.KbSelectScreen(viewModel, navController) }

    /** The picker's parts (restart lambdas: app.wordbook.ui.SelectPanelLambda 0/1, ViewModelPanelLambda 0/1). */
    @androidx.compose.runtime.Composable
    fun ViewModelPanel(viewModel: com.example.qiantu.list.KbSelectViewModel) = app.wordbook.ui.KbSelectTopBar(viewModel)

    @androidx.compose.runtime.Composable
    fun ViewModelSection(viewModel: com.example.qiantu.list.KbSelectViewModel) = app.wordbook.ui.KbSelectBody(viewModel)

    @androidx.compose.runtime.Composable
    fun ToggledPanel(viewModel: com.example.qiantu.list.KbSelectViewModel, enabled: Boolean) = app.wordbook.ui.SelectUnitTopBar(viewModel, enabled)

    @androidx.compose.runtime.Composable
    fun ToggledSection(viewModel: com.example.qiantu.list.KbSelectViewModel, show: Boolean) = app.wordbook.ui.KbSelectTips(viewModel, show)

    /** A picking stage's top bar: [label] and a back arrow running [action] (none when null). */
    @androidx.compose.runtime.Composable
    fun SelectDialog(label: String, action: (() -> Unit)?) = SettingsTopBar(label, action) { _, _ -> }

    /** The start unit's and the word list's top bars are settings top bars; the word list's save is their 确认. */
    @JvmStatic fun dialog(title: String, onBack: Function0<Unit>?, actions: Any, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) =
        titledPage(title, onBack, actions, composer, changed, defaults)

    @JvmStatic fun titledSection(title: String, onBack: Function0<Unit>?, actions: Any, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) =
        titledPage(title, onBack, actions, composer, changed, defaults)

    /** The mark of a word spelled well (WordSet.strongpxed) in the word list's rows. */
    @JvmStatic fun spelledIcon(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Spellcheck

    @JvmStatic fun toggleSwitch(changed: Int, composer: androidx.compose.runtime.Composer, modifier: Any?, onClick: Function0<*>, enabled: Boolean) =
        confirmButton(changed, composer, modifier, { onClick() }, enabled)

    @JvmStatic fun SectionTitle(text: String, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { SectionTitleText(text) }

    /** A class card (StudentInfoCard): button label, its packed colour, disabled while busy. */
    @androidx.compose.runtime.Composable
    fun studentCard(classStudent: com.example.qiantu.models.ClassStudent, currentUserPhone: String, showLinked: Boolean, buttonLabel: String?, color: Long, onButtonClick: () -> Unit, busy: Boolean) =
        StudentCard(classStudent, currentUserPhone, showLinked, buttonLabel, color, onButtonClick, busy)

    /** A label and its value on one row; duration only keys the caller's restart. */
    @JvmStatic fun labelValueRow(label: String, value: String, duration: Long, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { LabelValueRow(label, value) }

    @JvmStatic fun checkedWordsDialog(items: List<*>, onItemClick: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { @Suppress("UNCHECKED_CAST") CheckedWordsList(items, onItemClick as (Any?) -> Unit) }

    /** material-icons under R8-merged names: a word row's review-task, spelling-task and play-audio marks (WordItemContent). */
    @JvmStatic fun titleReview(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Refresh
    @JvmStatic fun titlePx(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Edit
    @JvmStatic fun titlePlayAudio(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.AutoMirrored.Filled.VolumeUp
}
