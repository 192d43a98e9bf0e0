/*
 * Draws a full-width sticky list header on the theme background, with one of three
 * StickyHeaderContent bodies picked by variant: 0 the first, 1 the second, any other the third.
 * The header does not depend on scope or index, so one shared instance per variant serves every
 * header position.
 */
package app.wordbook.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Lambda singletons for StickyHeaderContent variants. */
internal class StickyHeaderLambda(
    private val variant: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.background,
            content = when (variant) {
                0 -> StickyHeaderContent.firstHeader
                1 -> StickyHeaderContent.secondHeader
                else -> StickyHeaderContent.thirdHeader
            },
        )
    }
    companion object {
        @JvmField val VARIANT_ZERO = StickyHeaderLambda(0)
        @JvmField val VARIANT_ONE = StickyHeaderLambda(1)
        @JvmField val VARIANT_TWO = StickyHeaderLambda(2)
    }
}
