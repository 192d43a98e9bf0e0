// Maps android.support.v4.media.session.jsonCodec (shrunk name of kotlinx.serialization's Json { } builder function) to the library's function.
package android.support.v4.media.session

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

fun jsonCodec(builderAction: JsonBuilder.() -> Unit): Json = Json(builderAction = builderAction)
