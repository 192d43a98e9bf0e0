// Shrunk names of Compose's LayoutCoordinates and its members: parentCoordinates() = parentCoordinates,
// positionOf(source, offset) = localPositionOf with the offsets packed in a Long (x bits high, y bits low).
package layout

import androidx.compose.ui.geometry.Offset

typealias LayoutCoordinates = androidx.compose.ui.layout.LayoutCoordinates

fun LayoutCoordinates.parentCoordinates(): LayoutCoordinates? = parentCoordinates

fun LayoutCoordinates.positionOf(source: LayoutCoordinates, offset: Long): Long =
    localPositionOf(source, Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt()))).packedValue
