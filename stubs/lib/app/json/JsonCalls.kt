// Maps the shrunk Json members the code calls, `json.decode(text, deserializer)` and
// `json.encode(serializer, value)`, to kotlinx.serialization's decodeFromString / encodeToString,
// and kotlinx.serialization.json's element accessors (jsonObject, jsonArray, jsonPrimitive,
// intOrNull, contentOrNull) under the shrunk package app.json.
package app.json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull as libContentOrNull
import kotlinx.serialization.json.intOrNull as libIntOrNull
import kotlinx.serialization.json.jsonArray as libJsonArray
import kotlinx.serialization.json.jsonObject as libJsonObject
import kotlinx.serialization.json.jsonPrimitive as libJsonPrimitive

fun <T> Json.decode(string: String, deserializer: DeserializationStrategy<T>): T = decodeFromString(deserializer, string)

fun <T> Json.encode(serializer: SerializationStrategy<T>, value: T): String = encodeToString(serializer, value)

val JsonElement.jsonObject: JsonObject get() = libJsonObject
val JsonElement.jsonArray: JsonArray get() = libJsonArray
val JsonElement.jsonPrimitive: JsonPrimitive get() = libJsonPrimitive
val JsonPrimitive.intOrNull: Int? get() = libIntOrNull
val JsonPrimitive.contentOrNull: String? get() = libContentOrNull
