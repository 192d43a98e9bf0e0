package com.example.qiantu.profile

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import com.example.qiantu.models.LoginInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.coroutines.runBlocking

/**
 * Compose keeps the main thread's UI dispatcher (and its frame clock) for the whole JVM, while Robolectric gives each
 * test a fresh main looper and Choreographer: after the first test, frames and dispatches queued on the old ones never
 * come, and a new window never composes. Hands Compose a dispatcher on this test's Choreographer and restarts its
 * snapshot-apply loop there (the next window's start runs GlobalSnapshotManager.ensureStarted again).
 */
fun freshComposeDispatcher() {
    val cls = AndroidUiDispatcher::class.java
    val dispatcher = cls.getDeclaredConstructor(Choreographer::class.java, Handler::class.java, DefaultConstructorMarker::class.java)
        .newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()), null) as AndroidUiDispatcher
    val lazy = cls.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, dispatcher + dispatcher.frameClock)
    // The old loop's write observer would take every "sent" flag for its dead channel: drop it before the restart.
    Class.forName("androidx.compose.runtime.snapshots.SnapshotKt").getDeclaredField("globalWriteObservers")
        .apply { isAccessible = true }.set(null, emptyList<Any>())
    for (flag in listOf("started", "sent")) {
        (Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager").getDeclaredField(flag).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }
}

/** A student who has done the first start's steps (textbook, grade, daily count) and whose school set study scope [scope]. */
fun AppTestGraph.readyStudent(scope: String = "ALL"): LoginInfo = runBlocking {
    freshComposeDispatcher()
    store.setPrivacyConsentAgreed(true)
    val info = auth.registerWithoutPhone()
    val unit = auth.getBookUnitsList(info.token).first()
    auth.setKbNewWordbyBkcode(unit.bkcode, unit.ccode, info.token)
    val (grade, gradeName) = auth.getGrades(info.token).first()
    auth.setStudentGradeCode(info.token, grade)
    auth.setWordPerDay("KB", 5, "", "", info.token)
    server.setStudyScope(info.stid, scope)
    val ready = info.copy(hasSetKb = true, gradename = gradeName, kbWordsPerDay = 5, studyScope = scope)
    session.loginFlow(ready).collect {}
    ready
}

private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** The semantics nodes of every Compose window, the activity's first. */
private fun allNodes(): List<SemanticsNode> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
    return views.filterIsInstance<View>().flatMap(::composeRoots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
}

/** Types [text] into the [index]th text field shown. */
fun AppScreenDriver.type(index: Int, text: String) {
    val field = allNodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    idle()
}

/** Clicks the clickable node whose text is exactly [text] (a bottom tab's label), then idles. */
fun AppScreenDriver.clickExact(text: String) {
    waitFor(text)
    val node = allNodes().first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Clicks [text] and waits for [shown] on the page it opens, until the page change is over. */
fun AppScreenDriver.open(text: String, shown: String) {
    click(text)
    waitFor(shown)
    idle(1_000)
}

/** Presses the system back button, then idles. */
fun AppScreenDriver.back() {
    activity.onBackPressedDispatcher.onBackPressed()
    idle(1_000)
}

/** Whether the clickable node showing [text] is enabled. */
fun AppScreenDriver.enabled(text: String): Boolean = allNodes().first { n ->
    n.config.getOrNull(SemanticsActions.OnClick) != null &&
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
}.config.getOrNull(SemanticsProperties.Disabled) == null

/** From the check-in hub to the profile tab. */
fun AppScreenDriver.profile() {
    clickExact("我的")
    waitFor("学号")
    idle(1_000)
}
