/*
 * Runs one KbSelectViewModel call per kind: 0 initialises, 1 to 3 clear publisher, grade and task,
 * 4 shows tips, 5 sets task "book", other kinds "unit".
 */
package app.wordbook.ui

import com.example.qiantu.list.KbSelectViewModel

/** Actions on a [KbSelectViewModel], chosen by [kind]. */
internal class SelectActionLambda(
    private val viewModel: KbSelectViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.vmInit()
            1 -> viewModel.setSelectedPublisher("")
            2 -> viewModel.setSelectedGrade(0)
            3 -> viewModel.setTask("")
            4 -> viewModel.setShowTipsWin(true)
            5 -> viewModel.setTask("book")
            else -> viewModel.setTask("unit")
        }
    }
}
