package app.profile.verify

import android.content.Context
import android.webkit.WebView

/**
 * kind picks the mapping. 0 and 6 return Unit, 3 makes the page's WebView, and every other kind
 * returns the input unchanged (kinds 1, 2, 4 and 5 are in MappingLambda.lib.kt).
 */
class MappingLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> Unit
            3 -> {
                val context = p1 as Context
                // Each call builds a new WebView for the given Context.
                val view = WebView(context)
                // JavaScript stays off. Wide viewport plus overview mode opens the page zoomed out
                // to fit its width.
                view.settings.javaScriptEnabled = false
                view.settings.loadWithOverviewMode = true
                view.settings.useWideViewPort = true
                view
            }
            6 -> Unit
            else -> p1
        }
    }
}
