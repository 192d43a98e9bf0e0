/*
 * Converts JsonObject to and from its entries. It calls E_2 on the encoder or decoder, then hands
 * that encoder or decoder to a serializer built from A4.a_2.a; decoding wraps the resulting map in
 * a new JsonObject.
 */
package app.json

import D4.k0_2
import E4.l_2
import app.screens.E_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JsonObjectSerializer : KSerializer<JsonObject> {
  override val descriptor: SerialDescriptor = JsonObjectDescriptor

  override fun serialize(encoder: Encoder, value: JsonObject) {
    E_2.q(encoder)
    A4.a_2.c(String.Companion)
    A4.a_2.a(k0_2.a, l_2.a).serialize(encoder, value)
  }

  override fun deserialize(decoder: Decoder): JsonObject {
    E_2.r(decoder)
    A4.a_2.c(String.Companion)
    @Suppress("UNCHECKED_CAST")
    val map = A4.a_2.a(k0_2.a, l_2.a).deserialize(decoder) as Map<String, JsonElement>
    return JsonObject(map)
  }
}
