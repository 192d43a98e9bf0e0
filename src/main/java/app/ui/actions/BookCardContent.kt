/*
 * Emits one book card as a composable lambda. The card is an outer row holding a 64-size icon box,
 * a column with weight 1 that contains a title row and an optional code line, and a trailing
 * chevron. Every layout node follows the same steps: compute a measure policy, read composer.P and
 * composer.m(), materialize the modifier, call W(), then either create a node with nodeConstructor
 * or call g0(), and set the policy, locals, key hash and modifier through Q.c_2.q. isRead picks
 * accent-based colors and adds a read icon. isDimmed applies a 0.4 factor to the text, read-icon
 * and chevron colors.
 */
@file:Suppress("INVISIBLE_REFERENCE") // FillElement / LayoutWeightElement / HorizontalAlignElement are internal to compose foundation-layout
package app.ui.actions

import Q.*
import O.m2_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import com.example.qiantu.models.Book
import kotlin.jvm.functions.Function3
import state.UiState

class BookCardContent(
    val isRead: Boolean,
    val accentColor: Long,
    val isDimmed: Boolean,
    val book: Book
) : Function3<x.u_2, Q.q_2, Int, Unit> {
    /**
     * The changed bitmask decides whether any content is emitted on this call.
     */
    override fun invoke(scope: x.u_2, composer: Q.q_2, changed: Int) {
        // Example: changed = 16 gives 16 and 0x51 = 16, so when composer.x() is true only N()
        // runs; changed = 17 gives 17, so the card is emitted.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.N()
        } else {
            // Outer row: icon box, title column, chevron
            val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.c
            // The same 16f value is used both for the row modifier and for the spacer after the
            // icon box.
            val spacing = 16f
            val rowModifier = androidx.compose.foundation.layout.a_2.j(fillWidth, spacing)
            val horizontalArrangement = x.i_2.a
            val verticalAlignment = c0.c_2.k
            val rowMeasurePolicy = x.V_2.a(horizontalArrangement, verticalAlignment, composer, 48)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = c0.a_2.c(composer, rowModifier)
            val nodeConstructor = B0.k_2.b
            composer.W()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            val setMeasurePolicy = B0.k_2.f
            Q.c_2.q(composer, rowMeasurePolicy, setMeasurePolicy)
            val setLocals = B0.k_2.e
            Q.c_2.q(composer, rowLocals, setLocals)
            val setKeyHash = B0.k_2.g
            // The key hash is written when a node is being inserted or when H() no longer matches
            // the value read before W(); the same check is repeated for each node below.
            if (composer.O || composer.H() != rowKeyHash) {
                kotlin.collections.a_2.G(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = B0.k_2.d
            Q.c_2.q(composer, rowMaterialized, setModifier)

            // Icon box, tinted with the accent color once the book is read
            val emptyModifier = c0.m_2.a
            val boxSizeModifier = androidx.compose.foundation.layout.c_2.i(emptyModifier, 64f)
            // Every S(key) call is matched by a p(false) once its branch is done, and the key is a
            // fixed constant for each call site.
            composer.S(2009652969)
            val read = isRead
            val color = accentColor
            val boxColor: Long
            if (read) {
                // A read book derives its box color from accentColor with factor 0.2f; an unread
                // book uses field c of the O.J_2 value read through composer.k(O.L.a).
                boxColor = j0.p_2.b(0.2f, color)
            } else {
                boxColor = (composer.k(O.L.a) as O.J_2).c
            }
            composer.p(false)
            // The box modifier combines the 64 size, boxColor and F.f_2.a(12).
            val boxModifier = androidx.compose.foundation.a_2.a(boxSizeModifier, boxColor, F.f_2.a(12))
            val boxMeasurePolicy = x.n_2.d(c0.c_2.e, false)
            val boxKeyHash = composer.P
            val boxLocals = composer.m()
            val boxMaterialized = c0.a_2.c(composer, boxModifier)
            composer.W()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            Q.c_2.q(composer, boxMeasurePolicy, setMeasurePolicy)
            Q.c_2.q(composer, boxLocals, setLocals)
            if (composer.O || composer.H() != boxKeyHash) {
                kotlin.collections.a_2.G(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            Q.c_2.q(composer, boxMaterialized, setModifier)
            val bookIcon = UiState.bookIcon()
            val iconSizeModifier = androidx.compose.foundation.layout.c_2.i(emptyModifier, 32f)
            composer.S(-864338985)
            // The icon tint follows the same read test: the full accent color when read, otherwise
            // field d of the same theme value.
            val iconTint = if (read) color else (composer.k(O.L.a) as O.J_2).d
            composer.p(false)
            O.b0_2.b(bookIcon, null, iconSizeModifier, iconTint, composer, 432, 0)
            // Each W() above is matched by one later p(true), closing nodes in reverse order; this
            // call closes the icon box.
            composer.p(true)
            x.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(emptyModifier, spacing))

            // Weighted column with title row and optional Chinese code
            if (!(1.0f > 0.0)) {
                y.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1.0f with fill true lets this column take the row width left over after
            // the icon box, the spacers and the chevron are measured.
            val columnModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val columnMeasurePolicy = x.s_2.a(x.i_2.e, c0.c_2.m, composer, 6)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = c0.a_2.c(composer, columnModifier)
            composer.W()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            Q.c_2.q(composer, columnMeasurePolicy, setMeasurePolicy)
            Q.c_2.q(composer, columnLocals, setLocals)
            if (composer.O || composer.H() != columnKeyHash) {
                kotlin.collections.a_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            Q.c_2.q(composer, columnMaterialized, setModifier)
            val titleRowMeasurePolicy = x.V_2.a(horizontalArrangement, verticalAlignment, composer, 48)
            val titleRowKeyHash = composer.P
            val titleRowLocals = composer.m()
            val titleRowMaterialized = c0.a_2.c(composer, emptyModifier)
            composer.W()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            Q.c_2.q(composer, titleRowMeasurePolicy, setMeasurePolicy)
            Q.c_2.q(composer, titleRowLocals, setLocals)
            if (composer.O || composer.H() != titleRowKeyHash) {
                kotlin.collections.a_2.G(titleRowKeyHash, composer, titleRowKeyHash, setKeyHash)
            }
            Q.c_2.q(composer, titleRowMaterialized, setModifier)
            // The title row reuses the outer row's arrangement and alignment, but its modifier is
            // the empty one.
            val name = book.name
            val titleSize = t0.c_2.A(18)
            val titleWeight = Q0.k_2.o
            val dimmed = isDimmed
            val titleColor: Long
            if (dimmed) {
                composer.S(-485396865)
                // When dimmed, the title color is theme field q with factor 0.4f; otherwise q is
                // used as is.
                titleColor = j0.p_2.b(0.4f, (composer.k(O.L.a) as O.J_2).q)
                composer.p(false)
            } else {
                composer.S(-485394506)
                titleColor = (composer.k(O.L.a) as O.J_2).q
                composer.p(false)
            }
            if (!(1.0f > 0.0)) {
                y.a_2.a("invalid weight; must be greater than zero")
            }
            // The title gets its own weight element with fill false, so it shares the title row
            // with the read icon, which is measured first because it has no weight.
            m2_2.b(name, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), false), titleColor, titleSize, titleWeight, null,
                0L, null, 0L, 0, false, 1, 0, null, composer, 199680, 3072, 122832)
            // This group wraps the read-icon branch; its p(false) runs whether or not the book is
            // read, so the group is always closed.
            composer.S(-485388956)
            if (read) {
                x.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(emptyModifier, 8f))
                val readIcon = a.c_2.P()
                // When the book is both read and dimmed, the accent color is scaled by 0.4f;
                // otherwise the plain accent color is used.
                val readTint = if (dimmed) j0.p_2.b(0.4f, color) else color
                O.b0_2.b(readIcon, "\u5df2\u8bfb", androidx.compose.foundation.layout.c_2.i(emptyModifier, 20f), readTint, composer, 432, 0)
            }
            composer.p(false)
            // This call closes the title row; the p(true) that follows the code line closes the
            // column.
            composer.p(true)
            composer.S(-864293954)
            // An empty codeCN emits neither the 4f spacer nor the code text, so the column then
            // holds only the title row.
            if (book.codeCN.length > 0) {
                x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(emptyModifier, 4f))
                val codeCN = book.codeCN
                val codeSize = t0.c_2.A(13)
                val codeColor: Long
                if (dimmed) {
                    composer.S(-864284928)
                    // The code text uses theme field s, with the same 0.4f factor applied when
                    // dimmed.
                    codeColor = j0.p_2.b(0.4f, (composer.k(O.L.a) as O.J_2).s)
                    composer.p(false)
                } else {
                    composer.S(-864282562)
                    codeColor = (composer.k(O.L.a) as O.J_2).s
                    composer.p(false)
                }
                m2_2.b(codeCN, null, codeColor, codeSize, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 3072, 3072, 122866)
            }
            composer.p(false)
            composer.p(true)
            x.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(emptyModifier, 8f))

            // Chevron icon, built once and cached
            var chevron = android.support.v4.media.session.b_2.c
            // The chevron vector is kept in a static field, so it is built on the first call and
            // reused on every later call.
            if (chevron == null) {
                // The builder's viewport is 24 by 24, and the path commands below are drawn in
                // those units.
                val builder = p0.e_2("Filled.ChevronRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultClipPath = p0.I_2.a
                val fill = j0.I_2(j0.p_2.b)
                val path = ArrayList<Any>(32)
                path.add(p0.n_2(10.0f, 6.0f))
                path.add(p0.m_2(8.59f, 7.41f))
                path.add(p0.m_2(13.17f, 12.0f))
                path.add(p0.u_2(-4.58f, 4.59f))
                path.add(p0.m_2(10.0f, 18.0f))
                path.add(p0.u_2(6.0f, -6.0f))
                path.add(p0.j_2.c)
                // The path list is added to the builder with a fill taken from j0.p_2.b before
                // builder.b() produces the vector.
                p0.e_2.a(builder, path, fill)
                chevron = builder.b()
                android.support.v4.media.session.b_2.c = chevron
            }
            val chevronTint: Long
            if (dimmed) {
                composer.S(2009736577)
                // The chevron uses theme field s, scaled by 0.4f when dimmed, matching the code
                // line's color.
                chevronTint = j0.p_2.b(0.4f, (composer.k(O.L.a) as O.J_2).s)
                composer.p(false)
            } else {
                composer.S(2009738687)
                chevronTint = (composer.k(O.L.a) as O.J_2).s
                composer.p(false)
            }
            O.b0_2.b(chevron, null, null, chevronTint, composer, 48, 4)
            // This call closes the outer row opened at the start of the card.
            composer.p(true)
        }
    }

}
