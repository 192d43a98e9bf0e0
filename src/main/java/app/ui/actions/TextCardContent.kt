/*
 * Supplies a card body as a three-argument function object that emits one full-size box holding
 * the text in the given color. The invoke steps run against p2 in a fixed sequence, and each step
 * depends on values read earlier in the same call.
 */
@file:Suppress("INVISIBLE_REFERENCE") // FillElement, the type of fillMaxSize(), is private to compose foundation-layout
package app.ui.actions

import Q.*
import androidx.compose.foundation.layout.FillElement

// Card content: a box filling the card with the text in bold at 72sp.
class TextCardContent(val text: String, val color: Long)
    : Function3<x.u_2, Q.q_2, Int, Unit> {

    override fun invoke(p1: x.u_2, p2: Q.q_2, p3: Int) {
        // The check passes only when bits 0x01 and 0x40 of p3 are clear and 0x10 is set. For
        // example, p3 = 0x10 passes it, while p3 = 0x11 skips straight to drawing.
        if ((p3 and 0x51) == 0x10 && p2.x()) {
            p2.N()
        } else {
            val fill: FillElement = androidx.compose.foundation.layout.c_2.c
            val measurePolicy = x.n_2.d(c0.c_2.e, false)
            // This value is read before the later calls so it can be compared and stored
            // afterwards.
            val hash = p2.P
            val localMap = p2.m()
            val modifier = c0.a_2.c(p2, fill)
            p2.W()
            // p2.O decides between calling p2.l and calling p2.g0.
            if (p2.O)
                p2.l(B0.k_2.b)
            else
                p2.g0()
            Q.c_2.q(p2, measurePolicy, B0.k_2.f)
            Q.c_2.q(p2, localMap, B0.k_2.e)
            val setHash = B0.k_2.g
            // The hash is written when p2.O is true or when p2.H() differs from the value read
            // earlier.
            if (p2.O || p2.H() != hash)
                kotlin.collections.a_2.G(hash, p2, hash, setHash)
            Q.c_2.q(p2, modifier, B0.k_2.d)
            // The color goes in as the third argument. Size and weight are supplied by
            // t0.c_2.A(72) and Q0.k_2.p.
            O.m2_2.b(
                text, null, color,
                t0.c_2.A(72),
                Q0.k_2.p, null,
                0L, null, 0L,
                0, false,
                0, 0, null, p2, 199680,
                0, 131026
            )
            p2.p(true)
        }
    }

}
