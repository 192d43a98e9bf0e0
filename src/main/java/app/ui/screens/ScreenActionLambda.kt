package app.ui.screens

import com.example.qiantu.profile.RefreshTaskViewModel

/** A screen button's click: kind 4 (the refresh page's button, the only one built) downloads today's task again. */
class ScreenActionLambda(private val kind: Int, private val model: Any?) : () -> Unit {
    override fun invoke() {
        (model as RefreshTaskViewModel).refreshTask()
    }
}
