package com.example.qiantu.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph

/** Types [text] into the [index]th text field shown. */
fun AppScreenDriver.type(index: Int, text: String) {
    val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    idle()
}

/** Waits for the clickable node whose text is exactly [text] (a bottom tab's label), clicks it, then idles. */
fun AppScreenDriver.clickExact(text: String) {
    var node: SemanticsNode? = null
    graph.idleUntil("a clickable \"$text\" among ${texts()}") {
        idle()
        node = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        node != null
    }
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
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
fun AppScreenDriver.enabled(text: String): Boolean = nodes().first { n ->
    n.config.getOrNull(SemanticsActions.OnClick) != null &&
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
}.config.getOrNull(SemanticsProperties.Disabled) == null

/** From the check-in hub to the profile tab. */
fun AppScreenDriver.profile() {
    clickExact("我的")
    waitFor("学号")
    idle(1_000)
}
