// Maps p.e_2 (shrunk name) to compose-animation's AnimatedContentScope, the receiver of a navigation destination's content.
package p

typealias e_2 = androidx.compose.animation.AnimatedContentScope
