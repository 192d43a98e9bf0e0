/*
 * Lays out letter buttons in a column holding one or two rows, splitting the letters when there
 * are more than 11 and sizing each button so that a row's buttons and gaps share the available
 * width. Each button gets a LetterClickAction, reused from composer.H() and rebuilt only when the
 * listener or the letter changes, plus a LetterButtonContent for its label. The composer calls
 * nest strictly: each S(key) is closed by a later p(false) and each W() by a later p(true).
 */
package app.audio2

import Q.*
import Y0.f0
import x.a
import x.b

class LetterGridContent(
    val letterCount: Int,
    val spacing: Float,
    val letters: List<Char>,
    val onLetterClick: (Char) -> Unit
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as x.r_2
        val composer = p2 as Q.q_2
        // When the 0x0e bits of p3 are clear, 0x04 or 0x02 is added depending on
        // composer.g(scope). For example, p3 = 0 with g false gives 0x02.
        var changed = (p3 as Number).toInt()
        if ((changed and 0x000e) == 0) {
            changed = changed or if (composer.g(scope)) 0x0004 else 0x0002
        }
        // Draws unless changed masked with 0x5b equals 0x12 and x() is true. The 0x02 from the
        // example masks to 0x02, so it draws.
        if ((changed and 0x005b) != 0x0012 || !composer.x()) {
            val density = scope.a
            val constraints = scope.b
            // Available width; unbounded constraints give an infinite width
            val maxWidth = if (Y0.a_2.d(constraints)) density.f0(Y0.a_2.h(constraints)) else Float.POSITIVE_INFINITY
            // More than 11 letters are split over two rows
            val firstRowCount = if (letterCount > 11) {
                (letterCount + 1) / 2
            } else {
                letterCount
            }
            // Example: 15 letters give (15 + 1) / 2 = 8 in the first row and 7 in the second,
            // while 11 letters stay in one row with none in the second.
            val secondRowCount = if (letterCount > 11) {
                letterCount - firstRowCount
            } else {
                0
            }

            // Example: width 360 and spacing 4 give (360 − 7 × 4) / 8 = 41.5 for 8 buttons and 48
            // for 7. An infinite maxWidth gives infinite sizes, and letterCount 0 divides a Float
            // by zero, which yields a non-finite value instead of throwing.
            val firstRowButtonSize =
                (maxWidth - ((firstRowCount - 1) * spacing)) / firstRowCount
            val secondRowButtonSize = if (secondRowCount > 0) {
                (maxWidth - ((secondRowCount - 1) * spacing)) / secondRowCount
            } else {
                0F
            }

            // Column layout node
            val columnPolicy = x.s_2.a(x.i_2.c, c0.c_2.m, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val modifier = c0.m_2.a
            val columnModifier = c0.a_2.c(composer, modifier)
            val nodeConstructor = B0.k_2.b
            // Each node here and in the rows follows one order: W(), then l(nodeConstructor) if
            // composer.O is true or g0() otherwise, then policy, locals, hash (only when O is true
            // or H() differs) and modifier, each paired with its B0.k_2 value.
            composer.W()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            val setMeasurePolicy = B0.k_2.f
            Q.c_2.q(composer, columnPolicy, setMeasurePolicy)
            val setLocals = B0.k_2.e
            Q.c_2.q(composer, columnLocals, setLocals)
            val setHash = B0.k_2.g
            if (composer.O || composer.H() != columnHash) {
                kotlin.collections.a_2.G(columnHash, composer, columnHash, setHash)
            }
            val setModifier = B0.k_2.d
            Q.c_2.q(composer, columnModifier, setModifier)

            // First row node
            val rowArrangement = x.i_2.g(spacing)
            val rowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            val centerVertically = c0.c_2.j
            val rowPolicy = x.V_2.a(rowArrangement, centerVertically, composer, 6)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val materializedRowModifier = c0.a_2.c(composer, rowModifier)
            composer.W()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.g0()
            }
            Q.c_2.q(composer, rowPolicy, setMeasurePolicy)
            Q.c_2.q(composer, rowLocals, setLocals)
            if (composer.O || composer.H() != rowHash) {
                kotlin.collections.a_2.G(rowHash, composer, rowHash, setHash)
            }
            Q.c_2.q(composer, materializedRowModifier, setModifier)
            // Closed by the p(false) right after the loop.
            composer.S(-1413645342)
            val empty = Q.m_2.a
            val onClick = onLetterClick
            // Takes only the first firstRowCount letters; these buttons use kind 0 for both action
            // and content.
            for (letter in letters.take(firstRowCount)) {
                // The 6f value feeds both buttonShape and contentPadding.
                val buttonInset = 6f
                val buttonShape = F.f_2.a(buttonInset)
                val colorsLocal = O.L.a
                val buttonColors = O.r_2.a(
                    (composer.k(colorsLocal) as O.J_2).r, (composer.k(colorsLocal) as O.J_2).s, 0L, 0L, composer, 12
                )
                val buttonModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.l(modifier, firstRowButtonSize), 0.0f, 2f, 1
                )
                val contentPadding = androidx.compose.foundation.layout.a_2.a(0.0f, buttonInset, 1)
                // Remembered click action, recreated when the listener or the letter changes
                composer.S(1968295250)
                // g(onClick) is read before z(). A stored value that is not the same Char causes
                // e0 to store the new letter and marks it changed.
                val listenerChanged = composer.g(onClick)
                val previous = composer.z()
                val letterChanged: Boolean
                if (previous is Char && letter == previous) {
                    letterChanged = false
                } else {
                    composer.e0(letter)
                    letterChanged = true
                }
                var action = composer.H()
                // Also rebuilds when the slot holds Q.m_2.a, compared by identity. For example,
                // the first pass for letter A finds no stored Char, so a new LetterClickAction is
                // built and saved with d0.
                if ((listenerChanged or letterChanged) || action === empty) {
                    action = LetterClickAction(onClick, letter, 0)
                    composer.d0(action)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = action as () -> Unit
                // Closes this button's S(1968295250) before the button call.
                composer.p(false)
                O.S_2.a(
                    clickAction, buttonModifier, false, buttonShape, buttonColors, null, null, contentPadding, null,
                    Y.p_2.e(-1559905322, LetterButtonContent(letter, 0), composer), composer, 817889280, 356
                )
            }
            // p(false) closes the S before the loop, and p(true) closes the first row's W().
            composer.p(false)
            composer.p(true)

            // Opened even when there is no second row; closed by the p(false) near the end.
            composer.S(2086170538)
            if (secondRowCount > 0) {
                x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, spacing))
                // Second row node
                val secondRowArrangement = x.i_2.g(spacing)
                val secondRowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val secondRowPolicy = x.V_2.a(secondRowArrangement, centerVertically, composer, 6)
                val secondRowHash = composer.P
                val secondRowLocals = composer.m()
                val materializedSecondRowModifier = c0.a_2.c(composer, secondRowModifier)
                val secondRowConstructor = B0.k_2.b
                composer.W()
                if (composer.O) {
                    composer.l(secondRowConstructor)
                } else {
                    composer.g0()
                }
                Q.c_2.q(composer, secondRowPolicy, B0.k_2.f)
                Q.c_2.q(composer, secondRowLocals, B0.k_2.e)
                val setSecondRowHash = B0.k_2.g
                if (composer.O || composer.H() != secondRowHash) {
                    kotlin.collections.a_2.G(secondRowHash, composer, secondRowHash, setSecondRowHash)
                }
                Q.c_2.q(composer, materializedSecondRowModifier, B0.k_2.d)
                composer.S(-1413601645)
                // drop keeps every letter after the first row, not only secondRowCount of them, so
                // letters beyond letterCount land here at secondRowButtonSize.
                for (letter in letters.drop(firstRowCount)) {
                    val buttonInset = 6f
                    val buttonShape = F.f_2.a(buttonInset)
                    val colorsLocal = O.L.a
                    val buttonColors = O.r_2.a(
                        (composer.k(colorsLocal) as O.J_2).r, (composer.k(colorsLocal) as O.J_2).s, 0L, 0L, composer, 12
                    )
                    val buttonModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.l(modifier, secondRowButtonSize), 0.0f, 2f, 1
                    )
                    val contentPadding = androidx.compose.foundation.layout.a_2.a(0.0f, buttonInset, 1)
                    composer.S(1968339122)
                    val listenerChanged = composer.g(onClick)
                    val previous = composer.z()
                    val letterChanged: Boolean
                    if (previous is Char && letter == previous) {
                        letterChanged = false
                    } else {
                        composer.e0(letter)
                        letterChanged = true
                    }
                    var action = composer.H()
                    if ((listenerChanged or letterChanged) || action === empty) {
                        // Kind 1 marks second-row buttons, which both helper classes treat like
                        // kind 0.
                        action = LetterClickAction(onClick, letter, 1)
                        composer.d0(action)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val clickAction = action as () -> Unit
                    composer.p(false)
                    O.S_2.a(
                        clickAction, buttonModifier, false, buttonShape, buttonColors, null, null, contentPadding, null,
                        Y.p_2.e(1805462321, LetterButtonContent(letter, 1), composer), composer, 817889280, 356
                    )
                }
                composer.p(false)
                composer.p(true)
            }
            // p(false) closes S(2086170538) and p(true) closes the column's W(); both run even
            // without a second row.
            composer.p(false)
            composer.p(true)
        } else {
            // Taken when changed masks to 0x12 and x() is true.
            composer.N()
        }
        return Unit
    }

}
