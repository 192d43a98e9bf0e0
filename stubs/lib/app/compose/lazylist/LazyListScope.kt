// app.compose.lazylist: compose foundation's LazyListScope, with items/item as the compiled-form lambdas call them
// (key and contentType as Function1 objects, the content a ComposableLambda object).
package app.compose.lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

typealias LazyListScope = androidx.compose.foundation.lazy.LazyListScope

@Suppress("UNCHECKED_CAST")
fun LazyListScope.items(count: Int, key: Any?, contentType: Any?, itemContent: Any) = items(
    count,
    key as ((Int) -> Any)?,
    (contentType ?: { _: Int -> null }) as (Int) -> Any?,
    O.composableAs<@Composable LazyItemScope.(Int) -> Unit>(itemContent),
)

@Suppress("UNCHECKED_CAST")
fun LazyListScope.item(content: Any) = item(content = O.composableAs<@Composable LazyItemScope.() -> Unit>(content))
