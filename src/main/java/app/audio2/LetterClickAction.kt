/*
 * Calls onLetterClick with the stored letter; kind 0 and every other kind behave the same.
 */
package app.audio2

class LetterClickAction(
    val onLetterClick: (Char) -> Unit,
    val letter: Char,
    val kind: Int
) : Function0<Unit>{
    override fun invoke() {
        when(kind)
        {
            0 ->
            {
              onLetterClick(letter)
            }
            else ->
            {
              onLetterClick(letter)
            }
        }
    }
}
