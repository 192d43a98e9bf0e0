/*
 * A ResultEvent carrying a failure. Two instances are equal when their exceptions are equal, and
 * the hash follows the exception.
 */
package app.audio2

class ErrorState(val exception: Throwable) : ResultEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ErrorState) {
            return false
        }
        return exception == other.exception
    }

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Error(exception=$exception)"
}
