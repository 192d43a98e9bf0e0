/*
 * Connects compiled-form call sites and navigation-graph names to source composables, and also
 * holds a UTF-8 string compressor and a spelling-prefix helper. Most `show…` entry points pass a
 * lambda to `O.runComposable` with the caller's composer and cast the `NavController` to
 * `NavHostController`. The graph-name members (`HistoryScreen`, `HelpScreen`, `DetailScreen`)
 * reuse those entry points, while `AboutScreen`, `helperScreen` and `wordPurposeScreen` build
 * their own lambdas. `deflateString` and the top-level `takeMatchingPrefix` need no composer and
 * keep no state.
 */
package app.screens

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.example.qiantu.models.Book
import com.example.qiantu.models.VideoInfo
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.Deflater

/**
 * The helper object callers name as ScreenHelpers. It holds the members the data layer calls;
 * deflateString (and the top-level takeMatchingPrefix below, for Px spelling) were moved here from
 * ScreenHelpers.kt, the rest of which is UI.
 */
object ScreenHelpers {
    /** The learned-word check icon, built by the first Words row that needs it. */
    @JvmStatic
    var checkIcon: ImageVector?
        get() = cachedCheckIcon
        set(value) { cachedCheckIcon = value }

    /**
     * Written with the full package name so that the call resolves to the top-level function and
     * not to this member, which would otherwise call itself.
     */
    @JvmStatic
    fun getKeyboardArrowRightIcon(): ImageVector = app.screens.getKeyboardArrowRightIcon()

    /** The back arrow (material's, as b_2.D gives it). */
    @JvmStatic
    fun getArrowBackIcon(): ImageVector = android.support.v4.media.session.b_2.D()

    // The screens of ScreenHelpers.kt in compiled form (the restart lambdas and the graph call them so).
    @JvmStatic
    fun showSelectBookScreen(navController: NavController, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.screens.showSelectBookScreen(navController as NavHostController) }

    /**
     * If the controller is not a `NavHostController`, the cast throws `ClassCastException`. Every
     * screen entry point here that casts has the same precondition.
     */
    @JvmStatic
    fun showNewUserScreen(navController: NavController, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.screens.showNewUserScreen(navController as NavHostController) }

    @JvmStatic
    fun showPhoneVerifyScreen(navController: NavController, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.screens.showPhoneVerifyScreen(navController as NavHostController) }

    @JvmStatic
    fun showHistoryScreen(navController: NavController, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.screens.showHistoryScreen(navController as NavHostController) }

    @JvmStatic
    fun showVideoListScreen(navController: NavController, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.screens.showVideoListScreen(navController as NavHostController) }

    /**
     * The book and its click callback go straight to the top-level composable; this entry point
     * does no cast.
     */
    @JvmStatic
    fun showBookItem(book: Book, onBookClick: () -> Unit, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.screens.showBookItem(book, onBookClick) }

    @JvmStatic
    fun showVideoItem(video: VideoInfo, onClick: () -> Unit, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.screens.showVideoItem(video, onClick) }

    /**
     * Forwards all three arguments, in the same order, to `showWarningDialog`.
     */
    @Composable
    fun WarningDialog(warningText: List<String>, onCommit: () -> Unit, onDismiss: () -> Unit) =
        showWarningDialog(warningText, onCommit, onDismiss)

    /**
     * The target is fully qualified because an unqualified call would resolve to this member and
     * recurse.
     */
    @Composable
    fun showPhoneVerifyForm(
        purposeOrigin: String, buttonTextOrigin: String, firstCode: Int, firstPayload: String?,
        secondCode: Int, secondPayload: String?, thirdPayload: String?, navController: NavController,
    ) = app.screens.showPhoneVerifyForm(
        purposeOrigin, buttonTextOrigin, firstCode, firstPayload, secondCode, secondPayload, thirdPayload,
        navController as NavHostController,
    )

    // The graph's names for these screens (ComposableRouteHandler, NavRouteLambda2).
    /** new_user */
    fun HistoryScreen(navController: NavHostController, composer: Composer, changed: Int) =
        showNewUserScreen(navController, composer, changed)

    /** account_select: the account picker (app.profile.verify). */
    fun AboutScreen(navController: NavController, composer: Composer, changed: Int) =
        O.runComposable(composer) { app.profile.verify.AccountSelectScreen(navController) }

    /** select_book */
    fun HelpScreen(navController: NavHostController, composer: Composer, changed: Int) =
        showSelectBookScreen(navController, composer, changed)

    /** HISTORY_ICON */
    fun DetailScreen(navController: NavHostController, composer: Composer, changed: Int) =
        showHistoryScreen(navController, composer, changed)

    /** video_list/{types}: the list opens on the route's tab. */
    fun helperScreen(navController: NavHostController, composer: Composer, changed: Int) = O.runComposable(composer) {
        // Obtained through Hilt inside the lambda, so the composition that runs the lambda
        // provides the owner of the view model.
        val viewModel: com.example.qiantu.video.VideoListViewModel = androidx.hilt.navigation.compose.hiltViewModel()
        // Reads the `types` argument of the current back stack entry as text and then as an
        // integer. If the argument is missing or not numeric, the value is 0; for example, "3"
        // gives 3 and "x" gives 0.
        val types = navController.currentBackStackEntry?.arguments?.get("types")?.toString()?.toIntOrNull() ?: 0
        // The effect runs again only when `types` changes. `selectCategory` is skipped when the
        // view model already holds that tab, so the list is not reselected.
        androidx.compose.runtime.LaunchedEffect(types) { if (viewModel.types != types) viewModel.selectCategory(types) }
        app.screens.showVideoListScreen(navController)
    }

    /** phone_verify/{purpose}/{buttonText}?classId&wordType&wordCount&gradeName&gradeCode */
    fun wordPurposeScreen(
        purpose: String, buttonText: String, classId: Int, wordType: String, wordCount: Int,
        gradeName: String, gradeCode: String, navController: NavHostController, composer: Composer, changed: Int,
    ) = O.runComposable(composer) {
        // The route's values are passed by position: `classId` goes to `firstCode`, `wordType` to
        // `firstPayload`, `wordCount` to `secondCode`, and `gradeName` and `gradeCode` to the
        // second and third payloads.
        app.screens.showPhoneVerifyForm(purpose, buttonText, classId, wordType, wordCount, gradeName, gradeCode, navController)
    }


    /**
     * Compresses the string's UTF-8 bytes with a default `Deflater`, which gives zlib-wrapped
     * output at the default level. Any exception gives null instead of a partial array.
     */
    fun deflateString(input: String): ByteArray? {
        return try {
            // 将字符串转换为字节数组
            val bytes = input.toByteArray(Charsets.UTF_8)

            // 创建Deflater并压缩数据
            val deflater = Deflater()
            // `finish()` marks the input as complete. Only after that does `deflate` flush
            // everything and let `finished()` become true, which is what ends the loop below.
            deflater.setInput(bytes)
            deflater.finish()

            // 压缩后的数据输出
            val outputStream = ByteArrayOutputStream()
            // Output is drained in 1024-byte rounds. For example, 2500 compressed bytes take three
            // rounds: 1024, 1024 and 452.
            val buffer = ByteArray(1024)
            while (!deflater.finished()) {
                val byteCount = deflater.deflate(buffer)
                // Writes only `byteCount` bytes, because the last round usually fills just part of
                // the buffer.
                outputStream.write(buffer, 0, byteCount)
            }

            // `end()` releases the deflater's native resources. `toByteArray` still works after
            // `close()` on a `ByteArrayOutputStream`.
            deflater.end()
            outputStream.close()

            // 返回压缩后的字节数组
            outputStream.toByteArray()
        } catch (e: Exception) {
            // The error is logged only when the exception has a message; null is returned either
            // way.
            e.message?.run {
                Log.e("Compress Error", this)
            }
            null
        }
    }
}

/**
 * Returns how much of `word` the typed text covers once `c` is added. If the addition does not
 * match, it returns `inputs` unchanged, so a wrong character is dropped.
 */
@Throws(IOException::class)
fun takeMatchingPrefix(
    word: String,
    c: Char,
    inputs: String
): String {
    // The new character is added before checking, so the check covers everything typed so far,
    // including `c`.
    val inputSoFar = inputs + c
    // Both sides keep letters only and are lowercased, so case, spaces and punctuation never
    // decide a match.
    val target = word.filter { it.isLetter() }.lowercase()
    val inputClean = inputSoFar.filter { it.isLetter() }.lowercase()
    // A mismatch rejects `c`. For example, with word "cat", inputs "ca" and c 'x', "cax" is not a
    // prefix of "cat", so the result is "ca".
    if (!target.startsWith(inputClean)) {
        return inputs
    }
    // Counts the letters of `word` until one more than the typed count is reached, then stops at
    // that letter.
    var letterCount = 0
    var index = 0
    // `index` counts every character, letter or not, so punctuation between the matched letters is
    // kept in the result.
    for (i in word.indices) {
        if (word[i].isLetter()) {
            letterCount++
            if (letterCount > inputClean.length) {
                break
            }
        }
        // A non-letter right after the last matched letter is also taken. For example, with word
        // "it's", inputs "it" and c '\'', the loop stops at 's' with index 3 and returns "it'".
        index++
    }
    // The text comes from `word`, so its case and punctuation are used instead of what was typed.
    // An empty match on a word that starts with a letter gives "".
    return word.take(index)
}
