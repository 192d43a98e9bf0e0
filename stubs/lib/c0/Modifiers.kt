// c0.*: compose ui's Modifier and Alignment under their shrunk names.
//   c0.p_2 = Modifier (type), c0.m_2.a = the Modifier companion (empty modifier),
//   c0.a_2.c(composer, modifier) = Composer.materializeModifier(modifier) (in a_2.java),
//   c0.c_2 = Alignment's constants in declaration order (a TopStart ... o End; call sites: a box default,
//   e Center, j Top as a row default, k CenterVertically, m Start as a column default, n CenterHorizontally),
//   c0.g_2 = Alignment.Horizontal.
package c0

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias p_2 = Modifier
typealias g_2 = Alignment.Horizontal

object m_2 {
    @JvmField val a: Modifier = Modifier
}

object c_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val b: Alignment = Alignment.TopCenter
    @JvmField val c: Alignment = Alignment.TopEnd
    @JvmField val d: Alignment = Alignment.CenterStart
    @JvmField val e: Alignment = Alignment.Center
    @JvmField val f: Alignment = Alignment.CenterEnd
    @JvmField val g: Alignment = Alignment.BottomStart
    @JvmField val h: Alignment = Alignment.BottomCenter
    @JvmField val i: Alignment = Alignment.BottomEnd
    @JvmField val j: Alignment.Vertical = Alignment.Top
    @JvmField val k: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val l: Alignment.Vertical = Alignment.Bottom
    @JvmField val m: Alignment.Horizontal = Alignment.Start
    @JvmField val n: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val o: Alignment.Horizontal = Alignment.End
}

/** Modifier.then under its shrunk name (a Kotlin caller imports c0.i). */
fun Modifier.i(other: Modifier): Modifier = then(other)
