package app.audio

import android.content.Context
import androidx.navigation.NavHostController
import app.compose.MutableState
import app.profile.verify.PhoneVerifyEventCollector
import com.example.qiantu.profile.PhoneVerifyViewModel

/**
 * One class carries the captured values for four different suspend bodies; kind picks the body,
 * and what each field holds depends on the constructor used. Kind 1 (the phone-verify events) is
 * built here; the library kinds 0, 2 and 3 are in FlowCollectorJob.lib.kt.
 */
class FlowCollectorJob private constructor(
    val kind: Int,
    val context: Any?,
    val model: Any?,
    val value: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) {

    /**
     * Kind 1: model is the view model, value the nav controller, first to fourth the four states.
     */
    constructor(
        viewModel: PhoneVerifyViewModel,
        context: Context,
        navController: NavHostController,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
    ) : this(1, context, viewModel, navController, first, second, third, fourth)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(receiver: Any?): Any? = when (kind) {
        1 -> collectPhoneVerifyEvents()
        else -> Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun collectPhoneVerifyEvents(): Nothing {
        val viewModel = model as PhoneVerifyViewModel
        viewModel.eventFlow.collect(
            PhoneVerifyEventCollector(
                context as Context,
                value as NavHostController,
                viewModel,
                first as MutableState<String>,
                second as MutableState<String>,
                third as MutableState<String>,
                fourth as MutableState<String>,
            )
        )
    }
}
