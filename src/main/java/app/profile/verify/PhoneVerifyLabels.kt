package app.profile.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The phone page's row texts and arrows, as ListKeys holds them (AccountContentLambda 11-18). */
object PhoneVerifyLabels {
    val addPhoneHeadline: @Composable () -> Unit = { ListKeys.keyA.invoke(currentComposer, 0) }
    val addPhoneTrailing: @Composable () -> Unit = { ListKeys.keyB.invoke(currentComposer, 0) }
    val changePhoneHeadline: @Composable () -> Unit = { ListKeys.keyC.invoke(currentComposer, 0) }
    val changePhoneSupporting: @Composable () -> Unit = { ListKeys.keyD.invoke(currentComposer, 0) }
    val changePhoneTrailing: @Composable () -> Unit = { ListKeys.keyE.invoke(currentComposer, 0) }
    val verifyPhoneHeadline: @Composable () -> Unit = { ListKeys.keyF.invoke(currentComposer, 0) }
    val verifyPhoneSupporting: @Composable () -> Unit = { ListKeys.keyG.invoke(currentComposer, 0) }
    val verifyPhoneTrailing: @Composable () -> Unit = { ListKeys.keyH.invoke(currentComposer, 0) }
}

/** The phone page's rows: 0 link a phone, 1 change it (verify the old one first), else unlink it (NavigateClickAction). */
fun onPhoneAction(model: com.example.qiantu.profile.PhoneVerifyViewModel, navController: androidx.navigation.NavController, variant: Int) =
    NavigateClickAction(model, navController, variant).invoke()
