/*
 * Composable body for a single number button. It shows the number as text at size c_2.A(14) in
 * style k_2.n, and it chooses the color by comparing selected.j() with number.
 */
package app.profile.verify

import O.J_2
import O.L
import O.m2_2
import Q.k0_2
import Q.q_2
import Q.*
import Q0.k_2
import app.composeui.c_2
import x.X_2

// 数字选择按钮的内容：显示数字，选中时使用另一种颜色。
class NumberButtonContent(
    val number: Int,
    val selected: k0_2,
    val kind: Int,
) : (X_2, q_2, Int) -> Unit {
    override fun invoke(scope: X_2, composer: q_2, changed: Int) {
        // 无需重组时直接跳过
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.N()
        } else {
            val text = number.toString()
            val fontSize = c_2.A(14)
            val textStyle = k_2.n
            // Color is field b of the J_2 read through composer.k(L.a) when selected.j() equals
            // number, and field s otherwise. For example, number 3 with 3 selected uses b. kind
            // only changes the keys passed to composer.S.
            val color = if (selected.j() == number) {
                composer.S(if (kind == 0) 859261911 else 859309751)
                (composer.k(L.a) as J_2).b
            } else {
                composer.S(if (kind == 0) 859263230 else 859311070)
                (composer.k(L.a) as J_2).s
            }
            composer.p(false)
            m2_2.b(text, null, color, fontSize, textStyle, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026)
        }
    }
}
