/*
 * A serialization decoder base and a set of standalone companion helpers. In the decoder, each
 * per-element read takes the descriptor and index, ignores them, and forwards to the matching
 * single-value read. Int, byte, short and long reads are abstract and must come from a subclass.
 * Char, float, double, string, boolean and enum reads all end in failUntyped unless a subclass
 * overrides them. Structures reuse this same instance. The companion builds a clock from the
 * default time zone, creates view models and scopes them to back-stack entries, lays out an
 * animated scrollbar, assembles WorkManager over a Room database, and offers small geometry,
 * text-constraint, pager, autofill and icon helpers.
 */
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
 * Library part of b3/AppScreens.kt, kept out of the build (see app/left-out.txt): the class body is
 * kotlinx-serialization's AbstractDecoder (with ThreeTen TemporalAccessor members) and the companion members below are
 * Compose/navigation/WorkManager/scrollbar internals and a material icon that the shrinker merged into this class.
 */
abstract class AppScreens() : Decoder, C4.a_2, S4.k_2 {

    /**
     * The tag is ignored; this only delegates to the no-argument constructor.
     */
    constructor(tag: Int) : this()

    /**
     * Descriptor, index and previousValue are all dropped, so a previous value is never merged;
     * the element is always decoded afresh through h.
     */
    override fun B(descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<*>, previousValue: Any?): Any? {
        return h(deserializer)
    }

    override fun E(descriptor: a0_2, index: Int): Char = m()

    override fun F(descriptor: SerialDescriptor, index: Int): Int = D()

    override fun G(descriptor: a0_2, index: Int): Float = K()

    /**
     * failUntyped throws, so the NullPointerException is reached only if a subclass overrides
     * failUntyped to return normally. The same holds for K, O, i, m and p.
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
     * The three S4.n_2 queries are answered with null here. Every other query evaluates itself
     * against this decoder through x.
     */
    override fun L(query: D1.z_2): Any? {
        if (query !== S4.n_2.a && query !== S4.n_2.b && query !== S4.n_2.c) {
            return query.x(this)
        }
        return null
    }

    override fun M(descriptor: a0_2, index: Int): Short = I()

    /**
     * The range comes from l(field). Its a is then given the value n(field) returns, together with
     * the field, and the Int that a returns is the result.
     */
    override fun N(field: S4.m_2): Int = l(field).a(n(field), field)

    override fun O(): Double {
        failUntyped()
        throw NullPointerException()
    }

    /**
     * Beginning a structure hands back this same decoder, and b ignores the end. Nested structures
     * therefore share all state with their parent.
     */
    override fun a(descriptor: SerialDescriptor): C4.a_2 = this

    override fun b(descriptor: SerialDescriptor) {
    }

    override fun e(descriptor: SerialDescriptor, index: Int): Boolean = i()

    override fun g(descriptor: a0_2, index: Int): Double = O()

    /**
     * The deserializer drives decoding and calls back into this object's typed reads. A failing
     * read surfaces here as failUntyped's exception.
     */
    override fun h(deserializer: KSerializer<*>): Any? = deserializer.deserialize(this)

    override fun i(): Boolean {
        failUntyped()
        throw NullPointerException()
    }

    override fun j(descriptor: SerialDescriptor, index: Int): String = J()

    /**
     * Because k is always true here, w below never returns null without decoding unless a subclass
     * overrides k.
     */
    override fun k(): Boolean = true

    /**
     * For S4.a_2 fields, z must accept the field or S4.p_2 is thrown with "Unsupported field: "
     * plus the field; the result is then the field's own e. Any other field computes its result
     * through d(this).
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
     * The element's descriptor comes from descriptor.h(index), but x returns this regardless, so
     * the element is read by this decoder.
     */
    override fun t(descriptor: a0_2, index: Int): Decoder = x(descriptor.h(index))

    /**
     * The message names the runtime subclass, so the failing decoder type appears in the
     * exception.
     */
    open fun failUntyped() {
        throw z4.g_2("${this::class} can't retrieve untyped values")
    }

    /**
     * Null is returned without decoding only when the deserializer's descriptor reports f() false
     * and k() is false. Otherwise h decodes as usual.
     */
    override fun w(descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<*>, previousValue: Any?): Any? {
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
        var spareIconCache: ImageVector? = null

        /**
         * Filled by pauseIcon on its first call; null until then.
         */
        @JvmField
        var cachedPauseIcon: ImageVector? = null

        /** 取出从 shift 位开始的 5 位 */
        @JvmStatic
        fun extractFiveBits(value: Int, shift: Int): Int {
            // The shift is applied first, then the mask keeps five bits. For example, value 864
            // (binary 1101100000) with shift 5 gives 27 (binary 11011).
            return value shr shift and 0x1f
        }

        @JvmStatic
        fun toIntRect(rect: Rect): IntRect {
            // Each edge is rounded independently with roundToInt, so halves go up. Rect(1.5, 2.4,
            // 10.5, 20.6) becomes IntRect(2, 2, 11, 21). A NaN edge throws.
            return IntRect(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt())
        }

        @JvmStatic
        fun systemDefaultClock(): O4.a_2 {
            // The id starts as the JVM default zone id. If O4.p_2.c maps it, the mapped value
            // replaces it before parsing.
            var id = TimeZone.getDefault().id
            val aliasMap = O4.p_2.c
            j3.e_2.e0(id, "zoneId")
            j3.e_2.e0(aliasMap, "aliasMap")
            val alias = (aliasMap as Map<*, *>)[id] as String?
            if (alias != null) {
                id = alias
            }
            val zone: O4.p_2
            // "Z" is checked first because it is the only one-character id accepted; any other
            // single character is rejected below.
            if (id == "Z") {
                zone = O4.q_2.p
            } else {
                if (id.length == 1) {
                    // O4.b_2 is raised with the offending id in its message.
                    throw O4.b_2("Invalid zone: $id")
                }
                // Ids that start with a sign are parsed whole by O4.q_2.d.
                zone = if (id.startsWith("+") || id.startsWith("-")) {
                    O4.q_2.d(id)
                } else if (id == "UTC" || id == "GMT" || id == "UT") {
                    // Bare "UTC", "GMT" and "UT" wrap O4.q_2.p under their own name.
                    O4.r_2(id, T4.g_2(O4.q_2.p))
                } else if (id.startsWith("UTC+") || id.startsWith("GMT+") || id.startsWith("UTC-")
                    || id.startsWith("GMT-")
                ) {
                    // The three-letter prefix is cut off before parsing. For "GMT+05:00", "+05:00"
                    // is parsed. When the offset's e is 0 the name is just "GMT"; otherwise it is
                    // "GMT" plus the offset's m.
                    val offset = O4.q_2.d(id.substring(3))
                    if (offset.e == 0) {
                        O4.r_2(id.substring(0, 3), T4.g_2(offset))
                    } else {
                        O4.r_2(id.substring(0, 3) + offset.m, T4.g_2(offset))
                    }
                } else if (id.startsWith("UT+") || id.startsWith("UT-")) {
                    // "UT" has a two-letter prefix, so the cut is at 2. The naming rule is the
                    // same as for UTC and GMT.
                    val offset = O4.q_2.d(id.substring(2))
                    if (offset.e == 0) {
                        O4.r_2("UT", T4.g_2(offset))
                    } else {
                        O4.r_2("UT" + offset.m, T4.g_2(offset))
                    }
                } else {
                    // Any other id, such as a region name, goes to O4.r_2.d with true.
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
            // Factory priority is an explicit factory first, then the owner's default factory, and
            // otherwise the owner-only provider. ViewModelProvider returns the instance already
            // stored under the class key, or creates and stores one.
            val kotlinClass = modelClass.kotlin
            val provider = if (factory != null) {
                ViewModelProvider.create(owner.viewModelStore, factory, extras)
            } else if (owner is HasDefaultViewModelProviderFactory) {
                ViewModelProvider.create(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
            } else {
                ViewModelProvider.create(owner)
            }
            return provider[kotlinClass]
        }

        /** 注入 ViewModel 相关 CompositionLocal */
        @JvmStatic
        @Composable
        fun ProvideViewModelLocals(
            entry: NavBackStackEntry,
            stateHolder: SaveableStateHolder,
            content: @Composable () -> Unit,
        ) {
            // The entry becomes the view model store, lifecycle and saved-state owner for the
            // content. BackStackEntryHolder must run inside this provider so that its viewModel()
            // call lands in the entry's store.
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
            // rememberUpdatedState lets the effect and the derived states read the newest settings
            // and in-action flag without being restarted.
            val currentSettings = rememberUpdatedState(settings)
            val isInAction = rememberUpdatedState(thumbIsInAction)
            // hideRequested is seeded once from the first thumbIsInAction. After that only the
            // J4.c_2 effect changes it, and that effect restarts on every change of
            // thumbIsInAction.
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
            // The selected thumb takes settings e and an unselected one takes d, switched over 50
            // ms.
            val thumbColor = animateColorAsState(
                targetValue = if (thumbIsSelected) currentSettings.value.e else currentSettings.value.d,
                animationSpec = tween(50),
            )
            @Suppress("UNCHECKED_CAST")
            val durationMillis = remember {
                derivedStateOf(A.p_2(17, isInAction, currentSettings) as () -> Int)
            }
            // When in action the thumb fades in with no delay. Once action stops it fades out
            // after a 400 ms delay, using the derived duration and settings g as easing.
            val alpha = animateFloatAsState(
                targetValue = if (isInAction.value) 1f else 0f,
                animationSpec = tween(
                    durationMillis.value,
                    if (isInAction.value) 0 else 400,
                    currentSettings.value.g,
                ),
            )
            // The displacement follows the same timing as alpha: 0 dp while in action and settings
            // f while idle.
            val displacement = animateDpAsState(
                targetValue = if (isInAction.value) 0.dp else currentSettings.value.f,
                animationSpec = tween(
                    durationMillis.value,
                    if (isInAction.value) 0 else 400,
                    currentSettings.value.g,
                ),
                label = "scrollbar displacement value",
            )
            // Built once with no keys. It stays current because it holds the State objects
            // themselves, not their values.
            val state = remember { J4.b_2(isVisible, thumbColor, alpha, displacement) }
            val thickness = settings.c
            val padding = settings.a
            // Rebuilt when the offset, settings or state change. It receives the three children in
            // emission order: thumb, indicator, container.
            val measurePolicy = remember(thumbOffsetNormalized, settings, state) {
                J4.e_2(thumbOffsetNormalized, settings, state, 0) as MeasurePolicy
            }
            // The container is twice the padding plus the thickness wide. It gets the draggable
            // modifier only while state.a is true.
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
                        // The empty Box keeps the child count at three, so the measure policy sees
                        // the same slots with or without an indicator.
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

        /**
         * 为目标页面绑定 [SaveableStateHolder]，按 BackStackEntry 的 id 隔离其保存状态
         */
        @JvmStatic
        @Composable
        fun BackStackEntryHolder(
            stateHolder: SaveableStateHolder,
            content: @Composable () -> Unit,
        ) {
            // viewModel() resolves from the current LocalViewModelStoreOwner, so each back-stack
            // entry gets its own id.
            val idViewModel: BackStackEntryIdViewModel = viewModel()
            // A WeakReference is stored so the entry's view model does not keep the holder alive.
            idViewModel.saveableStateHolderRef = WeakReference(stateHolder)
            // The entry's id keys the saved state, so each entry restores only its own.
            stateHolder.SaveableStateProvider(idViewModel.id, content)
        }

        @JvmStatic
        fun rectContains(rect: Rect, x: Float, y: Float): Boolean {
            // All four edges are inclusive. Rect(0, 0, 10, 10) contains (10, 10) but not (10.1,
            // 5).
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
        fun rectContainsPoint(rect: Rect, x: Float, y: Float): Boolean {
            // This is the same inclusive test as rectContains.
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
            val applicationContext = context.applicationContext
            val serialExecutor = workTaskExecutor.a
            val clock = configuration.c
            // The resource boolean chooses between an unnamed builder with j set and the named
            // "androidx.work.workdb" builder with i set.
            val useTestDatabase = context.resources.getBoolean(2131034115)
            val builder: Q2.n_2
            if (useTestDatabase) {
                builder = Q2.n_2(applicationContext, WorkDatabase::class.java, null)
                builder.j = true
            } else {
                builder = t0.c_2.v(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
                builder.i = A2.i_2(18, applicationContext)
            }
            // The serial executor, the clock callback and the a(...) entries are all set before
            // b() builds. The entries are added in this fixed sequence.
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
            // The build must come last, because later changes to the builder do not reach the
            // database already built.
            val database = builder.b() as WorkDatabase
            val trackers = h3.m_2(context.applicationContext, workTaskExecutor)
            val processor = f_2(context.applicationContext, configuration, workTaskExecutor, database)
            val schedulersCreator = q_2.c
            // The schedulers are created from everything built so far, and the same executor,
            // database, trackers and processor go into the result.
            val schedulers = schedulersCreator.invoke(context, configuration, workTaskExecutor, database, trackers, processor) as List<*>
            return p_2(context.applicationContext, configuration, workTaskExecutor, database, schedulers, processor, trackers)
        }

        /** 当前滚动位置：整页偏移加上当前页内的偏移 */
        @JvmStatic
        fun pagerScrollPosition(state: C.N_2): Long {
            // The whole-page part is j() times n(). The fraction from d.d's j() is scaled by n()
            // and rounded. With j() = 3, n() = 1000 and 0.25, the result is 3000 + 250 = 3250.
            val pagesOffset = state.j().toLong() * state.n()
            return ((state.d.d as Q.j0_2).j() * state.n()).roundToLong() + pagesOffset
        }

        @JvmStatic
        fun textConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
            // A bounded maximum is used only when Y0.a_2.d accepts the constraints and either
            // softWrap is set or overflow is 2, 4 or 5. Otherwise the width is unbounded.
            val maxWidth = if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) && Y0.a_2.d(constraints)) {
                Y0.a_2.h(constraints)
            } else {
                Int.MAX_VALUE
            }
            // When the minimum differs from the maximum, the intrinsic width after G.b0_2.p is
            // clamped into them. With minimum 0 and maximum 300, any value above 300 becomes 300.
            val width = if (Y0.a_2.j(constraints) != maxWidth) {
                G.b0_2.p(maxIntrinsicWidth).coerceIn(Y0.a_2.j(constraints), maxWidth)
            } else {
                maxWidth
            }
            return a.b_2.M(0, width, 0, Y0.a_2.g(constraints))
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
        fun pauseIcon(): ImageVector {
            // The first call builds the icon and stores it. Later calls return that same instance.
            cachedPauseIcon?.let { return it }
            val icon = ImageVector.Builder(
                name = "Filled.Pause",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                path(fill = SolidColor(Color.Black)) {
                    // The icon is two 4-wide, 14-tall bars spanning x 6–10 and 14–18, with y from
                    // 5 to 19.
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
