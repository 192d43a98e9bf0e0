/*
 * Data class wrapping a list of tips, giving value equality and an EmptyMarker type.
 */
package app.ui.actions

internal data class Instruction(val tips: List<Any?>) : EmptyMarker
