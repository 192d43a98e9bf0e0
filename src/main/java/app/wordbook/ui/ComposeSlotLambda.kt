/*
 * Holds small composable slots, each of which casts the untyped payload to the type its kind
 * needs. Kind 0 shows a KbUnit's name, kind 1 lays out a LoginInfo's code and name in a row, kind
 * 2 shows an icon button handed a DatesQueryViewModel, and any other kind shows an optional click
 * handler as a button or else a spacer. A payload of the wrong type makes the cast throw
 * ClassCastException, so the kind chosen at construction must match the payload passed with it.
 * Every kind applies the same gate on p2 and the composer before emitting.
 */
package app.wordbook.ui

import O.S_2
import O.m2_2
import Q.q_2
import Q.*
import app.audio2.PlayerKeyHolderL
import app.query.ui.QueryComposables
import app.ui.screens.AgreementCallback
import com.example.qiantu.models.KbUnit
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.query.DatesQueryViewModel
import x.V_2

/** Small composable content lambdas, selected by [kind]. */
class ComposeSlotLambda(
    private val kind: Int,
    private val payload: Any?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> { // unit name text
                val composer = p1 as q_2
                // Gate shared by every kind: (p2 and 0xb) != 2 emits at once, and a result of
                // exactly 2 leaves the choice to composer.x(); when nothing is emitted,
                // composer.N() is called.
                if (((p2 as Number).toInt() and 0xb) != 2 || !composer.x()) {
                    // The payload must be a KbUnit here, and only its uName is shown, at
                    // t0.c_2.A(16).
                    m2_2.b(
                        (payload as KbUnit).uName, null, 0L, t0.c_2.A(16), null, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 3072, 0, 131062
                    )
                } else {
                    composer.N()
                }
            }
            1 -> { // row with padded code and name
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 0xb) != 2 || !composer.x()) {
                    val companion = c0.m_2.a
                    val fillModifier = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
                    val arrangement = x.i_2.a
                    val appInfo = payload as LoginInfo
                    // emit the row layout node: measure policy, locals, key hash, modifier
                    val measurePolicy = V_2.a(arrangement, c0.c_2.k, composer, 54)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = c0.a_2.c(composer, fillModifier)
                    val factory = B0.k_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, measurePolicy, B0.k_2.f)
                    Q.c_2.q(composer, localMap, B0.k_2.e)
                    val setKeyHash = B0.k_2.g
                    // The key hash is written only when composer.O is true or the stored hash
                    // differs, matching the other row layouts in these lambdas.
                    if (composer.O || composer.H() != keyHash) {
                        kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, materialized, B0.k_2.d)
                    // padStart(5) left-pads the code with spaces to five characters so that codes
                    // line up. For example, "42" becomes "   42", and a code of five or more
                    // characters stays as it is.
                    val code = appInfo.code.padStart(5)
                    m2_2.b(
                        code, null, j0.p_2.e, t0.c_2.A(14), null, Q0.n_2.d, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 130994
                    )
                    // Placed between the two texts, so the code and the name never touch; the call
                    // is the same one the last kind uses alone with 52f.
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(companion, 8f))
                    m2_2.b(
                        appInfo.name, null, j0.p_2.c, t0.c_2.A(16), null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 3456, 0, 131058
                    )
                    composer.p(true)
                } else {
                    composer.N()
                }
            }
            2 -> { // icon button for the dates query
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 0xb) != 2 || !composer.x()) {
                    // The payload is cast to DatesQueryViewModel and passed only to
                    // AgreementCallback with kind 8, which gets the click; this lambda reads
                    // nothing from the view model itself.
                    S_2.e(
                        AgreementCallback(8, payload as DatesQueryViewModel),
                        null, false, null, null, QueryComposables.iconContent, composer, 196608, 30
                    )
                } else {
                    composer.N()
                }
            }
            else -> { // icon button when a click handler is given, otherwise a spacer
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 0xb) != 2 || !composer.x()) {
                    // The cast is to a nullable function type, so a null payload is allowed, and
                    // null picks the spacer branch instead of the button.
                    val query = payload as (() -> Unit)?
                    val companion = c0.m_2.a
                    if (query != null) {
                        // Each branch passes its own constant to composer.S and ends with
                        // composer.p(false), so the calls stay paired whichever branch runs.
                        composer.S(-413617014)
                        S_2.e(
                            query,
                            androidx.compose.foundation.layout.c_2.i(
                                androidx.compose.foundation.layout.a_2.n(companion, 4f, 0.0f, 0.0f, 0.0f, 14), 48f
                            ),
                            false, null, null, PlayerKeyHolderL.stateKey, composer, 196656, 28
                        )
                        composer.p(false)
                    } else {
                        composer.S(-413068748)
                        x.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(companion, 52f))
                        composer.p(false)
                    }
                } else {
                    composer.N()
                }
            }
        }
        return Unit
    }
}
