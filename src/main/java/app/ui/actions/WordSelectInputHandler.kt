package app.ui.actions

import com.example.qiantu.checkin.WordSelectViewModel

/**
 * Forwards a selected option (kind 0) or a typed spelling character (other kinds)
 * to the [WordSelectViewModel].
 */
class WordSelectInputHandler(
    private val kind: Int,
    private val viewModel: WordSelectViewModel
) : Function1<Any?, Unit> {
    /**
     * p1 must be a String for kind 0 and a Char for any other kind. Any other type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> viewModel.onOptionSelected(p1 as String)
            else -> viewModel.onSpellingCharInput(p1 as Char)
        }
    }
}
