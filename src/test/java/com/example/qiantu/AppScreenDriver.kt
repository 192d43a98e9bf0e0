package com.example.qiantu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * MainActivity started under Robolectric (with [graph]'s stub server), read and driven through the semantics
 * of every Compose window it shows (the activity's and its dialogs'). When [shotsDir] is set, [shot] saves a PNG
 * of the top window there.
 */
class AppScreenDriver(val graph: AppTestGraph, private val shotsDir: File? = null) : AutoCloseable {
    private val controller = resetComposeDispatcher().let { Robolectric.buildActivity(MainActivity::class.java).setup() }
    val activity: MainActivity = controller.get()

    /**
     * Compose's AndroidUiDispatcher.Main is one per JVM and keeps the Choreographer (and pending-dispatch flags) of the
     * test that first used it; Robolectric resets both between tests, so a second activity would never compose
     * (robolectric#9043). Points it at this test's Choreographer, with nothing scheduled.
     */
    private fun resetComposeDispatcher() {
        val d = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        val c = android.view.Choreographer.getInstance()
        fun set(o: Any, name: String, v: Any) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(o, v)
        set(d, "choreographer", c)
        set((d as androidx.compose.ui.platform.AndroidUiDispatcher).frameClock, "choreographer", c)
        set(d, "scheduledTrampolineDispatch", false)
        set(d, "scheduledFrameDispatch", false)
    }

    /** Destroys the activity (it clears the permission launcher it registered). */
    override fun close() {
        controller.pause().stop().destroy()
    }

    /** The windows' Compose roots, the activity's first and dialogs after it. */
    private fun roots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>().flatMap { composeRoots(it) }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The roots, measured and laid out as compose ui-test does before it reads: a change inside a fixed-size node
     * (a list that fills in) asks only for a draw, and Robolectric never draws.
     */
    private fun laidOutRoots() = roots().onEach { it.measureAndLayoutForTest() }

    /** The semantics nodes of every Compose window, the activity's first. */
    fun nodes(): List<SemanticsNode> = laidOutRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /** The semantics nodes of the top window (a dialog when one shows). */
    fun topNodes(): List<SemanticsNode> = laidOutRoots().last().semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Every text (and content description) the windows show now. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Runs the main looper for [ms] milliseconds of app time. */
    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
    }

    /** Idles until a shown text contains [text]; fails with the texts shown after [timeoutMs]. */
    fun waitFor(text: String, timeoutMs: Long = 20_000) {
        graph.idleUntil("\"$text\" among ${texts()}", timeoutMs) { idle(); texts().any { text in it } }
    }

    /** Clicks the [nth] clickable node whose text is [text] (else: contains it), then idles. */
    fun click(text: String, nth: Int = 0) {
        waitFor(text)
        val hits = nodes().filter { n -> n.texts().any { text in it } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        val node = hits.filter { n -> text in n.texts() }.ifEmpty { hits }[nth]
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Saves the top window as [name].png in shotsDir (when set). */
    fun shot(name: String) {
        val dir = shotsDir ?: return
        val view = roots().last() as View
        val root = view.rootView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        dir.mkdirs()
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The NavHostController AppNavigation made: NavHost sets the activity as its lifecycle owner, so it observes it. */
    fun navController(): NavHostController {
        val registry = activity.lifecycle
        val map = registry.javaClass.getDeclaredField("observerMap").apply { isAccessible = true }.get(registry)
        val found = mutableListOf<Any>()
        val iterator = map.javaClass.getMethod("iterator").invoke(map) as Iterator<*>
        for (entry in iterator) {
            val observer = (entry as Map.Entry<*, *>).key!!
            val seen = HashSet<Any>()
            val queue = ArrayDeque(listOf<Any>(observer))
            while (queue.isNotEmpty()) {
                val o = queue.removeFirst()
                if (o is NavHostController) return o
                if (!seen.add(o) || seen.size > 50) continue
                for (f in o.javaClass.declaredFields) {
                    if (f.type.isPrimitive) continue
                    f.isAccessible = true
                    f.get(o)?.let { if (it.javaClass.name.startsWith("androidx.navigation")) queue.add(it) }
                }
            }
            found += observer.javaClass.name
        }
        error("no NavHostController among $found")
    }
}
