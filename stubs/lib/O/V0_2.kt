// O.V0_2: material3's Scaffold under its shrunk name. b(modifier, topBar, bottomBar, snackbarHost,
// floatingActionButton, floatingActionButtonPosition, containerColor, contentColor, contentWindowInsets,
// content, Composer, changed, default): slots are compiled-form (Composer, changed) lambdas, content a
// (PaddingValues, Composer, changed) lambda, colours packed.
package O

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composer

object V0_2 {
    @JvmStatic
    fun b(
        modifier: Any?, topBar: Any?, bottomBar: Any?, snackbarHost: Any?, floatingActionButton: Any?,
        floatingActionButtonPosition: Int, containerColor: Long, contentColor: Long, contentWindowInsets: WindowInsets?,
        content: Any, composer: Composer, changed: Int, default: Int,
    ) = runComposable(composer) {
        // A packed colour of 0L, given without its default bit, becomes Color.Unspecified here,
        // not Color.Transparent, whose packed value is also 0; the same holds for contentColor
        // below.
        val background = if (default.dflt(6)) MaterialTheme.colorScheme.background else color(containerColor)
        Scaffold(
            mod(modifier),
            topBar = { topBar?.let { content2(it) } },
            bottomBar = { bottomBar?.let { content2(it) } },
            snackbarHost = { snackbarHost?.let { content2(it) } },
            floatingActionButton = { floatingActionButton?.let { content2(it) } },
            floatingActionButtonPosition = if (default.dflt(5)) FabPosition.End else when (floatingActionButtonPosition) {
                0 -> FabPosition.Start; 1 -> FabPosition.Center; 3 -> FabPosition.EndOverlay; else -> FabPosition.End
            },
            containerColor = background,
            contentColor = if (default.dflt(7)) contentColorFor(background) else color(contentColor),
            contentWindowInsets = contentWindowInsets ?: ScaffoldDefaults.contentWindowInsets,
        ) { padding -> padding.content3(content) }
    }
}
