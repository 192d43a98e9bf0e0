/*
 * Click handler that uses variant to either play a word's audio or apply a grade choice, casting
 * each Any-typed parameter to a different type in each branch. Playback is launched as a coroutine
 * on the given scope and is gated by a shared MutableState flag. A grade change either goes
 * through phone verification first or goes straight to GradeViewModel.
 */
package app.ui.actions

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.audio2.TtsPlayer
import app.ui.screens.PhoneVerifyRoute
import com.example.qiantu.profile.GradeViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * variant 为 0 时播放单词音频，否则确认并保存所选年级。
 */
class WordPlayOrGradeAction(
    private val variant: Int,
    private val canPlayOrGradeCode: Any,
    private val primaryArg: Any,
    private val secondaryArg: Any,
    private val scopeOrFlag: Any,
    private val contextOrPhone: Any,
    private val stateOrGradeName: Any
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                val word = primaryArg as String
                val mp3File = secondaryArg as File
                val scope = scopeOrFlag as CoroutineScope
                val context = contextOrPhone as Context
                val ttsHelper = stateOrGradeName as TtsPlayer
                // This cast is unchecked: the Boolean type argument is not verified at runtime.
                val canPlayMp3 = canPlayOrGradeCode as MutableState<Boolean>

                // The try covers only starting the coroutine; an exception thrown later inside the
                // launched block does not reach this catch.
                try {
                    // When the flag is false, the click does nothing. The same MutableState is
                    // also handed to playWordAudio.
                    if (canPlayMp3.value) {
                        scope.launch {
                            // Only the word text is set on the new Word. The directory passed is
                            // the mp3 file's grandparent, so /a/b/c.mp3 gives /a; it is null if
                            // the path has too few levels.
                            SuspendTaskLambda2().playWordAudio(com.example.qiantu.models.Word(word = word), context, ttsHelper, canPlayMp3, androidx.compose.runtime.mutableStateOf(mp3File.parentFile?.parentFile))
                        }
                    }
                } catch (e: Exception) {
                    Log.e("WordPlayBar", "Exception in click handler: ${e.message}", e)
                    Toast.makeText(context, "播放音频时出错：${e.message}", Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                val gradeViewModel = primaryArg as GradeViewModel
                val navController = secondaryArg as NavController
                val isNewUser = scopeOrFlag as State<Boolean>
                val phoneNumber = contextOrPhone as State<String>
                val selectedGradeCode = canPlayOrGradeCode as State<String>
                val selectedGradeName = stateOrGradeName as MutableState<String>
                // 已绑定手机号的老用户需先验证手机号再修改年级
                if (!isNewUser.value && phoneNumber.value.isNotBlank()) {
                    // The route carries an action key, a confirmation title built from the grade
                    // name, and the grade code and name themselves.
                    navController.navigate(
                        PhoneVerifyRoute.buildRoute(
                            "set_grade_code",
                            "确认修改：" + selectedGradeName.value,
                            gradeCode = selectedGradeCode.value,
                            gradeName = selectedGradeName.value
                        )
                    )
                } else {
                    // The code and name are read from their states at click time, so the latest
                    // selection is the one that gets saved.
                    gradeViewModel.setGradeCode(selectedGradeCode.value, selectedGradeName.value)
                }
            }
        }
    }
}
