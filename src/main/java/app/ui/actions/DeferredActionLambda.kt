/*
 * Acts as a click handler whose five untyped slots mean different things per kind: speak a word,
 * play a review card's audio, apply or confirm a daily new-word count, install a downloaded APK,
 * or select a month. The slot names fit kinds 0 and 1. The secondary constructors place their
 * arguments into those slots in another order, so for kinds 2 to 5 a slot's name does not describe
 * its contents. Kinds 0, 1 and 5 launch work on a coroutine scope and return at once.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.audio2.TtsPlayer
import app.playback.AudioPlayer
import app.profile.verify.AutoInstallErrorHandler
import app.profile.verify.AutoInstallErrorStateHandler
import app.profile.verify.InstallFailed
import app.profile.verify.ReadyToInstall
import app.profile.verify.UpdateCheckState
import app.ui.screens.PhoneVerifyRoute
import androidx.navigation.p
import Q.j
import d.v
import com.example.qiantu.checkin.WordReviewScreenState
import com.example.qiantu.profile.DailyWordCountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeferredActionLambda(
    private val coroutineScope: Any,
    private val canPlayMp3Delegate: Any,
    private val word: Any,
    private val context: Any,
    private val ttsHelper: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val coroutineScope = coroutineScope as CoroutineScope
                val canPlayMp3Delegate = canPlayMp3Delegate as Q.d0_2<Boolean>
                val word = word as String
                val context = context as Context
                val ttsHelper = ttsHelper as TtsPlayer
                // The flag is cleared before launching, so a second tap while it is false starts
                // nothing; this handler never sets it back to true.
                if (canPlayMp3Delegate.value) {
                    canPlayMp3Delegate.value = false
                    coroutineScope.launch {
                        speakWord(word, context, ttsHelper)
                    }
                }
                return
            }
            1 -> {
                val coroutineScope = coroutineScope as CoroutineScope
                val canPlayMp3Delegate = canPlayMp3Delegate as Q.d0_2<Boolean>
                val word = word as WordReviewScreenState.Answering
                val context = context as Context
                val ttsHelper = ttsHelper as TtsPlayer
                // Unlike kind 0, the flag is only checked here, not cleared; it is handed to
                // playAudioAndTts2 along with the card.
                if (canPlayMp3Delegate.value) {
                    coroutineScope.launch {
                        playAudioAndTts2(word, context, ttsHelper, canPlayMp3Delegate)
                    }
                }
                return
            }
            2 -> {
                val viewModel = coroutineScope as DailyWordCountViewModel
                val navController = canPlayMp3Delegate as androidx.navigation.u_2
                val isNewUser = word as Q.Z0_2<Boolean>
                val phoneNumber = context as Q.Z0_2<String>
                val wordCount = ttsHelper as Q.k0_2
                // Verification is required only for an existing user with a non-blank phone
                // number; a new user, or one without a phone, gets the count applied directly. For
                // example, an existing user with a phone who picks 20 is sent to the verify route
                // with newWordCount 20 and 20 inside the title.
                if (!isNewUser.value && !phoneNumber.value.isBlank()) {
                    androidx.navigation.u_2.p(navController, PhoneVerifyRoute
                        .buildPhoneVerifyPath(
                            source = "set_word_count",
                            title = buildString {
                                append("确认修改：每日")
                                append(wordCount.j())
                                append("个新词")
                            },
                            newWordCount = wordCount.j()
                        ), null, 6)
                } else {
                    viewModel.setWordCount(wordCount.j())
                }
                return
            }
            3 -> {
                val context = context as Context
                val state = coroutineScope as ReadyToInstall
                val installLauncher = word as d.h_2<Intent>
                val requestInstallPermissionLauncher = ttsHelper as d.h_2<Intent>
                val uiState = canPlayMp3Delegate as Q.d0_2<UpdateCheckState>
                // With install permission, the APK is installed at once; otherwise, on API 26 and
                // above, this app's own unknown-sources settings page is opened through the
                // permission launcher; below 26 nothing happens.
                if (AudioPlayer.canInstallPackages(context)) {
                    AudioPlayer.installApk(
                        context,
                        state.apkUri,
                        installLauncher,
                        AutoInstallErrorHandler(state, uiState, 1)
                    )
                } else if (Build.VERSION.SDK_INT >= 26) {
                    val intent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse("package:${context.packageName}"))
                    requestInstallPermissionLauncher.v(intent)
                }
                return
            }
            4 -> {
                val context = context as Context
                val state = coroutineScope as InstallFailed
                val installLauncher = word as d.h_2<Intent>
                val requestInstallPermissionLauncher = ttsHelper as d.h_2<Intent>
                val uiState = canPlayMp3Delegate as Q.d0_2<UpdateCheckState>
                if (AudioPlayer.canInstallPackages(context)) {
                    AudioPlayer.installApk(
                        context,
                        state.apkUri,
                        installLauncher,
                        AutoInstallErrorStateHandler(state, uiState, 1)
                    )
                } else if (Build.VERSION.SDK_INT >= 26) {
                    val intent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse("package:${context.packageName}"))
                    requestInstallPermissionLauncher.v(intent)
                }
                return
            }
            else -> {
                val selectedItem = canPlayMp3Delegate as Q.d0_2<String>
                val month = word as String
                val monthState = context as Q.d0_2<String>
                val coroutineScope = coroutineScope as CoroutineScope
                val listState = ttsHelper as z.q_2
                // Both states receive the same month before the refresh is launched, so the
                // refresh starts after the selection has changed.
                selectedItem.value = month
                monthState.value = month
                // The refresh runs in a new coroutine with the list state, and this handler does
                // not wait for it.
                coroutineScope.launch { RefreshTask(listState, 1).invoke(this) }
                return
            }
        }
    }

    /**
     * Fixes kind 5: the scope goes to the first slot, selectedItem to the second, month to the
     * third, monthState to the fourth and listState to the fifth.
     */
    constructor(
        selectedItem: Q.d0_2<String>,
        month: String,
        monthState: Q.d0_2<String>,
        coroutineScope: CoroutineScope,
        listState: z.q_2,
    ) : this(coroutineScope, selectedItem, month, monthState, listState, 5)

    /**
     * Places state first, uiState second, installLauncher third, context fourth and the permission
     * launcher fifth; the casts in invoke fit only kind 3 with a ReadyToInstall state or kind 4
     * with an InstallFailed state.
     */
    constructor(
        context: Context,
        state: UpdateCheckState,
        installLauncher: d.h_2<Intent>,
        requestInstallPermissionLauncher: d.h_2<Intent>,
        uiState: Q.d0_2<UpdateCheckState>,
        kind: Int,
    ) : this(state, uiState, installLauncher, context, requestInstallPermissionLauncher, kind)
}
