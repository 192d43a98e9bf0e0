// node.*: compose ui's ComposeUiNode.Companion (node constructor and setters, as B0.k_2) under the longer names some
// compiled-form files give it: ComposeNode, NodeSetters, ComposeNodeCompanion; ComposeNodeFactory / ComposeNodeSetter
// are the types of its constructor and setters (typed loosely: ComposeUiNode is internal to compose ui).
@file:Suppress("UNCHECKED_CAST")

package node

typealias ComposeNodeFactory = Function0<Any?>
typealias ComposeNodeSetter = Function2<Any?, Any?, Unit>

object ComposeNode {
    @JvmField val factory = B0.k_2.b as ComposeNodeFactory
    @JvmField val setModifier = B0.k_2.d as ComposeNodeSetter
    @JvmField val setLocals = B0.k_2.e as ComposeNodeSetter
    @JvmField val setCompositionLocalMap = setLocals
    @JvmField val setLocalMap = setLocals
    @JvmField val setMeasurePolicy = B0.k_2.f as ComposeNodeSetter
    @JvmField val setKeyHash = B0.k_2.g as ComposeNodeSetter
    @JvmField val setCompositeKeyHash = setKeyHash
}

object NodeSetters {
    @JvmField val CONSTRUCTOR = ComposeNode.factory
    @JvmField val SET_MODIFIER = ComposeNode.setModifier
    @JvmField val SET_LOCALS = ComposeNode.setLocals
    @JvmField val SET_MEASURE_POLICY = ComposeNode.setMeasurePolicy
    @JvmField val SET_KEY_HASH = ComposeNode.setKeyHash
}

object ComposeNodeCompanion {
    @JvmField val nodeFactory = ComposeNode.factory
    @JvmField val setModifier = ComposeNode.setModifier
    @JvmField val setCompositionLocals = ComposeNode.setLocals
    @JvmField val setMeasurePolicy = ComposeNode.setMeasurePolicy
    @JvmField val setCompositeKeyHash = ComposeNode.setKeyHash
}
