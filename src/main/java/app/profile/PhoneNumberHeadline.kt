package app.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.sp
import app.profile.verify.PhoneVerifyUiState

/** The phone page's first row: the bound number, or that none is bound. */
@Composable
fun PhoneNumberHeadline(uiState: State<PhoneVerifyUiState>) =
    Text(if (uiState.value.phoneNumber.isBlank()) "未关联手机号" else "手机号：${uiState.value.phoneNumber}", fontSize = 16.sp)
