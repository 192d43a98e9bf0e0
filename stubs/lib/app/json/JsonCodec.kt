// Maps app.json.JsonCodec (shrunk name) to kotlinx.serialization.json.Json: the type and its builder function.
package app.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

typealias JsonCodec = Json

fun JsonCodec(builderAction: JsonBuilder.() -> Unit): Json = Json(builderAction = builderAction)

/** kotlinx.serialization's JsonBuilder under this name (the Json { } settings the screens' codecs take). */
typealias JsonBuilder = kotlinx.serialization.json.JsonBuilder
