package app.profile.verify

import android.content.Context
import android.webkit.WebView
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.repository.AuthRepository
import com.example.qiantu.repository.NetworkModule
import http.ClientConfig
import kotlin.text.MatchResult

/**
 * kind picks the mapping. 0 and 6 return Unit, and every kind above 6 returns the input unchanged.
 */
class MappingLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> Unit
            1 -> ProgressViewModel.mapMatch(p1 as MatchResult)
            2 -> ProgressViewModel.configureClient(p1 as ClientConfig)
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
            4 -> AuthRepository.configureClient(p1 as ClientConfig)
            5 -> NetworkModule.configureClient(p1 as ClientConfig)
            6 -> Unit
            else -> p1
        }
    }
}
