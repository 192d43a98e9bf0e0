/*
 * Holds the checked text/audio pairs once checking ends.
 */
package app.ui.actions

data class FinishedState(val checkedList: List<Pair<String, String>>) : EmptyMarker {
    override fun toString(): String = "Finished(checkedList=$checkedList)"
}
