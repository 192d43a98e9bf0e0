// Maps E4.e_2 (shrunk name) to kotlinx.serialization's JsonBuilder, the receiver of the Json { } settings lambdas.
package E4

typealias e_2 = kotlinx.serialization.json.JsonBuilder

/** JsonBuilder.a: ignoreUnknownKeys. */
var e_2.a: Boolean
    get() = ignoreUnknownKeys
    set(value) { ignoreUnknownKeys = value }
