/*
 * Three UI bodies chosen by kind. Kind 0 builds a microphone permission explanation with a title,
 * body text and two buttons wired to ScreenAction(7) and ScreenAction(8). Kind 1 passes
 * ComposableLambdas.cardContent to s1_2.a with a 16f shape. Any other kind draws an icon labelled
 * Back at 28f. The companion builds one instance per kind, and its aliases point at those same
 * objects.
 */
package app.audio2

import O.b0_2
import Q.*
import O.m2_2
import O.s1_2
import app.ui.screens.ScreenAction

class PermissionScreenContent(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Q.q_2
        val modifier = c0.m_2.a
        when (kind) {
            0 -> {
                // The test here is the reverse of LetterButtonContent's: p2 masked with 0x0b equal
                // to 0x02, with x() true, goes to N(). p2 = 0x03 masks to 0x03 and draws.
                if (((p2 as Number).toInt() and 0x000b) == 0x0002 && composer.x()) {
                    composer.N()
                } else {
                    // 20f feeds a_2.j for the column and also the c_2.d call after the body, so
                    // changing it moves both.
                    val outerPadding = 20f
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(modifier, outerPadding)
                    val columnPolicy = x.s_2.a(x.i_2.c, c0.c_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val materializedModifier = c0.a_2.c(composer, columnModifier)
                    val nodeConstructor = B0.k_2.b
                    // Column layout node
                    composer.W()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, columnPolicy, B0.k_2.f)
                    Q.c_2.q(composer, columnLocals, B0.k_2.e)
                    val setHash = B0.k_2.g
                    if (composer.O || composer.H() != columnHash) {
                        kotlin.collections.a_2.G(columnHash, composer, columnHash, setHash)
                    }
                    // The W() above is closed by the p(true) at the end of this branch.
                    Q.c_2.q(composer, materializedModifier, B0.k_2.d)
                    val titleSize = t0.c_2.A(18)
                    val titleWeight = Q0.k_2.p
                    val colorsLocal = O.L.a
                    val titleColor = (composer.k(colorsLocal) as O.J_2).q
                    // The title reads "Microphone permission explanation"; its color is field q of
                    // O.J_2, and its size is 18.
                    m2_2.b(
                        "麦克风权限说明",
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), titleColor, titleSize, titleWeight, null, 0L, X0.k_2(3),
                        0L, 0, false, 0, 0, null, composer, 199734, 0, 130512
                    )
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 16f))
                    val bodySize = t0.c_2.A(15)
                    // The body says recording is used to check that students read and repeat words
                    // aloud, runs only during learning tasks and never in the background, and
                    // stays on the device unless upload is switched on in the app.
                    m2_2.b(
                        "本应用需要使用麦克风录音权限，用于记录学员在学习过程中的朗读和跟读语音，以便教师和家长能够检查学员是否按照要求朗读单词和复述发音。\n\n录音仅在学习任务进行时开启，不会在后台录音。\n\n所录音频默认仅保存于本地，不会上传到服务器，除非你在“我的-学习过程录音上传”中手动开启上传功能。",
                        null, (composer.k(colorsLocal) as O.J_2).s, bodySize, null, null, 0L, null, t0.c_2.A(22), 0, false, 0, 0,
                        null, composer, 3078, 6, 130034
                    )
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, outerPadding))
                    // The first button's label is ComposableLambdas.buttonContent; ScreenAction(8)
                    // goes to the O.S_2.g button below.
                    val confirmAction = ScreenAction(7)
                    val buttonModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    // 8f shapes both buttons and also feeds the c_2.d call between them.
                    val cornerRadius = 8f
                    val buttonShape = F.f_2.a(cornerRadius)
                    O.S_2.a(
                        confirmAction, buttonModifier, false, buttonShape,
                        O.r_2.a((composer.k(colorsLocal) as O.J_2).a, 0L, 0L, 0L, composer, 14), null, null, null,
                        null, ComposableLambdas.buttonContent, composer, 805306422, 484
                    )
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, cornerRadius))
                    O.S_2.g(
                        ScreenAction(8), androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), false, F.f_2.a(cornerRadius),
                        null, null, null, null, composer, 805306422
                    )
                    composer.p(true)
                }
            }
            1 -> {
                if (((p2 as Number).toInt() and 0x000b) == 0x0002 && composer.x()) {
                    composer.N()
                } else {
                    val cardShape = F.f_2.a(16f)
                    s1_2.a(
                        androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.a_2.j(modifier, 8f), 1.0f),
                        cardShape, 0L, 0L, 4f, 0.0f, null, ComposableLambdas.cardContent, composer, 12607494, 108
                    )
                }
            }
            else -> {
                if (((p2 as Number).toInt() and 0x000b) == 0x0002 && composer.x()) {
                    composer.N()
                } else {
                    // Reached for every kind other than 0 or 1; the tint is field q, the same
                    // field the title color uses.
                    val backIcon = a.c_2.Q()
                    val tint = (composer.k(O.L.a) as O.J_2).q
                    b0_2.b(backIcon, "Back", androidx.compose.foundation.layout.c_2.i(modifier, 28f), tint, composer, 432, 0)
                }
            }
        }
        return Unit
    }

    companion object {
        @JvmField
        val permissionExplanation = PermissionScreenContent(0)

        @JvmField
        val permissionCard = PermissionScreenContent(1)

        @JvmField
        val backIcon = PermissionScreenContent(2)

        /** The same three under the names their ComposableSingletons holders (PlayerStateKeys, BackButtonHolder) read. */
        @JvmField
        val permissionContent = permissionExplanation

        /**
         * divider is the same object as permissionCard, so it draws the kind 1 card.
         */
        @JvmField
        val divider = permissionCard

        /**
         * backButton is the same object as backIcon, kind 2.
         */
        @JvmField
        val backButton = backIcon
    }
}
