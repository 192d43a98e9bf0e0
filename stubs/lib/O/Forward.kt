// Shared glue for the material3 forwards in package O (stubs/lib/O): the compiled-form screens call
// material3 with an explicit Composer, colours/text units as packed Longs, dp as Float and default masks.
// These helpers run a real @Composable on that Composer and unpack those values.
package O

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** Runs [content] as a composable on [composer] (a composable lambda is a (Composer, Int) -> Unit once compiled). */
@Suppress("UNCHECKED_CAST")
internal fun runComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 1)
}

/** True when bit [i] of a default mask is set (the parameter takes its default). */
internal fun Int.dflt(i: Int): Boolean = (this shr i) and 1 != 0

/** A packed colour (Color.value bits); 0L (never a real colour from these callers) or a default bit means Unspecified. */
internal fun color(v: Long, dflt: Boolean = false): Color = if (dflt || v == 0L) Color.Unspecified else Color(v.toULong())

/** A packed TextUnit (type in the high bits, float in the low 32). */
internal fun textUnit(v: Long, dflt: Boolean = false): TextUnit {
    if (dflt) return TextUnit.Unspecified
    val value = Float.fromBits((v and 0xffffffffL).toInt())
    return when (v and 0xff00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

internal fun mod(m: Any?): Modifier = (m as Modifier?) ?: Modifier

/** A compiled-form click lambda (Function0 of any result) as () -> Unit. */
internal fun click(f: Any?): () -> Unit = { (f as Function0<*>).invoke() }

/** Runs a compiled-form content lambda (scope, Composer, changed) from inside a real composable. */
@Composable
internal fun <S> S.content3(f: Any?) {
    @Suppress("UNCHECKED_CAST")
    composableAs<Function3<S, Composer, Int, Any?>>(f).invoke(this, currentComposer, 0)
}

/** Runs a compiled-form content lambda (Composer, changed) from inside a real composable. */
@Composable
internal fun content2(f: Any?) {
    @Suppress("UNCHECKED_CAST")
    (f as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)
}

/**
 * [content] as the function type [T] its caller needs. A ComposableLambda is Function2..21 at once, and Kotlin's
 * cast to a function type checks one arity (the first it finds, 2), so such a cast refuses it for 3 or more.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableAs(content: Any?): T = content as T
