package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.agreement.AgreementButtonLambda
import app.profile.verify.ClassKeys
import app.profile.verify.PhoneVerifyUiState
import app.ui.actions.BookCardContent
import app.ui.actions.ComposeCaseLambda
import app.ui.components.CommonComponents
import app.ui.screens.ScreenContentLambda3
import app.video.state.VideoListUiState
import com.example.qiantu.models.Book
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.video.VideoListViewModel

/*
 * The parts ScreenHelpers.kt's screens call under these names. Each one runs the glue that draws
 * it (the compiled-form lambdas and content classes), or is written plainly where none stands.
 */

/** The phone page's top bar: its title and a back arrow. */
@Composable
internal fun ScreenTopBar(navController: NavHostController) =
    CommonComponents.TopBar("手机号", { navController.popBackStack() }, null, currentComposer, 0, 4)

/**
 * The page's body (app.ui.actions.ScreenContent case 5, its (state, model, navController) form): the bound
 * number, the rows that link, change or unlink it (each opens phone verification), and the page's tips.
 */
@Composable
internal fun ScreenContent(
    padding: PaddingValues, listState: LazyListState, uiState: State<PhoneVerifyUiState>, viewModel: PhoneVerifyViewModel,
    navController: NavHostController,
) = app.ui.actions.ScreenContent(uiState as MutableState<*>, viewModel, navController)(padding)

/** A book card's body: the read tint and icon, dimmed once its reads are used up. */
@Composable
internal fun ColumnScope.BookItemContent(isFinished: Boolean, color: Color, hasHistory: Boolean, book: Book) =
    BookCardContent(isFinished, color.value.toLong(), hasHistory, book).invoke(this, currentComposer, 0)

/** The consent tick on the new-user page. */
@Composable
internal fun AgreementCheckIcon(agreed: Boolean) = Icon(
    if (agreed) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked,
    contentDescription = if (agreed) "已同意" else "未同意",
    tint = if (agreed) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
)

/** The new-user button's label ("新用户开始"). */
@Composable
internal fun NextStepLabel() = Box { AgreementButtonLambda.newUserButton.invoke(this, currentComposer, 0) }

@Composable
internal fun BackArrowIcon() { ClassKeys.keyA.invoke(currentComposer, 0) }

@Composable
internal fun PhoneNumberPlaceholder() { ClassKeys.keyB.invoke(currentComposer, 0) }

@Composable
internal fun VerifyCodePlaceholder() { ClassKeys.keyC.invoke(currentComposer, 0) }

/** The send-code button's label: the seconds left, or "获取验证码" (ScreenContentLambda3 case 5). */
@Composable
internal fun RowScope.SendCodeLabel(uiState: PhoneVerifyUiState, phone: String) =
    ScreenContentLambda3(5, mutableStateOf(uiState), mutableStateOf(phone)).invoke(this, currentComposer, 0)

/** The select-book page's body (app.ui.actions.ScreenContent case 0). */
@Composable
internal fun SelectBookContent(
    padding: PaddingValues, navController: NavHostController, uiState: State<*>, viewModel: SelectBookViewModel,
) = app.ui.actions.ScreenContent(navController, uiState, viewModel, 0)(padding)

/** A video card's body (ComposeCaseLambda's video case). */
@Composable
internal fun VideoItemContent(video: VideoInfo) = ComposeCaseLambda(7, video)(null)

@Composable
internal fun VideoListTopBar(title: String, navController: NavHostController) =
    CommonComponents.TopBar(title, { navController.popBackStack() }, null, currentComposer, 0, 4)

/**
 * The video list's body (app.ui.actions.ScreenContent's video case): a click there stores the video,
 * which here opens its url in the player.
 */
@Composable
internal fun VideoListContent(
    padding: PaddingValues, uiState: State<VideoListUiState>, viewModel: VideoListViewModel, onPlay: (String) -> Unit,
) {
    val selected = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(selected.value) {
        (selected.value as? VideoInfo)?.url?.let { onPlay(it) }
        selected.value = null
    }
    app.ui.actions.ScreenContent(uiState as MutableState<*>, viewModel, selected, 8)(padding)
}

