// Maps Q.q_2, the shrunk name of androidx.compose.runtime.Composer, and the shrunk names of its members
// that compiled-form composables call (import Q.* where the file doesn't sit in package Q). Meanings are
// read from the call sites against what the Compose compiler emits:
//   x() skipping              N() skipToGroupEnd()         U(key) startRestartGroup   r() endRestartGroup()
//   S(key) startReplaceGroup  T(key) startReplaceableGroup p(false) endReplaceGroup   p(true) endNode()
//   W() startReusableNode     O inserting                  l(factory) createNode      g0() useNode()
//   H() rememberedValue()     d0(v) updateRememberedValue  z()/e0(v): changed(Char)'s read/write of its slot
//   P compoundKeyHash         m() currentCompositionLocalMap                          k(local) consume(local)
//   g(Any?) / e(Int) / d(Float) changed(...)               ScopeUpdateScope.d = block: updateScope(block)
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package Q

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

typealias q_2 = Composer

fun Composer.x(): Boolean = skipping
fun Composer.N() = skipToGroupEnd()
fun Composer.U(key: Int): Composer = startRestartGroup(key)
fun Composer.r(): ScopeUpdateScope? = endRestartGroup()
fun Composer.S(key: Int) = startReplaceGroup(key)
@Suppress("DEPRECATION")
fun Composer.T(key: Int) = startReplaceableGroup(key)
fun Composer.p(node: Boolean) = if (node) endNode() else endReplaceGroup()
fun Composer.W() = startReusableNode()
val Composer.O: Boolean get() = inserting
fun <T> Composer.l(factory: () -> T) = createNode(factory)
fun Composer.g0() = useNode()
fun Composer.H(): Any? = rememberedValue()
fun Composer.d0(value: Any?) = updateRememberedValue(value)
fun Composer.z(): Any? = rememberedValue()
fun Composer.e0(value: Any?) = updateRememberedValue(value)
@Suppress("DEPRECATION")
val Composer.P: Int get() = compoundKeyHash
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)
fun Composer.g(value: Any?): Boolean = changed(value)
fun Composer.e(value: Int): Boolean = changed(value)
fun Composer.d(value: Float): Boolean = changed(value)

/** The restart lambda of a restart group: `endRestartGroup()?.d = block` is `updateScope(block)`. */
var ScopeUpdateScope.d: ((Composer, Int) -> Unit)?
    get() = null
    set(block) { if (block != null) updateScope(block) }
