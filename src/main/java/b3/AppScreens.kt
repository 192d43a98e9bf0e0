/*
 * Builds the Compose screens for a word-study app: a book plan list, a name or code change form, a
 * statistics pager with one chart per item, a task refresh page and a word spot-check quiz, plus
 * three cached vector icons and a tips dialog. Each screen gets its view model from Hilt, collects
 * that model's state flows into Compose state, shows any non-empty error message as a toast and
 * calls the model's init once when it enters composition. The spot-check quiz moves from
 * instructions to answering to results to exit, following the view model's screen state. The
 * companion's last section forwards calls that carry an explicit Composer to the composable
 * screens.
 */
package b3

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.autofill.AutofillId
import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import androidx.work.impl.WorkDatabase
import com.example.qiantu.checkin.SpotCheckBeginLabel
import com.example.qiantu.checkin.SpotCheckInstructionCard
import com.example.qiantu.checkin.SpotCheckResultScreen
import com.example.qiantu.checkin.SpotCheckScreenState
import com.example.qiantu.checkin.SpotCheckViewModel
import com.example.qiantu.list.BookPlanContent
import com.example.qiantu.list.BookPlanTopBar
import com.example.qiantu.list.BookPlanViewModel
import com.example.qiantu.models.ChangeNameType
import com.example.qiantu.models.ChartItem
import com.example.qiantu.models.WordSpot
import com.example.qiantu.profile.ChangeNameCodeViewModel
import app.profile.verify.ChangeNameContent
import app.profile.verify.EffectCollector
import androidx.compose.runtime.currentComposer
import com.example.qiantu.profile.RefreshTaskContent
import com.example.qiantu.profile.RefreshTaskTopBar
import com.example.qiantu.profile.RefreshTaskViewModel
import com.example.qiantu.progress.ChartItemSummary
import com.example.qiantu.progress.ProgressTopBar
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.progress.createGradeCountChart
import com.example.qiantu.progress.updateGradeCountChart
import com.example.qiantu.ui.LoadingScreen
import D3.Routes
import com.example.qiantu.checkin.SpotCheckScreenState.Exit as SpotCheckExit
import app.progress.charts.HorizontalDistributionChart
import app.progress.charts.HorizontalDistributionConfig
import app.progress.charts.DistributionItem
import P3.AppColors
import app.audio2.PromptContent
import app.audio2.StorageUtils
import java.lang.ref.WeakReference
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

/**
 * App 各个页面的 Compose UI 实现
 */
class AppScreens {
    companion object {

        /**
         * Holds the book icon once menuBookIcon has built it. The field stays null until the first
         * call, and because it is a public var, any caller that sets it back to null makes the
         * next call build a new ImageVector.
         */
        @JvmField
        var cachedMenuBookIcon: ImageVector? = null

        /**
         * Filled in by arrowCircleUpIcon on its first call and returned as is on every call after
         * that.
         */
        @JvmField
        var cachedArrowCircleUpIcon: ImageVector? = null

        /**
         * Filled in by warningIcon on its first call and returned as is on every call after that.
         */
        @JvmField
        var cachedWarningIcon: ImageVector? = null

        @JvmStatic
        fun warningIcon(): ImageVector {
            // Returns the cached vector when there is one. Only the first call, or the first call
            // after the field is set back to null, pays the cost of building the paths.
            cachedWarningIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "Filled.Warning",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                // Traces a 24-by-24 viewport. The first subpath runs from (1,21) right 22 units to
                // (23,21), up to the apex (12,2) and back, which forms the triangle. The next two
                // subpaths are 2-unit-wide rectangles, from (11,16) to (13,18) and from (11,10) to
                // (13,14), which form the dot and the bar of the exclamation mark.
                path(fill = SolidColor(Color.Black)) {
                    moveTo(1f, 21f)
                    horizontalLineToRelative(22f)
                    lineTo(12f, 2f)
                    lineTo(1f, 21f)
                    close()
                    moveTo(13f, 18f)
                    horizontalLineToRelative(-2f)
                    verticalLineToRelative(-2f)
                    horizontalLineToRelative(2f)
                    verticalLineToRelative(2f)
                    close()
                    moveTo(13f, 14f)
                    horizontalLineToRelative(-2f)
                    verticalLineToRelative(-4f)
                    horizontalLineToRelative(2f)
                    verticalLineToRelative(4f)
                    close()
                }
            }.build()
            // Stores the built icon so that later calls return this same instance and don't
            // rebuild the builder and its paths.
            cachedWarningIcon = icon
            return icon
        }

        // ==================== 书单计划 ====================

        @JvmStatic
        @Composable
        fun BookPlanScreen(navController: NavHostController, viewModel: BookPlanViewModel = hiltViewModel()) {
            // navController is accepted but never read here, and all navigation from this page
            // goes through the view model and the composables it is handed. Passing a viewModel
            // lets a caller share an existing instance; the default asks Hilt for one scoped to
            // the current back stack entry.
            val context = LocalContext.current
            val isLoading by viewModel.isLoading.collectAsState()
            val initFailed by viewModel.initFailed.collectAsState()
            val bookPlanList = viewModel.bookPlanList.collectAsState()
            val errorMessage = viewModel.errorMessage.collectAsState()
            val showTipsDialog = viewModel.showTipsDialog.collectAsState()
            // The result is discarded, so this line only starts collecting canCommitChange;
            // nothing in this function reads the value.
            viewModel.canCommitChange.collectAsState()
            val tips = viewModel.tips.collectAsState()

            // Toast 错误信息
            LaunchedEffect(errorMessage.value) {
                // The effect is keyed on the message text, so the toast appears once for each new
                // message. An empty string means no error. The same text arriving twice in a row
                // shows no second toast unless the view model sets a different value in between.
                errorMessage.value.takeIf { it.isNotEmpty() }?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }

            // Keyed on Unit, so it runs once each time this screen enters composition, including
            // on return from another destination. Whether that reloads data is up to vmInit.
            LaunchedEffect(Unit) {
                viewModel.vmInit()
            }

            // Loading and failed init share one screen, and only the failed case offers a retry.
            // The Scaffold and list are composed only once both flags are false, so
            // BookPlanContent never sees a half-loaded list.
            if (isLoading || initFailed) {
                LoadingScreen(initFailed, onRetry = { viewModel.onRetryInit() })
            } else {
                Scaffold(
                    topBar = { BookPlanTopBar(viewModel) },
                    containerColor = MaterialTheme.colorScheme.background,
                ) { innerPadding ->
                    BookPlanContent(innerPadding, bookPlanList.value, showTipsDialog.value, tips.value, viewModel)
                }
            }
        }

        // ==================== 修改名称 ====================

        @JvmStatic
        @Composable
        fun ChangeNameCodeScreen(types: ChangeNameType, navController: NavHostController) {
            // Hilt scopes this model to the navigation entry, so it outlives recomposition and
            // configuration changes, and the same instance serves the top bar and the form below.
            val viewModel: ChangeNameCodeViewModel = hiltViewModel()
            val context = LocalContext.current
            val uiState = viewModel.getUiState().collectAsStateWithLifecycle()

            // initVm has to run before collect, because collect suspends for as long as the effect
            // lives and any statement placed after it would never run. Leaving composition cancels
            // the collection, and EffectCollector then gets no more events.
            LaunchedEffect(Unit) {
                viewModel.initVm(types)
                viewModel.getEventFlow().collect(EffectCollector(context, navController, 0))
            }

            // The titled page (title by type, back arrow, submit) over the name/code form (ScreenContent case 4).
            Scaffold(
                topBar = { ChangeNameContent(0, types, navController, viewModel, uiState).invoke(currentComposer, 0) },
                containerColor = MaterialTheme.colorScheme.background,
            ) { innerPadding ->
                app.ui.actions.ScreenContent(uiState as MutableState<*>, viewModel, types, 4)(innerPadding)
            }
        }

        // ==================== 学情统计 ====================

        @JvmStatic
        @Composable
        fun ChartItemContent(
            chartItem: ChartItem,
            selfVm: ProgressViewModel,
            navController: NavController,
        ) {
            // The whole page scrolls vertically as one column, which is why every chart below
            // emits plain children into this Column rather than setting up its own scroll
            // container.
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp)
            ) {
                // Picks the chart by the server's code string. Codes are matched exactly, and any
                // code not listed, including an empty one, falls back to ChartItemDetails, which
                // shows the generic summary. RankingChart is the only chart given the nav
                // controller, because its rows open a student's history.
                when (chartItem.code) {
                    "count_ranking" -> RankingChart(chartItem, selfVm, navController)
                    "grade_count" -> GradeCountChart(chartItem, selfVm)
                    "px_correct_ranking" -> PxCorrectRankingChart(chartItem, selfVm)
                    "punch_card_rate" -> PunchCardChart(chartItem, selfVm)
                    "select_correct_rate" -> SelectCorrectRateChart(chartItem, selfVm)
                    "check_pass_rate" -> CheckPassRateChart(chartItem, selfVm)
                    "word_px_time" -> WordPxTimeChart(chartItem, selfVm)
                    "word_select_time" -> WordSelectTimeChart(chartItem, selfVm)
                    else -> ChartItemDetails(chartItem)
                }

                Spacer(modifier = Modifier.height(24.dp))
            }
        }

        @JvmStatic
        @Composable
        fun CheckPassRateChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            // Parsing is remembered against chartItem.data, so it runs again only when the data
            // changes and not on every page swipe or recomposition. This chart reads its data with
            // the punch-card rate parser, the same one PunchCardChart uses.
            val distributionData = remember(chartItem.data) {
                selfVm.parsePunchCardRateData(chartItem.data).map {
                    DistributionItem(it.range, it.rangeStart.toFloat(), it.count, it.ratio)
                }
            }
            // Ten bars starting at 0 with a step of 10 cover 0 to 100 percent (0 + 10 × 10). The
            // pink marker colour is the only setting that differs from PunchCardChart, apart from
            // the personal label.
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    yAxisLabel = "%",
                    personalDataLabel = "我的通过率",
                    markerLineColor = Color(0xFFE91E63),
                    barCount = 10,
                    rangeStart = 0f,
                    rangeStep = 10f,
                ),
                distributionData,
            )
        }

        /**
         * 分数段分布图表
         */
        @JvmStatic
        @Composable
        fun GradeCountChart(
            chartItem: ChartItem,
            selfVm: ProgressViewModel,
        ) {
            // 解析 data
            val gradeCountData = remember(chartItem.data) {
                // Yields a map from a series name to a map of grade to count. The type comes from
                // GradeCountBarChart's parameter. An empty map sends the page to the "暂无数据"
                // placeholder below.
                selfVm.parseGradeCountData(chartItem.data)
            }
            val studentData = chartItem.student_data

            // 标题
            Text(
                text = chartItem.name,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 图表
            if (gradeCountData.isNotEmpty()) {
                // A fixed 380 dp height is needed because the chart is a hosted Android view
                // inside a vertically scrolling Column, where it would otherwise be given no
                // bounded height.
                GradeCountBarChart(
                    gradeCountData = gradeCountData,
                    modifier = Modifier.fillMaxWidth().height(380.dp),
                )
            } else {
                Text(
                    text = "暂无数据",
                    modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 学生数据
            if (!studentData.isNullOrBlank()) {
                // Callers check for null or blank before calling StudentDataCard, so the card
                // never renders an empty "我的数据" block.
                StudentDataCard(studentData)
                Spacer(modifier = Modifier.height(12.dp))
            }

            // 数据解读
            if (chartItem.interpret.isNotEmpty()) {
                InterpretationCard(
                    title = "📊 数据解读",
                    items = chartItem.interpret,
                    bgColor = MaterialTheme.colorScheme.secondaryContainer,
                    textColor = MaterialTheme.colorScheme.onSecondaryContainer,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // 统计口径
            if (chartItem.tips.isNotEmpty()) {
                InterpretationCard(
                    title = "📋 统计口径",
                    items = chartItem.tips,
                    bgColor = MaterialTheme.colorScheme.tertiaryContainer,
                    textColor = MaterialTheme.colorScheme.onTertiaryContainer,
                )
            }
        }

        /**
         * 解读卡片（通用）
         */
        @JvmStatic
        @Composable
        fun InterpretationCard(
            title: String,
            items: List<String>,
            bgColor: Color,
            textColor: Color,
        ) {
            // Shows the title in bold and then one Text per string in items. With an empty list
            // only the title would show, which is why every caller first checks isNotEmpty.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = bgColor),
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(title, color = textColor, fontWeight = FontWeight.Bold)
                    items.forEach { item ->
                        Text(item, color = textColor)
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun SpotCheckInstructionScreen(
            title: String,
            instruction: List<String>,
            onBegin: () -> Unit,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.background, RectangleShape)
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The free vertical space is split 1 to 2 between this spacer and the one after
                // the button, so the card and the Begin button sit about a third of the way down
                // rather than centred.
                Spacer(modifier = Modifier.weight(1f))
                Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = AppColors.background),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                ) {
                    SpotCheckInstructionCard(title, instruction)
                }
                Spacer(modifier = Modifier.height(48.dp))
                Button(
                    onClick = onBegin,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 72.dp).height(44.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.buttonPrimary,
                        contentColor = Color.White,
                    ),
                ) {
                    SpotCheckBeginLabel()
                }
                Spacer(modifier = Modifier.weight(2f))
            }
        }

        @JvmStatic
        @Composable
        fun ProgressDots(
            total: Int,
            current: Int,
            modifier: Modifier,
        ) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Draws one dot per page. The dot at current is a 24-by-8 pill in the primary
                // colour, and the others are 8-by-8 circles from the 4 dp corner clip, in outline
                // colour at half alpha. A current outside 0 until total leaves every dot inactive,
                // and a total of 0 draws an empty row.
                for (index in 0 until total) {
                    val isActive = index == current
                    val dotColor = if (isActive) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
                    }
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(width = if (isActive) 24.dp else 8.dp, height = 8.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(dotColor, RectangleShape)
                    )
                }
            }
        }

        /**
         * 卡片组件：学生信息
         */
        @JvmStatic
        @Composable
        fun StudentDataCard(content: String) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("我的数据", fontWeight = FontWeight.Bold)
                    Text(content)
                }
            }
        }

        @JvmStatic
        @Composable
        fun ChartItemDetails(chartItem: ChartItem) {
            // The fallback layout for chart codes that ChartItemContent doesn't know. It shows the
            // same student card and interpretation cards as the specific charts, around the
            // generic ChartItemSummary.
            val studentData = chartItem.student_data

            // 学生数据
            if (!studentData.isNullOrBlank()) {
                StudentDataCard(studentData)
                Spacer(modifier = Modifier.height(16.dp))
            }

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
            ) {
                ChartItemSummary(chartItem)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 数据解读
            if (chartItem.interpret.isNotEmpty()) {
                InterpretationCard(
                    title = "📊 数据解读",
                    items = chartItem.interpret,
                    bgColor = MaterialTheme.colorScheme.secondaryContainer,
                    textColor = MaterialTheme.colorScheme.onSecondaryContainer,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // 统计口径
            if (chartItem.tips.isNotEmpty()) {
                InterpretationCard(
                    title = "📋 统计口径",
                    items = chartItem.tips,
                    bgColor = MaterialTheme.colorScheme.tertiaryContainer,
                    textColor = MaterialTheme.colorScheme.onTertiaryContainer,
                )
            }
        }

        @JvmStatic
        @Composable
        fun ProgressScreen(navController: NavHostController) {
            val viewModel: ProgressViewModel = hiltViewModel()
            val context = LocalContext.current
            // isLoading, initFailed and currentChartIndex are read through delegates, while
            // errorMessage and chartItems stay State objects and are read with .value. The effects
            // and the pager's pageCount lambda need the live value at the moment they run.
            val isLoading by viewModel.isLoading.collectAsState()
            val initFailed by viewModel.initFailed.collectAsState()
            val errorMessage = viewModel.errorMessage.collectAsState()
            val chartItems = viewModel.chartItems.collectAsState()
            val currentChartIndex by viewModel.currentChartIndex.collectAsState()

            LaunchedEffect(Unit) {
                viewModel.vmInit()
            }

            // Toast 错误信息
            LaunchedEffect(errorMessage.value) {
                errorMessage.value.takeIf { it.isNotEmpty() }?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }

            // The order of the branches matters. Loading or failure is handled first, then an
            // empty list, so the pager is created only when there is at least one page and
            // chartItems.value[page] below can't index an empty list.
            if (isLoading || initFailed) {
                LoadingScreen(initFailed, onRetry = { viewModel.onRetryInit() })
            } else if (chartItems.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "暂无统计数据",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 16.sp,
                    )
                }
            } else {
                // initialPage is read only when this state is first remembered. Taking it from the
                // view model lets the page survive leaving and returning to the screen. pageCount
                // is a lambda so that the count follows later changes to chartItems.
                val pagerState = rememberPagerState(
                    initialPage = currentChartIndex,
                    initialPageOffsetFraction = 0f,
                    pageCount = { chartItems.value.size },
                )

                // 同步页面变化到 ViewModel
                LaunchedEffect(pagerState.currentPage) {
                    // Writes each settled page back to the view model. This is what gives
                    // currentChartIndex the right value the next time rememberPagerState is
                    // created. Example: swiping to page 3 stores 3, and a later return opens on
                    // page 3.
                    viewModel.setCurrentChartIndex(pagerState.currentPage)
                }

                Scaffold(
                    topBar = { ProgressTopBar() },
                    containerColor = MaterialTheme.colorScheme.background,
                ) { innerPadding ->
                    Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                        // Takes the leftover height through weight(1f), so the dots below always
                        // keep their own fixed strip at the bottom of the column.
                        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                            ChartItemContent(chartItems.value[page], viewModel, navController)
                        }

                        // 进度点
                        ProgressDots(
                            total = chartItems.value.size,
                            current = pagerState.currentPage,
                            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                        )
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun PunchCardChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            // Remembered against chartItem.data, like the other distribution charts. Each parsed
            // bucket becomes a DistributionItem from its range label, its start as a Float, its
            // count and its ratio.
            val distributionData = remember(chartItem.data) {
                selfVm.parsePunchCardRateData(chartItem.data).map {
                    DistributionItem(it.range, it.rangeStart.toFloat(), it.count, it.ratio)
                }
            }
            // Ten steps of 10 from 0 span 0 to 100 percent. No markerLineColor is given, so
            // HorizontalDistributionConfig's default colour applies.
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    yAxisLabel = "%",
                    personalDataLabel = "我的打卡率",
                    barCount = 10,
                    rangeStart = 0f,
                    rangeStep = 10f,
                ),
                distributionData,
            )
        }

        @JvmStatic
        @Composable
        fun PxCorrectRankingChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            // This chart reads its data with the select-correct-rate parser, the same one
            // SelectCorrectRateChart uses, so both expect the same data layout and differ only in
            // their range settings.
            val distributionData = remember(chartItem.data) {
                selfVm.parseSelectCorrectRateData(chartItem.data).map {
                    DistributionItem(it.range, it.rangeStart.toFloat(), it.count, it.ratio)
                }
            }
            // Ten bars from 50 with a step of 5 span 50 to 100 percent (50 + 10 × 5). This gives
            // finer buckets than the 0 to 100 charts at the cost of covering only the upper half.
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    yAxisLabel = "%",
                    personalDataLabel = "我的正确率",
                    markerLineColor = Color(0xFF4CAF50),
                    barCount = 10,
                    rangeStart = 50f,
                    rangeStep = 5f,
                ),
                distributionData,
            )
        }

        @JvmStatic
        @Composable
        fun RankingChart(
            chartItem: ChartItem,
            selfVm: ProgressViewModel,
            navController: NavController,
        ) {
            // Remembered against chartItem.data, so the list is parsed again only when new data
            // arrives. Each entry supplies rank, code, grade, words, days, stid and bookName,
            // which are read below.
            val rankings = remember(chartItem.data) {
                selfVm.parseRankingData(chartItem.data)
            }
            val studentData = chartItem.student_data

            // 顶部独立学生数据卡片
            if (!studentData.isNullOrBlank()) {
                StudentDataCard(studentData)
                Spacer(modifier = Modifier.height(16.dp))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Filled.EmojiEvents,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color(0xFFFFD700),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    "单词进度 排行榜",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 表头
            val headerColor = MaterialTheme.colorScheme.onPrimaryContainer
            // The header's column weights (0.8, 1, 0.9, 1.5, 1.3) match the weights in RankingRow
            // column for column. Changing one without the other makes the headers drift away from
            // their values.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text("排名", Modifier.weight(0.8f), color = headerColor, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                Text("学号", Modifier.weight(1f), color = headerColor.copy(alpha = 0.7f), fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                Text("年级", Modifier.weight(0.9f), color = headerColor.copy(alpha = 0.7f), fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                Text("已复习单词", Modifier.weight(1.5f), color = headerColor, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                Text("打卡天数", Modifier.weight(1.3f), color = headerColor, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
            }

            Spacer(modifier = Modifier.height(8.dp))

            // An empty ranking shows a placeholder instead of rows, but the header above and the
            // interpretation cards below are still shown.
            if (rankings.isEmpty()) {
                Text(
                    "暂无排行数据",
                    modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            } else {
                // Each entry becomes a RankingRow, and isMe is true for ranks 1 to 3. A click
                // navigates only when stid is positive, with the code passed through Uri.encode so
                // spaces or slashes can't break the route. Example: stid 42, code "A 1", 120 words
                // and 30 days give student_word_history/42/A%201/120/30.
                rankings.forEachIndexed { index, entry ->
                    // 前三名高亮显示
                    RankingRow(
                        rank = entry.rank,
                        code = entry.code,
                        grade = entry.grade,
                        reviewCount = entry.words,
                        checkDays = entry.days,
                        phone = entry.bookName,
                        isMe = entry.rank <= 3,
                        onClick = { if (entry.stid > 0) navController.navigate("student_word_history/${entry.stid}/${Uri.encode(entry.code)}/${entry.words}/${entry.days}") },
                    )
                    // Puts a divider only between rows, so a list of n rows gets n − 1 dividers
                    // and none after the last.
                    if (index < rankings.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 数据解读
            if (chartItem.interpret.isNotEmpty()) {
                InterpretationCard(
                    title = "📊 数据解读",
                    items = chartItem.interpret,
                    bgColor = MaterialTheme.colorScheme.secondaryContainer,
                    textColor = MaterialTheme.colorScheme.onSecondaryContainer,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // 统计口径
            if (chartItem.tips.isNotEmpty()) {
                InterpretationCard(
                    title = "📋 统计口径",
                    items = chartItem.tips,
                    bgColor = MaterialTheme.colorScheme.tertiaryContainer,
                    textColor = MaterialTheme.colorScheme.onTertiaryContainer,
                )
            }
        }

        /**
         * 排行行
         */
        @JvmStatic
        @Composable
        fun RankingRow(
            rank: Int,
            code: String,
            grade: String,
            reviewCount: Int,
            checkDays: Int,
            phone: String,
            isMe: Boolean,
            onClick: () -> Unit,
        ) {
            // Ranks 1, 2 and 3 get their medal colours, and every other rank falls back to the
            // theme's onSurface. The colour serves both as the badge fill and, at 10% alpha, as
            // the row tint.
            val medalColor = when (rank) {
                1 -> Color(0xFFFFD700)  // 金
                2 -> Color(0xFFC0C0C0)  // 银
                3 -> Color(0xFFCD7F32)  // 铜
                else -> MaterialTheme.colorScheme.onSurface
            }

            // Only rows with isMe get a tinted background. The others are transparent, so the
            // rounded background doesn't change how they look.
            val rowBackground = if (isMe) medalColor.copy(alpha = 0.1f) else Color.Transparent

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(rowBackground, RoundedCornerShape(8.dp))
                    .clickable { onClick() }
                    .padding(horizontal = 8.dp, vertical = 8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // 排名
                    Box(modifier = Modifier.weight(0.8f), contentAlignment = Alignment.Center) {
                        // Rows with isMe show the rank as white bold text on a 28 dp circle in the
                        // medal colour, and other rows show plain text. Pairing isMe with ranks 1
                        // to 3, as RankingChart does, gives the circles their gold, silver and
                        // bronze fills.
                        if (isMe) {
                            Box(
                                modifier = Modifier.size(28.dp).background(medalColor, CircleShape),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    rank.toString(),
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        } else {
                            Text(
                                rank.toString(),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }

                    // 学号
                    Text(
                        code,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )

                    // 年级
                    Text(
                        grade,
                        modifier = Modifier.weight(0.9f),
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )

                    // 已复习单词
                    Text(
                        "$reviewCount 个",
                        modifier = Modifier.weight(1.5f),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 15.sp,
                        fontWeight = if (isMe) FontWeight.Bold else FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )

                    // 打卡天数
                    Text(
                        "$checkDays 天",
                        modifier = Modifier.weight(1.3f),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = if (isMe) FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                }
                // The extra line under the row is shown only when phone has visible text, and
                // maxLines = 1 keeps it from pushing the row taller. The 36 dp start padding lines
                // it up just past the rank column.
                if (phone.isNotBlank()) {
                    Text(
                        phone,
                        modifier = Modifier.fillMaxWidth().padding(start = 36.dp, top = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                    )
                }
            }
        }

        // ==================== 刷新任务 ====================

        @JvmStatic
        @Composable
        fun RefreshTaskScreen(navController: NavHostController) {
            // The whole page is driven by one uiState object from the view model, so the toast,
            // navigation and content below all read from the same snapshot.
            val viewModel: RefreshTaskViewModel = hiltViewModel()
            val context = LocalContext.current
            val uiState = viewModel.uiState.collectAsState()

            LaunchedEffect(uiState.value.errorMessage) {
                uiState.value.errorMessage.takeIf { it.isNotEmpty() }?.let { error ->
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                }
            }

            // Keyed on the flag, so the effect runs when taskCommitted changes. Only a change to
            // true pops back up, and a change to false does nothing.
            LaunchedEffect(uiState.value.taskCommitted) {
                if (uiState.value.taskCommitted) {
                    navController.navigateUp()
                }
            }

            Scaffold(
                topBar = { RefreshTaskTopBar(navController) },
                containerColor = AppColors.background,
            ) { innerPadding ->
                RefreshTaskContent(innerPadding, uiState.value, viewModel)
            }
        }

        @JvmStatic
        @Composable
        fun SelectCorrectRateChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            // Parsed with the select-correct-rate parser and remembered against chartItem.data,
            // like the other distribution charts.
            val distributionData = remember(chartItem.data) {
                selfVm.parseSelectCorrectRateData(chartItem.data).map {
                    DistributionItem(it.range, it.rangeStart.toFloat(), it.count, it.ratio)
                }
            }
            // Ten bars from 80 with a step of 2 span 80 to 100 percent (80 + 10 × 2), the
            // narrowest range among these charts, with a blue marker.
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    yAxisLabel = "%",
                    personalDataLabel = "我的正确率",
                    markerLineColor = Color(0xFF2196F3),
                    barCount = 10,
                    rangeStart = 80f,
                    rangeStep = 2f,
                ),
                distributionData,
            )
        }

        // ==================== 单词抽查 ====================

        @JvmStatic
        @Composable
        fun SpotCheckAnsweringContent(
            wordSpots: List<WordSpot>,
            answering: SpotCheckScreenState.Answering,
            onOptionSelected: (String) -> Unit,
            onConfirmAnswer: () -> Unit,
            onNextWord: () -> Unit,
            onTimeExpired: () -> Unit,
            onError: () -> Unit,
        ) {
            // Remembered, so it keeps its value across recompositions. It starts as false, and the
            // effect below flips it on every change of index, so the first word sees it as true.
            val expired = remember { mutableStateOf(false) }
            val current = answering.index
            val selectedWord = answering.submitAnswer

            // Runs on first composition and again each time current changes. It flips expired,
            // which restarts the countdown for the new word, and calls onError for an invalid index.
            // The index past the last word is where onNextWord ends the test, not an invalid one.
            LaunchedEffect(current) {
                expired.value = !expired.value
                if (current < 0 || current > wordSpots.size) onError()
            }

            // Renders nothing for a null index or one outside the list. This covers the point just
            // after the last word, where onNextWord is expected to move the state on, so
            // wordSpots[current] below never goes out of range.
            if (current == null || current < 0 || current >= wordSpots.size) {
                return
            }
            val wordSpot = wordSpots[current]
            val hasSelection = selectedWord != null

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background, RectangleShape)
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(16.dp))

                Text(
                    wordSpot.word,
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 48.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )

                Spacer(Modifier.height(16.dp))

                // Shows a 1-based position. Example: index 0 in a list of 5 words reads "第 1 / 5
                // 个".
                Text(
                    "第 ${current + 1} / ${wordSpots.size} 个",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 16.sp,
                )

                Spacer(Modifier.height(24.dp))

                // Options
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // The correct option is found by comparing each option with the stripped form
                    // of transCorrect, so an option counts as correct only when its text equals
                    // that stripped string exactly.
                    val correctOption = StorageUtils.stripBracketedText(wordSpot.transCorrect)
                    for (option in wordSpot.options) {
                        val isSelected = option == selectedWord
                        val isCorrect = option == correctOption
                        val answered = answering.isSubmitted
                        // Before submitting, only the chosen option is tinted, with a ● mark.
                        // After submitting, the correct option gets ✔ and a wrong choice gets ✘.
                        // Example: options a, b and c, with b correct and a chosen: a is tinted
                        // errorContainer with ✘, b primaryContainer with ✔, and c stays
                        // transparent.
                        val optionBackground = when {
                            answered && isCorrect -> MaterialTheme.colorScheme.primaryContainer
                            answered && isSelected -> MaterialTheme.colorScheme.errorContainer
                            !answered && isSelected -> MaterialTheme.colorScheme.secondaryContainer
                            else -> Color.Transparent
                        }
                        val icon = when {
                            answered && isCorrect -> "✔"
                            answered && isSelected -> "✘"
                            !answered && isSelected -> "●"
                            else -> ""
                        }
                        // After submitting, every option except the correct one takes the error
                        // colour, but only a wrong chosen option has a visible icon, so the others
                        // show no mark.
                        val iconColor = when {
                            answered && isCorrect -> MaterialTheme.colorScheme.primary
                            answered && !isCorrect -> MaterialTheme.colorScheme.error
                            else -> MaterialTheme.colorScheme.onSurfaceVariant
                        }
                        Spacer(Modifier.height(4.dp))
                        // Clicks are turned off once the answer is submitted, so the choice can't
                        // be changed while the result is shown.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(optionBackground, RoundedCornerShape(6.dp))
                                .clickable(enabled = !answered) { onOptionSelected(option) }
                                .padding(horizontal = 8.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                icon,
                                modifier = Modifier.padding(horizontal = 12.dp).width(24.dp),
                                color = iconColor,
                                fontSize = 18.sp,
                            )
                            Text(option, color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp)
                        }
                        Spacer(Modifier.height(4.dp))
                        // The divider is skipped for any option equal to the last one by value, so
                        // an option whose text repeats the last option also gets no divider.
                        if (option != wordSpot.options.last()) {
                            HorizontalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.outline)
                        }
                    }
                }

                Spacer(Modifier.height(32.dp))

                android.support.v4.media.session.b_2.e(expired.value, { onTimeExpired() })

                Spacer(Modifier.height(24.dp))

                // Stays disabled until an option is chosen. The same button first confirms the
                // answer, then moves to the next word. Each press sets expired back to false after
                // calling into the view model.
                Button(
                    onClick = {
                        if (answering.isSubmitted) onNextWord() else onConfirmAnswer()
                        expired.value = false
                    },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 64.dp).height(56.dp),
                    enabled = hasSelection,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                ) {
                    Text(if (answering.isSubmitted) "下一个" else "完成")
                }
            }
        }

        @JvmStatic
        @Composable
        fun SpotCheckScreen(navController: NavHostController) {
            val viewModel: SpotCheckViewModel = hiltViewModel()
            val context = LocalContext.current
            val uiState = viewModel.uiState.collectAsState()

            LaunchedEffect(uiState.value.errorMessage) {
                uiState.value.errorMessage.takeIf { it.isNotEmpty() }?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }

            // Each state of the view model's screenState is shown by one branch. Instruction shows
            // the tips, Answering the quiz, Finished the result and Exit leaves the screen.
            when (val screenState = uiState.value.screenState) {
                is SpotCheckScreenState.Instruction -> {
                    SpotCheckInstructionScreen(
                        title = "单词抽查",
                        instruction = screenState.tips,
                        onBegin = { viewModel.onInstructionFinished() },
                    )
                }
                is SpotCheckScreenState.Answering -> {
                    SpotCheckAnsweringContent(
                        wordSpots = uiState.value.wordSpotList,
                        answering = screenState,
                        onOptionSelected = { viewModel.onOptionSelected(it) },
                        onConfirmAnswer = { viewModel.onConfirmAnswer() },
                        onNextWord = { viewModel.onNextWord() },
                        onTimeExpired = { viewModel.onTimeExpired() },
                        onError = { viewModel.onError() },
                    )
                }
                is SpotCheckScreenState.Finished -> {
                    // The grade comes only from the number of errors: 0 gives A, 1 gives B and
                    // anything more gives C. The message follows the same rule. Example: 10 words
                    // with 3 errors give C and 7 correct out of 10.
                    val grade = when (screenState.errorCount) {
                        0 -> "A"
                        1 -> "B"
                        else -> "C"
                    }
                    val message = when (screenState.errorCount) {
                        0 -> "太棒了！全部正确！"
                        1 -> "很好，再接再厉"
                        else -> "错误有点多，需要再复习一遍哦"
                    }
                    val total = uiState.value.wordSpotList.size
                    SpotCheckResultScreen(
                        grade = grade,
                        message = message,
                        correct = total - screenState.errorCount,
                        total = total,
                        isMatching = false,
                        errorWords = uiState.value.wordSpotList,
                        onExit = { navController.popBackStack() },
                    )
                }
                is SpotCheckExit -> {
                    // This call runs during composition, so it fires on every recomposition while
                    // the state is Exit. launchSingleTop keeps those repeated calls from stacking
                    // more than one copy of the exit destination on top.
                    navController.navigate(Routes.spotCheckExit.route) {
                        launchSingleTop = true
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun GradeCountBarChart(
            gradeCountData: Map<String, Map<Int, Int>>,
            modifier: Modifier,
        ) {
            // The theme colours are turned into ARGB ints because the chart is a view-based
            // Android widget that takes platform colour ints, not Compose Colors.
            val textColor = MaterialTheme.colorScheme.onSurface.toArgb()
            val gridColor = MaterialTheme.colorScheme.surfaceVariant.toArgb()
            // Remembered against both colours, so a new factory lambda is made only when the theme
            // colours change and not on every recomposition.
            val factory = remember(gridColor, textColor) {
                { context: Context -> createGradeCountChart(context, gridColor, textColor) }
            }
            // The factory builds the chart view once with the grid and text colours. The update
            // block then applies gradeCountData and the text colour after creation and again on
            // recompositions that bring new values.
            AndroidView(
                factory = factory,
                modifier = modifier,
                update = { chart -> updateGradeCountChart(chart, gradeCountData, textColor) },
            )
        }

        @JvmStatic
        @Composable
        fun PromptDialog(title: String, content: String, onDismiss: (Boolean) -> Unit) {
            // These states are remembered for as long as the dialog is composed. PromptContent
            // gets confirmed and hideNextTime as MutableStates and writes to them, and that is how
            // its confirm press and checkbox reach this function.
            val visible = remember { mutableStateOf(true) }
            val confirmed = remember { mutableStateOf(false) }
            val hideNextTime = remember { mutableStateOf(false) }
            // The Dialog is drawn whenever PromptDialog is composed, so the caller hides it by no
            // longer composing it once onDismiss is called. Dismissing by back press or an outside
            // tap always reports false.
            Dialog(onDismissRequest = {
                visible.value = false
                onDismiss(false)
            }) {
                PromptContent(title, content, confirmed, hideNextTime)
            }
            // Confirming reports the current hideNextTime value. Example: ticking the checkbox and
            // then confirming calls onDismiss(true), while confirming without ticking calls
            // onDismiss(false).
            LaunchedEffect(confirmed.value) {
                if (confirmed.value) {
                    visible.value = false
                    onDismiss(hideNextTime.value)
                }
            }
        }

        /**
         * Reads the state's current value, with no subscription beyond what the caller's context
         * already does.
         */
        @JvmStatic
        fun getBooleanValue(state: MutableState<Boolean>): Boolean {
            return state.value
        }

        @JvmStatic
        @Composable
        fun WordPxTimeChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            // Uses the same word-select-time parser as WordSelectTimeChart, so both charts take
            // the same data layout and differ only in their bar settings.
            val distributionData = remember(chartItem.data) {
                selfVm.parseWordSelectTimeData(chartItem.data).map {
                    DistributionItem(it.range, it.rangeStart.toFloat(), it.count, it.ratio)
                }
            }
            // Sixteen bars from 2 seconds in steps of 0.5 span 2 to 10 seconds (2 + 16 × 0.5). The
            // "%.1f" format keeps the half-second labels readable, such as 2.5.
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    yAxisLabel = "秒",
                    personalDataLabel = "我的用时",
                    markerLineColor = Color(0xFFFF9800),
                    barCount = 16,
                    rangeStart = 2f,
                    rangeStep = 0.5f,
                    yAxisFormat = "%.1f",
                ),
                distributionData,
            )
        }

        @JvmStatic
        @Composable
        fun WordSelectTimeChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            val distributionData = remember(chartItem.data) {
                selfVm.parseWordSelectTimeData(chartItem.data).map {
                    DistributionItem(it.range, it.rangeStart.toFloat(), it.count, it.ratio)
                }
            }
            // The bar count follows the data, with a floor of 1 so an empty list still gives a
            // valid config. Example: 8 items give 8 bars starting at 3, 4, and so on up to 10
            // seconds, labelled with no decimals.
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    yAxisLabel = "秒",
                    personalDataLabel = "我的用时",
                    markerLineColor = Color(0xFF9C27B0),
                    barCount = distributionData.size.coerceAtLeast(1),
                    rangeStart = 3f,
                    rangeStep = 1f,
                    yAxisFormat = "%.0f",
                ),
                distributionData,
            )
        }

        @JvmStatic
        fun arrowCircleUpIcon(): ImageVector {
            // Builds the icon on first use and returns the cached instance after that, the same
            // caching rule as warningIcon.
            cachedArrowCircleUpIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "Filled.ArrowCircleUp",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                // The first two subpaths trace circles about (12,12) with radii 8 and 10, which
                // form the ring. The last subpath is the arrow: a stem from (11,12) to (13,16),
                // widening at y = 12 out to x = 8 and x = 16 and rising to a tip at (12,8).
                path(fill = SolidColor(Color.Black)) {
                    moveTo(12f, 20f)
                    curveToRelative(-4.41f, 0f, -8f, -3.59f, -8f, -8f)
                    reflectiveCurveToRelative(3.59f, -8f, 8f, -8f)
                    reflectiveCurveToRelative(8f, 3.59f, 8f, 8f)
                    reflectiveCurveTo(16.41f, 20f, 12f, 20f)
                    moveTo(12f, 22f)
                    curveToRelative(5.52f, 0f, 10f, -4.48f, 10f, -10f)
                    curveToRelative(0f, -5.52f, -4.48f, -10f, -10f, -10f)
                    curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                    curveTo(2f, 17.52f, 6.48f, 22f, 12f, 22f)
                    lineTo(12f, 22f)
                    close()
                    moveTo(11f, 12f)
                    lineToRelative(0f, 4f)
                    horizontalLineToRelative(2f)
                    lineToRelative(0f, -4f)
                    horizontalLineToRelative(3f)
                    lineToRelative(-4f, -4f)
                    lineToRelative(-4f, 4f)
                    horizontalLineTo(11f)
                    close()
                }
            }.build()
            cachedArrowCircleUpIcon = icon
            return icon
        }

        @JvmStatic
        fun menuBookIcon(): ImageVector {
            // Builds the icon on first use and returns the cached instance after that. autoMirror
            // = true makes Compose flip the icon in right-to-left layouts.
            cachedMenuBookIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "AutoMirrored.Filled.MenuBook",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = true,
            ).apply {
                // The icon is made of four filled paths in one builder: the open-book outline and
                // then three page strips, and the builder draws them in that order.
                path(fill = SolidColor(Color.Black)) {
                    moveTo(21f, 5f)
                    curveToRelative(-1.11f, -0.35f, -2.33f, -0.5f, -3.5f, -0.5f)
                    curveToRelative(-1.95f, 0f, -4.05f, 0.4f, -5.5f, 1.5f)
                    curveToRelative(-1.45f, -1.1f, -3.55f, -1.5f, -5.5f, -1.5f)
                    reflectiveCurveTo(2.45f, 4.9f, 1f, 6f)
                    verticalLineToRelative(14.65f)
                    curveToRelative(0f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f)
                    curveToRelative(0.1f, 0f, 0.15f, -0.05f, 0.25f, -0.05f)
                    curveTo(3.1f, 20.45f, 5.05f, 20f, 6.5f, 20f)
                    curveToRelative(1.95f, 0f, 4.05f, 0.4f, 5.5f, 1.5f)
                    curveToRelative(1.35f, -0.85f, 3.8f, -1.5f, 5.5f, -1.5f)
                    curveToRelative(1.65f, 0f, 3.35f, 0.3f, 4.75f, 1.05f)
                    curveToRelative(0.1f, 0.05f, 0.15f, 0.05f, 0.25f, 0.05f)
                    curveToRelative(0.25f, 0f, 0.5f, -0.25f, 0.5f, -0.5f)
                    verticalLineTo(6f)
                    curveTo(22.4f, 5.55f, 21.75f, 5.25f, 21f, 5f)
                    close()
                    moveTo(21f, 18.5f)
                    curveToRelative(-1.1f, -0.35f, -2.3f, -0.5f, -3.5f, -0.5f)
                    curveToRelative(-1.7f, 0f, -4.15f, 0.65f, -5.5f, 1.5f)
                    verticalLineTo(8f)
                    curveToRelative(1.35f, -0.85f, 3.8f, -1.5f, 5.5f, -1.5f)
                    curveToRelative(1.2f, 0f, 2.4f, 0.15f, 3.5f, 0.5f)
                    verticalLineTo(18.5f)
                    close()
                }
                path(fill = SolidColor(Color.Black)) {
                    moveTo(17.5f, 10.5f)
                    curveToRelative(0.88f, 0f, 1.73f, 0.09f, 2.5f, 0.26f)
                    verticalLineTo(9.24f)
                    curveTo(19.21f, 9.09f, 18.36f, 9f, 17.5f, 9f)
                    curveToRelative(-1.7f, 0f, -3.24f, 0.29f, -4.5f, 0.83f)
                    verticalLineToRelative(1.66f)
                    curveTo(14.13f, 10.85f, 15.7f, 10.5f, 17.5f, 10.5f)
                    close()
                }
                path(fill = SolidColor(Color.Black)) {
                    moveTo(13f, 12.49f)
                    verticalLineToRelative(1.66f)
                    curveToRelative(1.13f, -0.64f, 2.7f, -0.99f, 4.5f, -0.99f)
                    curveToRelative(0.88f, 0f, 1.73f, 0.09f, 2.5f, 0.26f)
                    verticalLineTo(11.9f)
                    curveToRelative(-0.79f, -0.15f, -1.64f, -0.24f, -2.5f, -0.24f)
                    curveTo(15.8f, 11.66f, 14.26f, 11.96f, 13f, 12.49f)
                    close()
                }
                path(fill = SolidColor(Color.Black)) {
                    moveTo(17.5f, 14.33f)
                    curveToRelative(-1.7f, 0f, -3.24f, 0.29f, -4.5f, 0.83f)
                    verticalLineToRelative(1.66f)
                    curveToRelative(1.13f, -0.64f, 2.7f, -0.99f, 4.5f, -0.99f)
                    curveToRelative(0.88f, 0f, 1.73f, 0.09f, 2.5f, 0.26f)
                    verticalLineToRelative(-1.52f)
                    curveTo(19.21f, 14.41f, 18.36f, 14.33f, 17.5f, 14.33f)
                    close()
                }
            }.build()
            cachedMenuBookIcon = icon
            return icon
        }

        // ==================== 调用名 ====================
        // The names the navigation graph and the glue call these screens and parts by.

        /** spot_check (ComposableRouteHandler 2). */
        @JvmStatic
        fun IntroScreen(navController: NavHostController, composer: Composer, changed: Int) =
            O.runComposable(composer) { SpotCheckScreen(navController) }

        /** book_plan (ComposableRouteHandler 14); a null view model means the screen's own. */
        @JvmStatic
        fun WelcomeScreen(navController: NavHostController, viewModel: BookPlanViewModel?, composer: Composer, changed: Int) =
            O.runComposable(composer) { if (viewModel == null) BookPlanScreen(navController) else BookPlanScreen(navController, viewModel) }

        /** BOOK_HISTORY_ICON (ComposableRouteHandler 15). */
        @JvmStatic
        fun GuideScreen(navController: NavHostController, composer: Composer, changed: Int) =
            O.runComposable(composer) { ProgressScreen(navController) }

        /** re_retrieve (ComposableRouteHandler 20). */
        @JvmStatic
        fun StartScreen(navController: NavHostController, composer: Composer, changed: Int) =
            O.runComposable(composer) { RefreshTaskScreen(navController) }

        /** change_name/{types} (NavRouteLambda2 5). */
        @JvmStatic
        fun changeNameScreen(types: ChangeNameType, navController: NavHostController, composer: Composer, changed: Int) =
            O.runComposable(composer) { ChangeNameCodeScreen(types, navController) }

        /** The screens' restart entries (NavActionCallback 3, 18, 23), which hold a NavController. */
        @JvmStatic
        fun SpotCheckScreen(navController: NavController, composer: Composer, changed: Int) =
            O.runComposable(composer) { SpotCheckScreen(navController as NavHostController) }

        /**
         * Casts to NavHostController before forwarding. A NavController of any other kind throws
         * ClassCastException here.
         */
        @JvmStatic
        fun RefreshTaskScreen(navController: NavController, composer: Composer, changed: Int) =
            O.runComposable(composer) { RefreshTaskScreen(navController as NavHostController) }

        /**
         * Casts to NavHostController like the other forwarding entries, so a plain NavController
         * fails with ClassCastException before ProgressScreen runs.
         */
        @JvmStatic
        fun ProgressScreen(navController: NavController, composer: Composer, changed: Int) =
            O.runComposable(composer) { ProgressScreen(navController as NavHostController) }

        /** The book-plan and change-name restart entries (app.ui.actions.ActionLambda 5 and 8). */
        @JvmStatic
        fun BookPlanScreen(navController: NavController, viewModel: BookPlanViewModel, composer: Composer, changed: Int) =
            O.runComposable(composer) { BookPlanScreen(navController as NavHostController, viewModel) }

        /** The grade-count chart's restart entry (app.ui.actions.ActionLambda 11). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun GradeCountBarChart(gradeCountData: Map<*, *>, modifier: Any?, composer: Composer, changed: Int) =
            O.runComposable(composer) { GradeCountBarChart(gradeCountData as Map<String, Map<Int, Int>>, modifier as Modifier) }

        /**
         * Forwards to ChangeNameCodeScreen with the nav controller cast to NavHostController, the
         * same cast rule as the entries above.
         */
        @JvmStatic
        fun ChangeNameScreen(types: ChangeNameType, navController: NavController, composer: Composer, changed: Int) =
            O.runComposable(composer) { ChangeNameCodeScreen(types, navController as NavHostController) }

        /**
         * Forwards its arguments unchanged to SpotCheckInstructionScreen.
         */
        @JvmStatic
        @Composable
        fun InstructionScreen(title: String, instruction: List<String>, onBegin: () -> Unit) =
            SpotCheckInstructionScreen(title, instruction, onBegin)

        /**
         * Forwards its arguments unchanged to ProgressDots.
         */
        @JvmStatic
        @Composable
        fun PageIndicator(total: Int, current: Int, modifier: Modifier) = ProgressDots(total, current, modifier)

        /** The tips dialog; onDismiss gets whether "下次不再显示" was ticked. */
        @JvmStatic
        @Composable
        fun ConfirmDialog(title: String, content: String, onDismiss: (Boolean) -> Any?) =
            PromptDialog(title, content) { onDismiss(it) }

        /**
         * The cast is unchecked. A state whose value isn't a Boolean passes the cast and then
         * throws ClassCastException when getBooleanValue returns its value.
         */
        @JvmStatic
        fun isChecked(state: MutableState<*>): Boolean = @Suppress("UNCHECKED_CAST") getBooleanValue(state as MutableState<Boolean>)

        /**
         * Delegates to menuBookIcon and shares its cache, so this getter returns the same instance
         * as the builder.
         */
        @JvmStatic
        fun getMenuBookIcon(): ImageVector = menuBookIcon()

        @JvmStatic
        fun getWarningIcon(): ImageVector = warningIcon()

        @JvmStatic
        fun getArrowCircleUpIcon(): ImageVector = arrowCircleUpIcon()

        /** The badge beside "关于" when a new version is out (material's NewReleases). */
        @JvmStatic
        fun noticeIcon(): ImageVector = Icons.Filled.NewReleases
    }
}
