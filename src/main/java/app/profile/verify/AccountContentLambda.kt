/*
 * Supplies small pieces of account-screen UI (titles, right-arrow icons, a spacer, hint text and a
 * back icon) from one class, and picks which piece to draw by the integer given to the
 * constructor. The when inside content maps each id from 0 to 28 to one element. Every other
 * value, including 29 and negatives, falls to the final logout title. The companion object builds
 * one shared instance for each id from 0 to 29, so callers hand a named instance to a slot that
 * takes (Composer, Int) content instead of writing a lambda. invoke forwards the composer and
 * flags unchanged to the stored content.
 */
package app.profile.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.playback.AudioPlayer
import app.screens.ScreenHelpers
import app.ui.theme.ColorPalette
import app.ui.theme.LocalAppColors

/**
 * 账号相关页面复用的一组 Compose 内容片段，按 switchingId 选择要显示的内容。
 */
@Suppress("UNCHECKED_CAST")
class AccountContentLambda(val switchingId: Int) : Function2<Composer, Int, Unit> {

    // 可组合调用需在可组合作用域中进行，故以可组合 lambda 承载，再按 Function2 调用
    private val content: @Composable () -> Unit = {
        when (switchingId) {
            // Ids 0, 3, 5, 7, 12, 15, 18, 22, 24, 26 and 28 draw this same right-arrow icon tinted
            // with the theme's buttonColor. Id 9 is the one arrow that differs, and only in its
            // tint, which comes from ColorPalette.
            0 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            // Id 1 places two 16sp labels at opposite ends of a full-width row, centred
            // vertically. Both strings are fixed here, so the row shows the same text wherever
            // this instance is used.
            1 -> Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("企业名称", color = LocalAppColors.current.textColor, fontSize = 16.sp)
                Text("示例企业", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            }

            // Ids 2, 4, 6, 11, 13, 16, 23, 25 and 27 are plain 16sp titles in the theme's
            // textColor. Each is numbered just before an arrow id; 13 and 16 instead have a 12sp
            // hint id between them and their arrow.
            2 -> Text("用户协议", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            3 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            4 -> Text("隐私政策", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            5 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            6 -> Text("儿童隐私协议", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            7 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            // Id 8 takes its colour from ColorPalette.textColor rather than
            // LocalAppColors.current. It pads itself 16dp horizontally and 12dp vertically within
            // the full width, and the spaces inside the string are all that separate its two
            // words.
            8 -> Text(
                " 学号     姓名",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                color = ColorPalette.textColor,
                fontSize = 14.sp
            )

            9 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = ColorPalette.textColor
            )

            // Id 10 draws nothing visible; it only reserves a 52dp vertical gap.
            10 -> Spacer(modifier = Modifier.height(52.dp))
            11 -> Text("关联手机号", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            12 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            13 -> Text("更换手机号", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            // Ids 14 and 17 show the same 12sp hint in buttonColor, smaller than the 16sp titles
            // numbered just before them.
            14 -> Text(
                "需要验证旧手机号",
                color = LocalAppColors.current.buttonColor,
                fontSize = 12.sp
            )

            15 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            16 -> Text("取消关联并删除账号", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            17 -> Text(
                "需要验证旧手机号",
                color = LocalAppColors.current.buttonColor,
                fontSize = 12.sp
            )

            18 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            // Id 19 is the only icon here taken from AudioPlayer rather than ScreenHelpers, and
            // the only icon given an explicit size, 32dp.
            19 -> Icon(
                AudioPlayer.getArrowBackIcon(),
                "返回",
                modifier = Modifier.size(32.dp),
                tint = ColorPalette.textColor
            )

            // Ids 20 and 21 draw centred full-width text in a fixed Color literal rather than a
            // theme colour, so they do not change with LocalAppColors.
            20 -> Text(
                "请输入手机号",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFCCCCCC),
                textAlign = TextAlign.Center
            )

            21 -> Text(
                "验证码",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFCCCCCC),
                textAlign = TextAlign.Center
            )

            22 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            23 -> Text("咨询答疑", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            24 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            25 -> Text("刷新任务", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            26 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            27 -> Text("切换手机其它关联帐号", color = LocalAppColors.current.textColor, fontSize = 16.sp)
            // Id 28 is the last explicit branch. Any id outside 0 to 28 reaches else and shows the
            // logout title, and that is how id 29 (Logout) gets its text.
            28 -> Icon(
                ScreenHelpers.getKeyboardArrowRightIcon(),
                "下一步",
                tint = LocalAppColors.current.buttonColor
            )

            else -> Text("退出登录", color = LocalAppColors.current.textColor, fontSize = 16.sp)
        }
    }

    /**
     * Casts the composable content to a plain (Composer, Int) function and calls it with the
     * caller's composer and flags, so the when runs inside whichever composition invokes this
     * object. switchingId is a val, so each instance draws the same branch on every call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        (content as (Composer, Int) -> Unit)(composer, flags)
    }

    /**
     * Each field wraps one id. Every field named NextStepButton or NextStepButtonN renders the
     * arrow icon. An instance holds only switchingId and content, so one instance can be reused on
     * any number of screens.
     */
    companion object {
        @JvmField val NextStepButton: AccountContentLambda = AccountContentLambda(0)
        @JvmField val CompanyInfoPage: AccountContentLambda = AccountContentLambda(1)
        @JvmField val UserAgreement: AccountContentLambda = AccountContentLambda(2)
        @JvmField val NextStepButton2: AccountContentLambda = AccountContentLambda(3)
        @JvmField val PrivacyPolicy: AccountContentLambda = AccountContentLambda(4)
        @JvmField val NextStepButton3: AccountContentLambda = AccountContentLambda(5)
        @JvmField val ChildPrivacyPolicy: AccountContentLambda = AccountContentLambda(6)
        @JvmField val NextStepButton4: AccountContentLambda = AccountContentLambda(7)
        @JvmField val StudentInfoHeader: AccountContentLambda = AccountContentLambda(8)
        @JvmField val NextStepButton5: AccountContentLambda = AccountContentLambda(9)
        @JvmField val SpacerLarge: AccountContentLambda = AccountContentLambda(10)
        @JvmField val LinkPhoneNumber: AccountContentLambda = AccountContentLambda(11)
        @JvmField val NextStepButton6: AccountContentLambda = AccountContentLambda(12)
        @JvmField val ChangePhoneNumber: AccountContentLambda = AccountContentLambda(13)
        @JvmField val VerifyOldPhone: AccountContentLambda = AccountContentLambda(14)
        @JvmField val NextStepButton7: AccountContentLambda = AccountContentLambda(15)
        @JvmField val UnlinkAccount: AccountContentLambda = AccountContentLambda(16)
        @JvmField val VerifyOldPhoneHint: AccountContentLambda = AccountContentLambda(17)
        @JvmField val NextStepButton8: AccountContentLambda = AccountContentLambda(18)
        @JvmField val BackButton: AccountContentLambda = AccountContentLambda(19)
        @JvmField val PhoneInput: AccountContentLambda = AccountContentLambda(20)
        @JvmField val VerifyCodeInput: AccountContentLambda = AccountContentLambda(21)
        @JvmField val NextStepButton9: AccountContentLambda = AccountContentLambda(22)
        @JvmField val ConsultDoubts: AccountContentLambda = AccountContentLambda(23)
        @JvmField val NextStepButton10: AccountContentLambda = AccountContentLambda(24)
        @JvmField val RefreshTasks: AccountContentLambda = AccountContentLambda(25)
        @JvmField val NextStepButton11: AccountContentLambda = AccountContentLambda(26)
        @JvmField val SwitchAccount: AccountContentLambda = AccountContentLambda(27)
        @JvmField val NextStepButton12: AccountContentLambda = AccountContentLambda(28)
        @JvmField val Logout: AccountContentLambda = AccountContentLambda(29)
    }
}
