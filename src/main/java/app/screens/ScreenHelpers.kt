/*
 * Provides the Compose screens for phone verification, new-user onboarding, check-in history, book
 * selection and video lists, plus their shared helpers. Each screen function gets its view model
 * from Hilt and collects its flows into Compose state. It starts side effects with LaunchedEffect
 * (a one-time load, toasts for error messages, countdown ticks) and passes that state and the
 * NavHostController to content composables, so taps can navigate. Top-level nullable ImageVector
 * fields serve as process-wide caches that an icon builder fills on first use. isValidPhoneNumber
 * gates the send-code button of the verification form.
 */
package app.screens

import app.ui.screens.PhoneVerifyRoute
import app.ui.screens.PolicyPageRoute
import com.example.qiantu.repository.NetworkModule
import java.net.URL
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.login.NewUserViewModel
import com.example.qiantu.models.Book
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.query.HistoryViewModel
import com.example.qiantu.video.VideoListViewModel
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.TreeMap
import java.util.zip.Deflater
import kotlinx.coroutines.delay
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import theme.ActiveButtonColor
import theme.ScreenBackgroundColor
import O4.K0
import O4.a
import O4.c
import O4.q
import O4.r
import app.profile.verify.PhoneNumberChanged
import app.profile.verify.PhoneNumberFormatter as PhoneNumberTransformation
import app.profile.verify.VerifyCodeChanged
import app.profile.verify.WarningDialogContent

const val NO_OFFSET = 0

/**
 * Like the other cached* fields below, this stays null until some code stores a built ImageVector
 * in it; from then on the same instance is reused for the rest of the process.
 * getKeyboardArrowRightIcon shows the pattern, for cachedArrowRightIcon.
 */
var cachedCheckIcon: ImageVector? = null

var cachedArrowRightIcon: ImageVector? = null

var cachedCloseIcon: ImageVector? = null

var cachedCalendarIcon: ImageVector? = null

var cachedSearchIcon: ImageVector? = null

@Composable
fun showPhoneVerifyScreen(navController: NavHostController) {
    val viewModel: PhoneVerifyViewModel = hiltViewModel()
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The list state is created here rather than inside ScreenContent because the scroll hint
    // below must read the same state that drives the list.
    val listState = rememberLazyListState()

    // Keyed on Unit, so recomposition does not reload; leaving the screen and coming back does
    // reload.
    LaunchedEffect(Unit) {
        viewModel.loadContent(context)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = { ScreenTopBar(navController) },
            containerColor = ScreenBackgroundColor
        ) { padding ->
            ScreenContent(padding, listState, uiState, viewModel, navController)
        }
        // derivedStateOf makes this read recompose only when canScrollForward flips, not on every
        // scrolled pixel. The hint hides once the list reaches its end, and never shows if all
        // items already fit.
        val showScrollHint by remember { derivedStateOf { listState.canScrollForward } }
        if (showScrollHint) {
            // The right-pointing chevron rotated by 90 degrees points down, at the bottom center
            // of the Box, above the Scaffold.
            Icon(
                imageVector = getKeyboardArrowRightIcon(),
                contentDescription = "向下滚动提示",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp)
                    .size(32.dp)
                    .rotate(90f)
                    .alpha(1f),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}


@Composable
fun showBookItem(book: Book, onBookClick: () -> Unit) {
    val isFinished = book.finished
    val hasHistory = book.readLog.size >= 6
    val backgroundColor = Color(0xFF07C160)
    // The no-op lambda and enabled = false both apply to the same case, so a disabled card can
    // never reach onBookClick.
    val clickable: () -> Unit = if (hasHistory) { {} } else onBookClick
    Card(
        onClick = clickable,
        modifier = Modifier.fillMaxWidth().height(96.dp),
        enabled = !hasHistory,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isFinished) backgroundColor.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
            pressedElevation = if (hasHistory) 0.dp else 2.dp
        )
    ) {
        // The same flags go to the content, so its styling matches the card state.
        BookItemContent(isFinished, backgroundColor, hasHistory, book)
    }
}

@Composable
fun showHistoryScreen(navController: NavHostController) {
    val viewModel: HistoryViewModel = hiltViewModel()
    val context = LocalContext.current
    val checkInDays = viewModel.checkInDays.collectAsState()
    val reviewedWords = viewModel.reviewedWords.collectAsState()
    val monthData = viewModel.monthData.collectAsState()
    val currentMonth = viewModel.currentMonth.collectAsState()
    val showTipsDialog = viewModel.showTipsDialog.collectAsState()
    val errorMessage = viewModel.errorMessage.collectAsState()
    val tips = viewModel.tips.collectAsState()
    val compensateData = viewModel.compensateData.collectAsState()
    val isLoadingCompensate = viewModel.isLoadingCompensate.collectAsState()
    val state = rememberScrollState()
    val currentDate = currentMonth.value
    // year and month come from currentMonth and feed the helpers that produce firstDayOfMonth and
    // daysInMonth; only those two results and the offset reach the content.
    val year = currentDate.q
    val month = currentDate.r
    val firstDayOfMonth = O4.f_2.P0(year, month, 1)
    val daysInMonth = O4.i_2.e(month).c(P4.e_2.b(currentDate.q))
    // Number of empty cells before the first day of the month
    val firstDayOffset = firstDayOfMonth.K0().a() - 1
    // The pattern formats a date as a four-digit year, then a two-digit month and day, with no
    // separators.
    val formatter = Q4.a_2.b("yyyyMMdd")
    // Wide layouts use a narrower share of the screen: a 411dp-wide phone gets 0.95, an 800dp-wide
    // tablet gets 0.7, and the cut-off is 600dp inclusive.
    val widthFraction = if (LocalConfiguration.current.screenWidthDp >= 600) 0.7f else 0.95f

    LaunchedEffect(Unit) {
        viewModel.initScreen()
    }
    // Keyed on the message, so each new non-null text restarts the effect. Clearing it to null
    // after the toast means that a later identical message is again a change and shows again.
    LaunchedEffect(errorMessage.value) {
        errorMessage.value?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearErrorMessage()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = { HistoryTopBar(viewModel) },
            containerColor = MaterialTheme.colorScheme.background
        ) { padding ->
            HistoryCalendarContent(
                padding, state, widthFraction, navController, checkInDays, reviewedWords, currentDate,
                viewModel, firstDayOffset, daysInMonth, formatter, monthData, isLoadingCompensate,
                compensateData, showTipsDialog, tips
            )
        }
    }
}

@Composable
fun showNewUserScreen(navController: NavHostController) {
    val viewModel: NewUserViewModel = hiltViewModel()
    val context = LocalContext.current
    val agreed by viewModel.agreed.collectAsState()
    val seconds by viewModel.countDownt.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    val shakeOffset = remember { Animatable(0f) }
    val shakeTrigger = remember { mutableIntStateOf(0) }

    // An empty string means no error. Resetting to "" after the toast lets the same message show
    // again later.
    LaunchedEffect(error) {
        error.takeIf { it.isNotEmpty() }?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.setErrorMessage("")
        }
    }
    // shakeTrigger is a counter: each tap made without agreement bumps it, which changes the key
    // and restarts the effect. The initial 0 skips the animation on first composition. The offsets
    // are animated one after another and end at 0, so the row returns to its place. A new tap
    // during a shake cancels the running coroutine and starts from the current offset.
    LaunchedEffect(shakeTrigger.intValue) {
        if (shakeTrigger.intValue > 0) {
            for (target in listOf(12f, -12f, 8f, -8f, 0f)) {
                shakeOffset.animateTo(target)
            }
        }
    }
    // Each new seconds value schedules one decrement after a second, and that decrement restarts
    // this effect, so 60 chains down to 0 in about 60 seconds. If the view model sets another
    // value meanwhile, the pending delay is cancelled and the count continues from the new value.
    LaunchedEffect(seconds) {
        if (seconds > 0) {
            delay(1000)
            viewModel.setCountDownt(seconds - 1)
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(60.dp))
            Image(
                painter = painterResource(2131230815),
                contentDescription = "App Icon",
                modifier = Modifier.size(100.dp).padding(12.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(18.dp))
            Row(
                modifier = Modifier.offset(x = shakeOffset.value.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only flips the flag in the view model; the icon redraws from the collected
                // agreed state.
                IconButton(onClick = { viewModel.setAgreed(!agreed) }) {
                    AgreementCheckIcon(agreed)
                }
                Column {
                    Text(
                        "我已阅读并同意",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 13.sp
                    )
                    Row(verticalAlignment = Alignment.Top) {
                        // The path starts with a slash, so URL resolution replaces any path in the
                        // base and keeps its scheme, host and port. A base with path /api/ becomes
                        // /private/yhxy.html on the same host. A malformed serverBaseUrl makes the
                        // URL constructor throw when tapped.
                        Text(
                            "《用户协议》",
                            modifier = Modifier.clickable { navController.navigate(PolicyPageRoute.build("用户协议", URL(URL(NetworkModule.serverBaseUrl), "/private/yhxy.html").toString())) },
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 13.sp
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text("和", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            "《隐私保护政策》",
                            modifier = Modifier.clickable { navController.navigate(PolicyPageRoute.build("隐私保护政策", URL(URL(NetworkModule.serverBaseUrl), "/private/yszc.html").toString())) },
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 13.sp
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.weight(1f))
                // With weights 1, 3 and 1, the button takes three fifths of the row, centered.
                Button(
                    onClick = {
                        if (!agreed) {
                            // Changing the counter restarts the shake effect above.
                            shakeTrigger.intValue++
                        } else {
                            viewModel.registerWithoutPhone()
                        }
                    },
                    modifier = Modifier.weight(3f).height(48.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                ) {
                    NextStepLabel()
                }
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        // Pushes the login section down. The trailing spacer of weight 0.2 splits the free height
        // 1 to 0.2, leaving a small gap below.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The round icon and the label below both navigate to the same Login route, so
                    // either one works as the tap target.
                    Box(
                        modifier = Modifier
                            .size(72.dp)
                            .border(0.5.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(50))
                            .clickable { navController.navigate(PhoneVerifyRoute.createRoute("Login", "登  录")) },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.PhoneAndroid,
                            contentDescription = "验证码登录",
                            modifier = Modifier.size(32.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        "用户登录",
                        modifier = Modifier.clickable { navController.navigate(PhoneVerifyRoute.createRoute("Login", "登  录")) },
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
        Spacer(modifier = Modifier.weight(0.2f))
    }
}

@Composable
fun showPhoneVerifyForm(
    purposeOrigin: String, buttonTextOrigin: String, firstCode: Int,
    firstPayload: String?, secondCode: Int, secondPayload: String?, thirdPayload: String?,
    navController: NavHostController
) {
    val viewModel: PhoneVerifyViewModel = hiltViewModel()
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Seeded once from the arguments. remember has no key, so a later purposeOrigin does not
    // reseed these. The MutableState objects themselves go to observeResult, which can rewrite
    // purpose and the button label.
    val purpose = remember { mutableStateOf(purposeOrigin) }
    val buttonText = remember { mutableStateOf(buttonTextOrigin) }
    // These holders are handed to prepare and observeResult, so the view model can fill or clear
    // the fields as well as read them.
    val phoneNumber = remember { mutableStateOf("") }
    val verifyCode = remember { mutableStateOf("") }

    // Reruns prepare only when purposeOrigin changes while this composable stays on screen.
    LaunchedEffect(purposeOrigin) {
        viewModel.prepare(
            purposeOrigin, firstCode, secondCode, firstPayload, thirdPayload, secondPayload,
            phoneNumber, verifyCode
        )
    }
    // Fires on every change of the phone number held in uiState, passing the current state and the
    // local phone field.
    LaunchedEffect(uiState.value.phoneNumber) {
        viewModel.onMessageChanged(purposeOrigin, uiState.value, phoneNumber)
    }
    // Starts once per entry into composition, with the context and navController of that
    // composition.
    LaunchedEffect(Unit) {
        viewModel.observeResult(context, navController, purpose, buttonText, phoneNumber, verifyCode)
    }
    // Forwards every new countDown value; the send-code button below is enabled only when it is 0.
    LaunchedEffect(uiState.value.countDown) {
        viewModel.onCountdownChanged(uiState.value.countDown)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Overlays the top-left corner of the Box and pops the back stack.
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier.padding(16.dp).size(32.dp)
        ) {
            BackArrowIcon()
        }
        Column(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(60.dp))
                Image(
                    painter = painterResource(2131230815),
                    contentDescription = "App Icon",
                    modifier = Modifier.size(100.dp).padding(12.dp),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
            Column(
                modifier = Modifier.padding(horizontal = 64.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Any edit longer than 11 characters is dropped whole, not cut: pasting 12 digits
                // leaves the field as it was. The number keyboard type does not stop pasting other
                // characters; isValidPhoneNumber checks digits later.
                TextField(
                    value = phoneNumber.value,
                    onValueChange = { if (it.length <= 11) { phoneNumber.value = it; viewModel.onUserEvent(PhoneNumberChanged(it)) } },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    ),
                    placeholder = { PhoneNumberPlaceholder() },
                    visualTransformation = PhoneNumberTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = Color.Black,
                        unfocusedTextColor = Color.Black,
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        focusedIndicatorColor = Color(0xFF07C160),
                        unfocusedIndicatorColor = Color(0xFFCCCCCC)
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextField(
                        value = verifyCode.value,
                        onValueChange = { if (it.length <= 4) { verifyCode.value = it; viewModel.onUserEvent(VerifyCodeChanged(it)) } },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        ),
                        placeholder = { VerifyCodePlaceholder() },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = Color.Black,
                            unfocusedTextColor = Color.Black,
                            focusedContainerColor = Color.White,
                            unfocusedContainerColor = Color.White,
                            focusedIndicatorColor = Color(0xFF07C160),
                            unfocusedIndicatorColor = Color(0xFFCCCCCC)
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Needs a well-formed number and no running countdown, so it stays disabled
                    // until the countdown ends.
                    TextButton(
                        onClick = { viewModel.sendCode(purpose.value) },
                        enabled = isValidPhoneNumber(phoneNumber.value) && uiState.value.countDown == 0
                    ) {
                        SendCodeLabel(uiState.value, phoneNumber.value)
                    }
                }
                Spacer(modifier = Modifier.height(36.dp))
                // This checks lengths only. An 11-character entry that isValidPhoneNumber rejects
                // still enables verify once a 4-character code is present.
                val isValid = phoneNumber.value.length == 11 && verifyCode.value.length == 4
                Button(
                    onClick = { viewModel.verify(purpose.value) },
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    enabled = isValid,
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (phoneNumber.value.length == 11 && verifyCode.value.length == 4) {
                            ActiveButtonColor
                        } else {
                            Color.LightGray
                        }
                    )
                ) {
                    // Shows buttonText, which observeResult may replace, so the label can change
                    // without new arguments.
                    Text(buttonText.value)
                }
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * The checks run in order and the first failure returns false. A 10-character input fails on
 * length, "2" followed by ten digits fails on the prefix, and "1" followed by ten digits passes.
 * Char.isDigit accepts any Unicode decimal digit, so full-width digits also pass the second check.
 */
fun isValidPhoneNumber(phone: String): Boolean {
    // 检查长度是否为 11 位
    if (phone.length != 11) return false

    // 检查是否全部为数字
    if (!phone.all { c: Char -> c.isDigit() }) return false

    // 检查是否以 1 开头
    if (!phone.startsWith("1")) return false

    return true
}

@Composable
fun showSelectBookScreen(navController: NavHostController) {
    val viewModel: SelectBookViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(containerColor = MaterialTheme.colorScheme.background) { padding ->
        SelectBookContent(padding, navController, uiState, viewModel)
    }
}

@Composable
fun showVideoItem(video: VideoInfo, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        VideoItemContent(video)
    }
}

@Composable
fun showVideoList(videos: List<VideoInfo>, onVideoClick: (VideoInfo) -> Unit) {
    if (videos.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                "该分类下暂无视频",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp
            )
        }
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Without a key, items are identified by position, so inserting a video shifts the
        // identity of every item after it.
        items(videos) {  video ->
            showVideoItem(video = video) { onVideoClick(video) }
        }
    }
}

@Composable
fun showVideoListScreen(navController: NavHostController) {
    val viewModel: VideoListViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsState()
    val playingUrl = remember { mutableStateOf<String?>(null) }

    if (playingUrl.value != null) {
        // The null check above guards the !!, since composition reads both values in the same
        // pass.
        VideoPlayerScreen(playingUrl.value!!) { playingUrl.value = null }
        return
    }
    // Type codes 0, 1 and 2 have their own titles; any other value gets the generic course title.
    val typeTitle = when (viewModel.types) {
        0 -> "致父母们"
        1 -> "自然拼读"
        2 -> "语法课堂"
        else -> "视频课程"
    }

    Scaffold(
        topBar = { VideoListTopBar(typeTitle, navController) },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        VideoListContent(padding, uiState, viewModel) { playingUrl.value = it }
    }
}

@Composable
fun showWarningDialog(
    warningText: List<String>,
    onCommit: () -> Unit,
    onDismiss: () -> Unit
) {
    val countdown = remember { mutableIntStateOf(10) }
    // Ticks once per second from 10 down to 0, about ten seconds in all, then stops. Leaving
    // composition cancels the loop.
    LaunchedEffect(Unit) {
        while (countdown.intValue > 0) {
            delay(1000)
            countdown.intValue--
        }
    }
    Dialog(onDismissRequest = onDismiss) {
        WarningDialogContent(warningText, onDismiss, onCommit, countdown)
    }
}

/**
 * Returns the cached vector when present. Otherwise it builds the chevron once, stores it and
 * returns it.
 */
fun getKeyboardArrowRightIcon(): ImageVector {
    cachedArrowRightIcon?.let { return it }

    // autoMirror = true flips the arrow in right-to-left layouts.
    return ImageVector.Builder(
        name = "AutoMirrored.Filled.KeyboardArrowRight",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = true
    ).apply {
        // The black fill is only a default; Icon applies its own tint, as the scroll hint does.
        path(fill = SolidColor(Color.Black)) {
            moveTo(8.59f, 16.59f)
            lineTo(13.17f, 12.0f)
            lineTo(8.59f, 7.41f)
            lineTo(10.0f, 6.0f)
            lineToRelative(6.0f, 6.0f)
            lineToRelative(-6.0f, 6.0f)
            lineToRelative(-1.41f, -1.41f)
            close()
        }
    }.build().also {
        // Storing the result here makes later calls return at the first line without rebuilding.
        cachedArrowRightIcon = it
    }
}
