// compose.ComposeContext: the runtime's Composer under another name (as Q.q_2 / compose.Composer).
package compose

typealias ComposeContext = androidx.compose.runtime.Composer
