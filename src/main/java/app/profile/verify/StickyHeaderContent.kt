/*
 * Draws the content of a lazy-list header item: a full-width Surface with a fixed Color
 * background, whose inner content is StickyHeaderSurfaceContent.INSTANCE. invoke passes the stored
 * composable through O.composableAs and calls the result with the item scope, index, composer and
 * flags unchanged. The index reaches content, but content does not read it.
 */
package app.profile.verify

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * stickyHeader 的内容：铺满宽度的浅灰色 Surface。
 */
@Suppress("UNCHECKED_CAST")
class StickyHeaderContent : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // 可组合调用需在可组合作用域中进行，故以可组合 lambda 承载，再按 Function4 调用
    private val content: @Composable LazyItemScope.(Int) -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFFF5F5F5),
            content = StickyHeaderSurfaceContent.INSTANCE
        )
    }

    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        O.composableAs<(LazyItemScope, Int, Composer, Int) -> Unit>(content)(lazyItemScope, index, composer, flags)
    }

    companion object {
        /**
         * One shared instance is enough because the class keeps nothing that varies between calls.
         */
        @JvmField val INSTANCE = StickyHeaderContent()
    }
}
