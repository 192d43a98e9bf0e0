package b3

import android.content.Context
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
import androidx.compose.foundation.gestures.DraggableElement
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
import androidx.navigation.NavHostController
import androidx.navigation.compose.BackStackEntryIdViewModel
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
import com.example.qiantu.profile.ChangeNameTopBar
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
import D4.a0_2
import E3.SpotCheckExit
import N3.HorizontalDistributionChart
import N3.HorizontalDistributionConfig
import N3.WordDistributionItem
import P3.AppColors
import Q3.PromptContent
import Q3.StorageUtils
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
abstract class AppScreens() : Decoder, C4.a_2, S4.k_2 {

    /**
     * tag is ignored; both constructors yield identical instances.
     */
    constructor(tag: Int) : this()

    /**
     * previousValue is ignored: every call decodes fresh through h, so a field is never merged
     * with an earlier value.
     */
    override fun B(descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<*>, previousValue: Any?): Any? {
        return h(deserializer)
    }

    /**
     * Element reads ignore descriptor and index and forward to the plain read. Values are
     * therefore consumed strictly in call order from the same source, and callers must request
     * elements in the order they were written.
     */
    override fun E(descriptor: a0_2, index: Int): Char = m()

    override fun F(descriptor: SerialDescriptor, index: Int): Int = D()

    override fun G(descriptor: a0_2, index: Int): Float = K()

    /**
     * failUntyped throws by default. The NullPointerException is reached only if a subclass
     * overrides failUntyped without throwing, so this read never returns a value from this class.
     */
    override fun J(): String {
        failUntyped()
        throw NullPointerException()
    }

    override fun K(): Float {
        failUntyped()
        throw NullPointerException()
    }

    /**
     * The three S4.n_2 queries answer null here. Every other query is sent back to the query
     * object with this as its argument.
     */
    override fun L(query: D1.z_2): Any? {
        if (query !== S4.n_2.a && query !== S4.n_2.b && query !== S4.n_2.c) {
            return query.x(this)
        }
        return null
    }

    override fun M(descriptor: a0_2, index: Int): Short = I()

    /**
     * l(field) is evaluated before n(field), so an unsupported S4.a_2 field throws in l before n
     * is ever consulted.
     */
    override fun N(field: S4.m_2): Int = l(field).a(n(field), field)

    override fun O(): Double {
        failUntyped()
        throw NullPointerException()
    }

    /**
     * Structures reuse this same instance, and b does nothing, so beginning or ending a structure
     * leaves no state behind.
     */
    override fun a(descriptor: SerialDescriptor): C4.a_2 = this

    override fun b(descriptor: SerialDescriptor) {
    }

    override fun e(descriptor: SerialDescriptor, index: Int): Boolean = i()

    override fun g(descriptor: a0_2, index: Int): Double = O()

    override fun h(deserializer: KSerializer<*>): Any? = deserializer.deserialize(this)

    override fun i(): Boolean {
        failUntyped()
        throw NullPointerException()
    }

    override fun j(descriptor: SerialDescriptor, index: Int): String = J()

    /**
     * Always true here, so w decodes every element. w skips to null only when the descriptor's f()
     * is false and a subclass overrides k to return false.
     */
    override fun k(): Boolean = true

    /**
     * S4.a_2 fields must pass z or fail with S4.p_2, with "Unsupported field: " and the field in
     * the message. Any other field supplies its own result through d(this).
     */
    override fun l(field: S4.m_2): S4.q_2 {
        if (field is S4.a_2) {
            if (!z(field)) {
                throw S4.p_2(A.E_2.r("Unsupported field: ", field))
            }
            return field.e
        }
        return field.d(this)
    }

    override fun m(): Char {
        failUntyped()
        throw NullPointerException()
    }

    override fun p(enumDescriptor: SerialDescriptor): Int {
        failUntyped()
        throw NullPointerException()
    }

    override fun s(descriptor: SerialDescriptor, index: Int): Long = d()

    /**
     * Resolves the element's own descriptor through descriptor.h(index) before handing it to x. x
     * returns this, so inline decoding continues on the same instance.
     */
    override fun t(descriptor: a0_2, index: Int): Decoder = x(descriptor.h(index))

    /**
     * The message embeds the runtime class, so the error names the concrete subclass that lacks
     * the typed read.
     */
    open fun failUntyped() {
        throw z4.g_2("${this::class} can't retrieve untyped values")
    }

    override fun w(descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<*>, previousValue: Any?): Any? {
        // Both conditions must hold to skip. With k() fixed at true in this class, the early null
        // return is reachable only through an override of k.
        if (!deserializer.descriptor.f() && !k()) {
            return null
        }
        return h(deserializer)
    }

    override fun x(descriptor: SerialDescriptor): Decoder = this

    override fun y(descriptor: a0_2, index: Int): Byte = H()

    abstract override fun D(): Int

    abstract override fun H(): Byte

    abstract override fun I(): Short

    abstract override fun d(): Long

    companion object {

        @JvmField
        var unusedIconCache: ImageVector? = null

        @JvmField
        var cachedMenuBookIcon: ImageVector? = null

        @JvmField
        var cachedArrowCircleUpIcon: ImageVector? = null

        @JvmField
        var spareIconCache: ImageVector? = null

        @JvmField
        var cachedPauseIcon: ImageVector? = null

        @JvmField
        var cachedWarningIcon: ImageVector? = null

        /**
         * Built on first call and kept in a process-wide companion field; later calls return the
         * cached vector.
         */
        @JvmStatic
        fun warningIcon(): ImageVector {
            cachedWarningIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "Filled.Warning",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    // The triangle spans x 1–23 at the base y 21 up to the apex (12, 2). Two
                    // 2-unit-wide rectangles follow: y 16–18 for the dot and y 10–14 for the bar,
                    // both at x 11–13.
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
            cachedWarningIcon = icon
            return icon
        }

        /** 取出从 shift 位开始的 5 位 */
        @JvmStatic
        fun extractFiveBits(value: Int, shift: Int): Int {
            // shr and and share precedence and group left to right, so this is (value shr shift)
            // and 0x1f. The mask keeps results in 0..31 even for negative values. For example,
            // 0xB60 with shift 5 gives 0x5B and masks to 27.
            return value shr shift and 0x1f
        }

        @JvmStatic
        fun toIntRect(rect: Rect): IntRect {
            // Each edge is rounded on its own, ties toward positive infinity, so 10.5 → 11 and
            // -10.5 → -10. Left 0.5 and right 10.4 become 1 and 10, a width of 9, although the
            // float width 9.9 would round to 10. A NaN edge throws.
            return IntRect(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt())
        }

        @JvmStatic
        fun systemDefaultClock(): O4.a_2 {
            // The alias lookup runs before any other check, so an alias may itself resolve to "Z"
            // or to an offset form.
            var id = TimeZone.getDefault().id
            val aliasMap = O4.p_2.c
            j3.e_2.e0(id, "zoneId")
            j3.e_2.e0(aliasMap, "aliasMap")
            val alias = (aliasMap as Map<*, *>)[id] as String?
            if (alias != null) {
                id = alias
            }
            val zone: O4.p_2
            // "Z" is tested before the length check, so it is the only single-character id
            // accepted. Any other one-character id throws O4.b_2.
            if (id == "Z") {
                zone = O4.q_2.p
            } else {
                if (id.length == 1) {
                    throw O4.b_2("Invalid zone: $id")
                }
                // A bare "+" or "-" prefix is parsed directly as an offset.
                zone = if (id.startsWith("+") || id.startsWith("-")) {
                    O4.q_2.d(id)
                } else if (id == "UTC" || id == "GMT" || id == "UT") {
                    O4.r_2(id, T4.g_2(O4.q_2.p))
                } else if (id.startsWith("UTC+") || id.startsWith("GMT+") || id.startsWith("UTC-")
                    || id.startsWith("GMT-")
                ) {
                    // Drops the three-letter prefix and parses the rest, so "GMT+08:00" is parsed
                    // as "+08:00". When offset.e is 0, the id is the bare prefix; otherwise
                    // offset.m is appended to the prefix.
                    val offset = O4.q_2.d(id.substring(3))
                    if (offset.e == 0) {
                        O4.r_2(id.substring(0, 3), T4.g_2(offset))
                    } else {
                        O4.r_2(id.substring(0, 3) + offset.m, T4.g_2(offset))
                    }
                } else if (id.startsWith("UT+") || id.startsWith("UT-")) {
                    // "UT" is two letters, so only the first two characters are dropped before
                    // parsing. For example, "UT-05:00" is parsed as "-05:00".
                    val offset = O4.q_2.d(id.substring(2))
                    if (offset.e == 0) {
                        O4.r_2("UT", T4.g_2(offset))
                    } else {
                        O4.r_2("UT" + offset.m, T4.g_2(offset))
                    }
                } else {
                    // Every id that matches none of the forms above goes to O4.r_2.d with true.
                    O4.r_2.d(id, true)
                }
            }
            return O4.a_2(zone)
        }

        @JvmStatic
        @Composable
        fun createViewModel(
            modelClass: Class<out ViewModel>,
            owner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory?,
            extras: CreationExtras,
        ): ViewModel {
            val kotlinClass = modelClass.kotlin
            // An explicit factory wins. Otherwise the owner's default factory is used, and only
            // then the plain provider.
            val provider = if (factory != null) {
                ViewModelProvider.create(owner.viewModelStore, factory, extras)
            } else if (owner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider.create(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
            } else {
                ViewModelProvider.create(owner)
            }
            // The lookup is keyed by class, so the same class in the same store returns the
            // existing instance. Each recomposition that calls this therefore gets the same
            // ViewModel rather than a new one.
            return provider[kotlinClass]
        }

        // ==================== 书单计划 ====================

        @JvmStatic
        @Composable
        fun BookPlanScreen(navController: NavHostController, viewModel: BookPlanViewModel = hiltViewModel()) {
            val context = LocalContext.current
            val isLoading by viewModel.isLoading.collectAsState()
            val initFailed by viewModel.initFailed.collectAsState()
            val bookPlanList = viewModel.bookPlanList.collectAsState()
            val errorMessage = viewModel.errorMessage.collectAsState()
            val showTipsDialog = viewModel.showTipsDialog.collectAsState()
            viewModel.canCommitChange.collectAsState()
            val tips = viewModel.tips.collectAsState()

            // Toast 错误信息
            LaunchedEffect(errorMessage.value) {
                errorMessage.value?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }

            // Runs once each time this screen enters composition. Leaving and returning calls load
            // again.
            LaunchedEffect(Unit) {
                viewModel.load()
            }

            if (isLoading) {
                LoadingScreen(initFailed, onRetry = { viewModel.retry() })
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
            val viewModel: ChangeNameCodeViewModel = hiltViewModel()
            val context = LocalContext.current
            val uiState = viewModel.uiState.collectAsStateWithLifecycle()

            // types, context and navController are captured at first composition only. A later
            // change of types does not call init again.
            LaunchedEffect(Unit) {
                viewModel.init(types, context, navController)
            }

            Scaffold(
                topBar = { ChangeNameTopBar(types, navController, viewModel, uiState.value) },
                containerColor = MaterialTheme.colorScheme.background,
            ) { innerPadding ->
                ChangeNameContent(innerPadding, uiState.value, viewModel, types)
            }
        }

        // ==================== 学情统计 ====================

        @JvmStatic
        @Composable
        fun ChartItemContent(
            chartItem: ChartItem,
            selfVm: ProgressViewModel,
            navController: NavHostController,
        ) {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp)
            ) {
                // Unknown codes fall through to ChartItemDetails, so a new chart type needs its
                // own branch here to get a dedicated view.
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
            // Parsing reruns only when chartItem.data changes; selfVm is not a key, so the result
            // is not recomputed for a different ViewModel instance.
            val distributionData = remember(chartItem.data) {
                selfVm.parsePunchCardRateData(chartItem.data).map {
                    WordDistributionItem(it.name, it.value, it.studentValue, it.extra)
                }
            }
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    unit = "%",
                    selfLabel = "我的通过率",
                    selfColor = Color(0xFFE91E63),
                    barCount = 10,
                    minValue = 0f,
                    tickInterval = 10f,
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
                // The weights split leftover height 1:2 above and below the card and button. With
                // 300 dp free, 100 dp goes above and 200 dp below, placing the content in the
                // upper third.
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

        /** 注入 ViewModel 相关 CompositionLocal */
        @JvmStatic
        @Composable
        fun ProvideViewModelLocals(
            entry: NavBackStackEntry,
            stateHolder: SaveableStateHolder,
            content: @Composable () -> Unit,
        ) {
            // The back stack entry becomes the ViewModel store, lifecycle and saved-state owner
            // for everything inside. BackStackEntryHolder must run within this provider, so that
            // its viewModel() call resolves against the entry's store.
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides entry,
                LocalLifecycleOwner provides entry,
                LocalSavedStateRegistryOwner provides entry,
            ) {
                BackStackEntryHolder(stateHolder, content)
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
                for (index in 0 until total) {
                    // At most one dot is active. If current is outside 0 until total, every dot is
                    // inactive, and total ≤ 0 gives an empty row.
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
            val isLoading by viewModel.isLoading.collectAsState()
            val initFailed by viewModel.initFailed.collectAsState()
            val errorMessage = viewModel.errorMessage.collectAsState()
            val chartItems = viewModel.chartItems.collectAsState()
            val currentChartIndex by viewModel.currentChartIndex.collectAsState()

            LaunchedEffect(Unit) {
                viewModel.loadSummary()
            }

            // Toast 错误信息
            LaunchedEffect(errorMessage.value) {
                errorMessage.value?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }

            if (isLoading) {
                LoadingScreen(initFailed, onRetry = { viewModel.retry() })
            } else if (chartItems.value.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "暂无统计数据",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 16.sp,
                    )
                }
            } else {
                // initialPage is read only when the pager state is first created; later changes to
                // currentChartIndex do not move the pager. Sync runs one way, from pager to
                // ViewModel. pageCount reads the latest list size on each call.
                val pagerState = rememberPagerState(
                    initialPage = currentChartIndex,
                    initialPageOffsetFraction = 0f,
                    pageCount = { chartItems.value.size },
                )

                // 同步页面变化到 ViewModel
                LaunchedEffect(pagerState.currentPage) {
                    viewModel.jumpTo(pagerState.currentPage)
                }

                Scaffold(
                    topBar = { ProgressTopBar() },
                    containerColor = MaterialTheme.colorScheme.background,
                ) { innerPadding ->
                    Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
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
            val distributionData = remember(chartItem.data) {
                selfVm.parsePunchCardRateData(chartItem.data).map {
                    WordDistributionItem(it.name, it.value, it.studentValue, it.extra)
                }
            }
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    unit = "%",
                    selfLabel = "我的打卡率",
                    barCount = 10,
                    minValue = 0f,
                    tickInterval = 10f,
                ),
                distributionData,
            )
        }

        @JvmStatic
        @Composable
        fun PxCorrectRankingChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            val distributionData = remember(chartItem.data) {
                selfVm.parseSelectCorrectRateData(chartItem.data).map {
                    WordDistributionItem(it.name, it.value, it.studentValue, it.extra)
                }
            }
            // minValue plus barCount times tickInterval comes to 100 here (50 + 10 × 5).
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    unit = "%",
                    selfLabel = "我的正确率",
                    selfColor = Color(0xFF4CAF50),
                    barCount = 10,
                    minValue = 50f,
                    tickInterval = 5f,
                ),
                distributionData,
            )
        }

        @JvmStatic
        @Composable
        fun RankingChart(
            chartItem: ChartItem,
            selfVm: ProgressViewModel,
            navController: NavHostController,
        ) {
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

            if (rankings.isEmpty()) {
                Text(
                    "暂无排行数据",
                    modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            } else {
                // The highlight flag is true for ranks 1 to 3 from entry.rank, not from list
                // position, so tied or reordered ranks still highlight by number.
                rankings.forEachIndexed { index, entry ->
                    // 前三名高亮显示
                    RankingRow(
                        rank = entry.rank,
                        code = entry.studentCode,
                        grade = entry.grade,
                        reviewCount = entry.reviewCount,
                        checkDays = entry.checkDays,
                        phone = entry.phone,
                        isMe = entry.rank <= 3,
                        onClick = { navController.navigate(entry.studentCode) },
                    )
                    // Dividers go only between rows, never after the last one.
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
            // Ranks 1 to 3 get medal colours; every other rank uses onSurface. A highlighted row
            // with rank above 3 would therefore draw its circle in onSurface.
            val medalColor = when (rank) {
                1 -> Color(0xFFFFD700)  // 金
                2 -> Color(0xFFC0C0C0)  // 银
                3 -> Color(0xFFCD7F32)  // 铜
                else -> MaterialTheme.colorScheme.onSurface
            }

            // The row tint is the medal colour at 10% alpha, so it matches the rank circle.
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
                // The phone line appears only for non-blank values and is indented 36 dp to clear
                // the rank column.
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
            val viewModel: RefreshTaskViewModel = hiltViewModel()
            val context = LocalContext.current
            val uiState = viewModel.uiState.collectAsState()

            // Only a change in the message retriggers the toast; an identical message repeated in
            // a row does not.
            LaunchedEffect(uiState.value.errorMessage) {
                uiState.value.errorMessage?.let { error ->
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                }
            }

            // navigateUp happens once per transition of taskCommitted to true. Recomposing while
            // it stays true does not navigate again.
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
            val distributionData = remember(chartItem.data) {
                selfVm.parseSelectCorrectRateData(chartItem.data).map {
                    WordDistributionItem(it.name, it.value, it.studentValue, it.extra)
                }
            }
            // minValue plus barCount times tickInterval comes to 100 here (80 + 10 × 2).
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    unit = "%",
                    selfLabel = "我的正确率",
                    selfColor = Color(0xFF2196F3),
                    barCount = 10,
                    minValue = 80f,
                    tickInterval = 2f,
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
            val expired = remember { mutableStateOf(false) }
            val current = answering.current
            val selectedWord = answering.selectedWord

            // Runs on first composition and again each time current changes. It clears expired for
            // the new word and calls onError each time.
            LaunchedEffect(current) {
                expired.value = false
                onError()
            }

            // Guards the index before wordSpots[current]. The effect above is registered first, so
            // it still runs when current is null or out of range.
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

                // Shown 1-based: current 0 of 10 words reads "第 1 / 10 个".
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
                    val correctOption = StorageUtils.transCorrect(wordSpot.transCorrect)
                    for (option in wordSpot.options) {
                        val isSelected = option == selectedWord
                        // Correctness is plain string equality between an option and the result of
                        // StorageUtils.transCorrect. An option that differs only in spacing or
                        // case never counts as correct.
                        val isCorrect = option == correctOption
                        val answered = answering.imFinish
                        // After answering, the correct option is highlighted even if it was not
                        // chosen, and a wrong choice shows in the error colours. Before answering,
                        // only the current selection is marked.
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
                        // Any answered non-correct option takes the error colour, but its icon is
                        // empty unless it was the one selected.
                        val iconColor = when {
                            answered && isCorrect -> MaterialTheme.colorScheme.primary
                            answered && !isCorrect -> MaterialTheme.colorScheme.error
                            else -> MaterialTheme.colorScheme.onSurfaceVariant
                        }
                        Spacer(Modifier.height(4.dp))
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
                        // Compares by value, not position: any option equal to the last one also
                        // skips its divider, so duplicate options can lose dividers.
                        if (option != wordSpot.options.last()) {
                            HorizontalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.outline)
                        }
                    }
                }

                Spacer(Modifier.height(32.dp))

                android.support.v4.media.session.b_2.e(expired.value, { onTimeExpired() })

                Spacer(Modifier.height(24.dp))

                // Enabled only while something is selected. The same button confirms first and
                // then advances, and each press clears expired.
                Button(
                    onClick = {
                        if (answering.imFinish) onNextWord() else onConfirmAnswer()
                        expired.value = false
                    },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 64.dp).height(56.dp),
                    enabled = hasSelection,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                ) {
                    Text(if (answering.imFinish) "下一个" else "完成")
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
                uiState.value.errorMessage?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }

            when (val screenState = uiState.value.state) {
                is SpotCheckScreenState.Instruction -> {
                    SpotCheckInstructionScreen(
                        title = "单词抽查",
                        instruction = screenState.instruction,
                        onBegin = { viewModel.begin() },
                    )
                }
                is SpotCheckScreenState.Answering -> {
                    SpotCheckAnsweringContent(
                        wordSpots = uiState.value.wordSpotList,
                        answering = screenState,
                        onOptionSelected = { viewModel.select(it) },
                        onConfirmAnswer = { viewModel.confirm() },
                        onNextWord = { viewModel.next() },
                        onTimeExpired = { viewModel.timeout() },
                        onError = { viewModel.error(context) },
                    )
                }
                is SpotCheckScreenState.Finished -> {
                    // Only 0 and 1 have their own grade and message; every other reason falls
                    // through to "C".
                    val grade = when (screenState.reason) {
                        0 -> "A"
                        1 -> "B"
                        else -> "C"
                    }
                    val message = when (screenState.reason) {
                        0 -> "太棒了！全部正确！"
                        1 -> "很好，再接再厉"
                        else -> "错误有点多，需要再复习一遍哦"
                    }
                    val total = uiState.value.wordSpotList.size
                    SpotCheckResultScreen(
                        grade = grade,
                        message = message,
                        correct = screenState.reason,
                        total = total,
                        isMatching = false,
                        errorWords = uiState.value.wordSpotList,
                        onExit = { navController.popBackStack() },
                    )
                }
                is SpotCheckExit -> {
                    // launchSingleTop keeps repeated recompositions in this state from stacking
                    // several copies of the exit route.
                    navController.navigate(Routes.spotCheckExit.route) {
                        launchSingleTop = true
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun GradeCountBarChart(
            gradeCountData: Map<String, Int>,
            modifier: Modifier,
        ) {
            val textColor = MaterialTheme.colorScheme.onSurface.toArgb()
            val gridColor = MaterialTheme.colorScheme.surfaceVariant.toArgb()
            // Keeps the factory lambda identity stable while the colours are unchanged. gridColor
            // reaches only createGradeCountChart; the update block passes data and text colour
            // only.
            val factory = remember(gridColor, textColor) {
                { context: Context -> createGradeCountChart(context, gridColor, textColor) }
            }
            AndroidView(
                factory = factory,
                modifier = modifier,
                update = { chart -> updateGradeCountChart(chart, gradeCountData, textColor) },
            )
        }

        @JvmStatic
        @Composable
        fun PromptDialog(title: String, content: String, onDismiss: (Boolean) -> Unit) {
            val visible = remember { mutableStateOf(true) }
            val confirmed = remember { mutableStateOf(false) }
            // The Dialog is composed regardless of visible. It leaves the screen only when the
            // caller stops calling PromptDialog, and back or outside dismissal reports false.
            Dialog(onDismissRequest = {
                visible.value = false
                onDismiss(false)
            }) {
                PromptContent(confirmed, title, content, visible)
            }
            // confirmed is handed to PromptContent. Once it turns true, this effect hides the
            // dialog and reports true, after the composition that set it.
            LaunchedEffect(confirmed.value) {
                if (confirmed.value) {
                    visible.value = false
                    onDismiss(true)
                }
            }
        }

        @JvmStatic
        fun getBooleanValue(state: MutableState<Boolean>): Boolean {
            return state.value
        }

        @JvmStatic
        @Composable
        fun ScrollbarLayout(
            thumbSizeNormalized: Float,
            thumbOffsetNormalized: Float,
            thumbIsInAction: Boolean,
            thumbIsSelected: Boolean,
            settings: J4.a_2,
            draggableModifier: DraggableElement,
            indicator: (@Composable () -> Unit)?,
            modifier: Modifier,
        ) {
            // rememberUpdatedState lets the effect and the derived states below read the latest
            // settings and action flag without being restarted.
            val currentSettings = rememberUpdatedState(settings)
            val isInAction = rememberUpdatedState(thumbIsInAction)
            // Starts from the action flag at first composition; the effect keyed on
            // thumbIsInAction updates it afterwards.
            val hideRequested = remember { mutableStateOf(thumbIsInAction) }
            @Suppress("UNCHECKED_CAST")
            LaunchedEffect(
                thumbIsInAction,
                block = J4.c_2(thumbIsInAction, hideRequested, currentSettings, null) as suspend CoroutineScope.() -> Unit,
            )
            @Suppress("UNCHECKED_CAST")
            val isVisible = remember {
                derivedStateOf(A.o_2(hideRequested, currentSettings) as () -> Boolean)
            }
            // The colour switch between selected and unselected takes 50 ms.
            val thumbColor = animateColorAsState(
                targetValue = if (thumbIsSelected) currentSettings.value.e else currentSettings.value.d,
                animationSpec = tween(50),
            )
            @Suppress("UNCHECKED_CAST")
            val durationMillis = remember {
                derivedStateOf(A.p_2(17, isInAction, currentSettings) as () -> Int)
            }
            // Fading in starts immediately, while fading out waits 400 ms before it begins;
            // displacement below follows the same timing. Duration and easing come from the
            // current settings.
            val alpha = animateFloatAsState(
                targetValue = if (isInAction.value) 1f else 0f,
                animationSpec = tween(
                    durationMillis.value,
                    if (isInAction.value) 0 else 400,
                    currentSettings.value.g,
                ),
            )
            val displacement = animateDpAsState(
                targetValue = if (isInAction.value) 0.dp else currentSettings.value.f,
                animationSpec = tween(
                    durationMillis.value,
                    if (isInAction.value) 0 else 400,
                    currentSettings.value.g,
                ),
                label = "scrollbar displacement value",
            )
            val state = remember { J4.b_2(isVisible, thumbColor, alpha, displacement) }
            val thickness = settings.c
            val padding = settings.a
            // Rebuilt whenever the thumb offset changes, which is every scroll step, and also when
            // settings or state change.
            val measurePolicy = remember(thumbOffsetNormalized, settings, state) {
                J4.e_2(thumbOffsetNormalized, settings, state, 0) as MeasurePolicy
            }
            Layout(
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight(thumbSizeNormalized)
                            .padding(start = 0.dp, end = padding)
                            .alpha(state.c.value)
                            .clip(settings.b)
                            .width(thickness)
                            .background(state.b.value, RectangleShape)
                            .testTag("scrollbarThumb")
                    )
                    if (indicator == null) {
                        Box(Modifier)
                    } else {
                        Box(modifier = Modifier.testTag("scrollbarIndicator").alpha(state.c.value)) {
                            indicator()
                        }
                    }
                    val container = Modifier.fillMaxHeight(1f).width(padding * 2 + thickness)
                    Box(
                        modifier = (if (state.a.value) container.then(draggableModifier) else container)
                            .testTag("scrollbarContainer")
                    )
                },
                modifier = modifier.testTag("container"),
                measurePolicy = measurePolicy,
            )
        }

        @JvmStatic
        @Composable
        fun WordPxTimeChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            val distributionData = remember(chartItem.data) {
                selfVm.parseWordSelectTimeData(chartItem.data).map {
                    WordDistributionItem(it.name, it.value, it.studentValue, it.extra)
                }
            }
            // With 16 bars of 0.5 starting at 2, barCount times tickInterval spans 8 units (2 to
            // 10).
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    unit = "秒",
                    selfLabel = "我的用时",
                    selfColor = Color(0xFFFF9800),
                    barCount = 16,
                    minValue = 2f,
                    tickInterval = 0.5f,
                    valueFormat = "%.1f",
                ),
                distributionData,
            )
        }

        @JvmStatic
        @Composable
        fun WordSelectTimeChart(chartItem: ChartItem, selfVm: ProgressViewModel) {
            val distributionData = remember(chartItem.data) {
                selfVm.parseWordSelectTimeData(chartItem.data).map {
                    WordDistributionItem(it.name, it.value, it.studentValue, it.extra)
                }
            }
            HorizontalDistributionChart(
                chartItem,
                HorizontalDistributionConfig(
                    title = chartItem.name,
                    unit = "秒",
                    selfLabel = "我的用时",
                    selfColor = Color(0xFF9C27B0),
                    barCount = distributionData.size.coerceAtLeast(1),
                    minValue = 3f,
                    tickInterval = 1f,
                    valueFormat = "%.0f",
                ),
                distributionData,
            )
        }

        /**
         * 为目标页面绑定 [SaveableStateHolder]，按 BackStackEntry 的 id 隔离其保存状态
         */
        @JvmStatic
        @Composable
        fun BackStackEntryHolder(
            stateHolder: SaveableStateHolder,
            content: @Composable () -> Unit,
        ) {
            // Resolved from the current LocalViewModelStoreOwner, which is the entry when this is
            // reached through ProvideViewModelLocals. The id stays stable for that entry across
            // recompositions and configuration changes.
            val idViewModel: BackStackEntryIdViewModel = viewModel()
            // Reassigned on every composition. It is held weakly, so the ViewModel does not keep
            // the holder alive.
            idViewModel.saveableStateHolderRef = WeakReference(stateHolder)
            // Saved state is keyed by the entry's id, so two entries of the same route keep
            // separate state.
            stateHolder.SaveableStateProvider(idViewModel.id, content)
        }

        @JvmStatic
        fun rectContains(rect: Rect, x: Float, y: Float): Boolean {
            val left = rect.left
            // Inclusive on all four edges, unlike Compose Rect.contains, which excludes right and
            // bottom. A point with x == rect.right counts as inside here. Any NaN coordinate makes
            // every comparison false, so the result is false.
            if (x <= rect.right && left <= x) {
                val top = rect.top
                if (y <= rect.bottom && top <= y) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun rectContainsPoint(rect: Rect, x: Float, y: Float): Boolean {
            // Same inclusive test as rectContains: a point on any edge, including right and
            // bottom, returns true. NaN yields false.
            val left = rect.left
            if (x <= rect.right && left <= x) {
                val top = rect.top
                if (y <= rect.bottom && top <= y) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createWorkManager(context: Context, configuration: a3.d_2): p_2 {
            val workTaskExecutor = m3.b_2(configuration.b)
            // The application context is used for the database, trackers, processor and manager,
            // so none of them holds an Activity.
            val applicationContext = context.applicationContext
            val serialExecutor = workTaskExecutor.a
            val clock = configuration.c
            // This resource flag chooses between a database built with a null name and the named
            // file "androidx.work.workdb".
            val useTestDatabase = context.resources.getBoolean(2131034115)
            val builder: Q2.n_2
            if (useTestDatabase) {
                builder = Q2.n_2(applicationContext, WorkDatabase::class.java, null)
                builder.j = true
            } else {
                builder = t0.c_2.v(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
                builder.i = A2.i_2(18, applicationContext)
            }
            builder.g = serialExecutor
            builder.d.add(b_2(clock))
            builder.a(d_2.h)
            builder.a(g_2(applicationContext, 2, 3))
            builder.a(d_2.i)
            builder.a(d_2.j)
            builder.a(g_2(applicationContext, 5, 6))
            builder.a(d_2.k)
            builder.a(d_2.l)
            builder.a(d_2.m)
            builder.a(g_2(applicationContext))
            builder.a(g_2(applicationContext, 10, 11))
            builder.a(d_2.d)
            builder.a(d_2.e)
            builder.a(d_2.f)
            builder.a(d_2.g)
            builder.l_3 = false
            builder.m = true
            val database = builder.b() as WorkDatabase
            val trackers = h3.m_2(context.applicationContext, workTaskExecutor)
            // The processor, the schedulers and the returned manager all share the same task
            // executor and database instance.
            val processor = f_2(context.applicationContext, configuration, workTaskExecutor, database)
            val schedulersCreator = q_2.c
            val schedulers = schedulersCreator.invoke(context, configuration, workTaskExecutor, database, trackers, processor) as List<*>
            return p_2(context.applicationContext, configuration, workTaskExecutor, database, schedulers, processor, trackers)
        }

        /** 当前滚动位置：整页偏移加上当前页内的偏移 */
        @JvmStatic
        fun pagerScrollPosition(state: C.N_2): Long {
            // Multiplies in Long so a large page index times n() cannot overflow Int. For example,
            // j() = 3, n() = 1000 and an in-page value of 0.25 give 3000 + 250 = 3250. Only the
            // in-page part is rounded.
            val pagesOffset = state.j().toLong() * state.n()
            return ((state.d.d as Q.j0_2).j() * state.n()).roundToLong() + pagesOffset
        }

        @JvmStatic
        fun textConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
            // A bounded maximum width is kept only when soft wrap is on or overflow is 2, 4 or 5;
            // otherwise the width is treated as unbounded.
            val maxWidth = if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) && Y0.a_2.d(constraints)) {
                Y0.a_2.h(constraints)
            } else {
                Int.MAX_VALUE
            }
            // When the minimum equals the chosen maximum, the width is fixed and the intrinsic
            // width is not consulted. Otherwise the intrinsic width is clamped between them.
            val width = if (Y0.a_2.j(constraints) != maxWidth) {
                G.b0_2.p(maxIntrinsicWidth).coerceIn(Y0.a_2.j(constraints), maxWidth)
            } else {
                maxWidth
            }
            return a.b_2.M(0, width, 0, Y0.a_2.g(constraints))
        }

        @JvmStatic
        fun arrowCircleUpIcon(): ImageVector {
            cachedArrowCircleUpIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "Filled.ArrowCircleUp",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    // Two concentric circles around (12, 12), of radius 8 and 10, form the ring.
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
                    // The stem runs x 11–13 and y 12–16. The head runs from (16, 12) up to the tip
                    // (12, 8) and back down to (8, 12).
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
        fun autofillIdOf(view: View): F0.a_2? {
            // AutofillId exists only from API 26, so older devices get null.
            if (Build.VERSION.SDK_INT >= 26) {
                val id: AutofillId = F0.c_2.b(view)
                return F0.a_2(id)
            }
            return null
        }

        @JvmStatic
        fun menuBookIcon(): ImageVector {
            cachedMenuBookIcon?.let { return it }
            // autoMirror flips the book horizontally in right-to-left layouts.
            val icon = ImageVector.Builder(
                name = "AutoMirrored.Filled.MenuBook",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = true,
            ).apply {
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

        @JvmStatic
        fun pauseIcon(): ImageVector {
            cachedPauseIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "Filled.Pause",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    // The two bars span x 6–10 and 14–18, each from y 5 to 19.
                    moveTo(6f, 19f)
                    horizontalLineToRelative(4f)
                    lineTo(10f, 5f)
                    lineTo(6f, 5f)
                    verticalLineToRelative(14f)
                    close()
                    moveTo(14f, 5f)
                    verticalLineToRelative(14f)
                    horizontalLineToRelative(4f)
                    lineTo(18f, 5f)
                    horizontalLineToRelative(-4f)
                    close()
                }
            }.build()
            cachedPauseIcon = icon
            return icon
        }
    }
}
