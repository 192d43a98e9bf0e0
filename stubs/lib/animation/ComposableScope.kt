// Maps animation.ComposableScope (shrunk name) to compose-animation's AnimatedContentScope, the receiver of a
// navigation destination's content.
package animation

typealias ComposableScope = androidx.compose.animation.AnimatedContentScope
