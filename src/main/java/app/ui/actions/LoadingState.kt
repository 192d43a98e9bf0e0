/*
 * Holds a loading prompt as a value type, so equality and the hash depend only on prompt.
 */
package app.ui.actions

class LoadingState(
    val prompt: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadingState) {
            return false
        }
        if (prompt != other.prompt) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return prompt.hashCode()
    }

    override fun toString(): String {
        // The text printed is Loading, not the class name.
        return "Loading(prompt=$prompt)"
    }
}
