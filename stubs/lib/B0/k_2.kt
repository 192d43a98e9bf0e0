// B0.k_2: ComposeUiNode.Companion (compose ui), the node setters that compiled-form layouts pass to
// ReusableComposeNode: b = Constructor, d = SetModifier, e = SetResolvedCompositionLocals,
// f = SetMeasurePolicy, g = SetCompositeKeyHash (read from the call sites: Q.c_2.q(composer, value, setter)).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package B0

import androidx.compose.ui.node.ComposeUiNode

object k_2 {
    @JvmField internal val b = ComposeUiNode.Constructor
    @JvmField internal val d = ComposeUiNode.SetModifier
    @JvmField internal val e = ComposeUiNode.SetResolvedCompositionLocals
    @JvmField internal val f = ComposeUiNode.SetMeasurePolicy
    @JvmField internal val g = ComposeUiNode.SetCompositeKeyHash
}
