/*
 * Reads and writes JsonPrimitive values under the serial name
 * kotlinx.serialization.json.JsonPrimitive. Decoding takes the element the decoder yields and
 * accepts only primitives, while encoding sends JsonNull and other primitives to two separate
 * serializers.
 */
package app.json

import E4.o_2
import E4.p_2
import E4.s_2
import F4.m_2
import app.screens.E_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object JsonPrimitiveSerializer : KSerializer<kotlinx.serialization.json.JsonPrimitive> {

  override val descriptor = t0.c_2.t(
    "kotlinx.serialization.json.JsonPrimitive", B4.e_2.n,
    arrayOf(), B4.j_2.c)

  override fun deserialize(decoder: Decoder): kotlinx.serialization.json.JsonPrimitive {
    // Any other element fails; an array, for example, yields a message naming its class along with
    // its text, with -1 as the first argument.
    return when (val element = E_2.r(decoder).A()) {
      is kotlinx.serialization.json.JsonPrimitive -> element
      else -> throw m_2.e(
        -1, "Unexpected JSON element, expected JsonPrimitive, had ${element::class}", element.toString()
      )
    }
  }

  override fun serialize(encoder: Encoder, value: kotlinx.serialization.json.JsonPrimitive) {
    E_2.q(encoder)
    // JsonNull is tested first because every remaining value is cast to o_2 before writing.
    when (value) {
      is kotlinx.serialization.json.JsonNull -> encoder.encodeSerializableValue(s_2.a, kotlinx.serialization.json.JsonNull)
      else -> encoder.encodeSerializableValue(
        p_2.a, value as o_2
      )
    }
  }
}
