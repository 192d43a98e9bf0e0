// ActionLambda's kinds 0, 4 and 12, split verbatim from ActionLambda.kt (left out of the build): the restarts of
// compiled-form composables that stand nowhere in either form (words.WordDialogs.WordText, WordDialogs.WordLetters,
// android.support.v4.media.session.b_2.o; no other code calls them), and nothing builds ActionLambda with these kinds.
package app.ui.actions

import Q.c_2
import Q.q_2
import android.support.v4.media.session.b_2
import c0.p_2
import words.WordDialogs

// inside ActionLambda.invoke(): when (id) {
            0 -> WordDialogs.WordText(
                first as String,
                second as p_2,
                p1 as q_2,
                c_2.t(7)
            )
            4 -> b_2.o(
                second as p_2,
                first as Function0<Unit>,
                p1 as q_2,
                c_2.t(55)
            )
            12 -> WordDialogs.WordLetters(
                first as String,
                second as Function1<String, Unit>,
                p1 as q_2,
                c_2.t(1)
            )
