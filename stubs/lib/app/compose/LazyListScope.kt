// app.compose.LazyListScope: compose foundation's LazyListScope under another name (as z.g_2).
package app.compose

typealias LazyListScope = androidx.compose.foundation.lazy.LazyListScope
