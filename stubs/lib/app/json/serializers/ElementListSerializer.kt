// Maps kotlinx-serialization's list and Long serializers under their shrunk names:
// ElementListSerializer(element) = ListSerializer(element), LongValueSerializer = Long.serializer().
package app.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

fun <T> ElementListSerializer(element: KSerializer<T>): KSerializer<List<T>> = ListSerializer(element)

val LongValueSerializer: KSerializer<Long> = Long.serializer()
