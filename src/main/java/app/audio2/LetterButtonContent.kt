/*
 * Draws one letter as text, size 20 through t0.c_2.A, inside a grid button. p1 is cast but
 * otherwise unused, and both kinds run the same code.
 */
package app.audio2

import O.m2_2
import Q.N
import Q.x

class LetterButtonContent(
    val letter: Char,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val rowScope = p1 as x.X_2
        val composer = p2 as Q.q_2
        when (kind) {
            0 -> {
                // Draws unless p3 masked with 0x51 equals 0x10 and composer.x() is true. For
                // example, p3 = 0x10 with x() true takes the N() branch, while p3 = 0x11 masks to
                // 0x11 and draws.
                if ((((p3 as Number).toInt() and 0x0051) != 0x0010) || !composer.x()) {
                    m2_2.b(
                        letter.toString(), null, 0L, t0.c_2.A(20), Q0.k_2.o, Q0.n_2.d, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 199680, 0, 130966
                    )
                } else {
                    composer.N()
                }
                return Unit
            }
            else -> {
                if ((((p3 as Number).toInt() and 0x0051) != 0x0010) || !composer.x()) {
                    m2_2.b(
                        letter.toString(), null, 0L, t0.c_2.A(20), Q0.k_2.o, Q0.n_2.d, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 199680, 0, 130966
                    )
                } else {
                    composer.N()
                }
                return Unit
            }
        }

    }

}
