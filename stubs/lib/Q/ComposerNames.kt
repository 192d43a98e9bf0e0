// Maps the longer names that compiled-form composables call on the Composer when they name it
// compose.Composer, runtime.Composer or app.compose.Composer (import Q.*). Meanings read from the call sites:
//   isSkipping()/getSkipping()/canSkip() skipping        skipGroup()/skipToEnd()/skipRest()/restoreCache() skipToGroupEnd()
//   end(false) endReplaceGroup   end(true) endNode        startGroup(key) startReplaceGroup   endGroup() endReplaceGroup()
//   changedObject(v)/changedInt(i) changed(v)             shouldRun(flags, changed)/shouldExecute(flags, changed) shouldExecute
//   read(local) consume(local)   currentLocals()/currentCompositionLocalMap() currentCompositionLocalMap
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package Q

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap

fun Composer.isSkipping(): Boolean = skipping
fun Composer.getSkipping(): Boolean = skipping
fun Composer.canSkip(): Boolean = skipping
fun Composer.skipGroup() = skipToGroupEnd()
fun Composer.skipToEnd() = skipToGroupEnd()
fun Composer.skipRest() = skipToGroupEnd()
fun Composer.restoreCache() = skipToGroupEnd()
fun Composer.end(node: Boolean) = if (node) endNode() else endReplaceGroup()
fun Composer.startGroup(key: Int) = startReplaceGroup(key)
fun Composer.endGroup() = endReplaceGroup()
fun Composer.changedObject(value: Any?): Boolean = changed(value)
fun Composer.changedInt(value: Int): Boolean = changed(value)
fun Composer.shouldRun(flags: Int, changed: Boolean): Boolean = shouldExecute(changed, flags)
fun Composer.shouldExecute(flags: Int, changed: Boolean): Boolean = shouldExecute(changed, flags)
fun <T> Composer.read(local: CompositionLocal<T>): T = consume(local)
fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** endGroup(false) as the lazy rows' glue writes it: the same endReplaceGroup. */
fun Composer.endGroup(@Suppress("UNUSED_PARAMETER") node: Boolean) = endReplaceGroup()
