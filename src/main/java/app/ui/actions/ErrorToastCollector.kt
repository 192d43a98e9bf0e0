/*
 * Runs one of many coroutine bodies, chosen by caseIndex, against three untyped slots: owner,
 * target and source. Each constructor places its arguments into those slots in the layout that its
 * case expects, and invoke casts them back to concrete types. Most cases read a message from a
 * Compose state. If the message is non-empty or non-null, they show it in a Toast through the
 * Context held in owner and then reset it through the view model held in target. Other cases
 * initialise a reading view model, navigate when a flag and a count allow it, or attach a callback
 * to a value from a back-stack entry.
 */
package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.navigation.u_2
import androidx.navigation.g
import androidx.navigation.h
import androidx.navigation.o
import androidx.navigation.s
import androidx.lifecycle.valueFor
import androidx.lifecycle.observeWith
import app.profile.verify.FunctionWrapper
import app.profile.verify.RefreshTaskUiState
import app.ui.screens.NavRoute
import app.ui.screens.ScreenContentLambda
import app.ui.screens.WordsRoute
import com.example.qiantu.checkin.PxUiState
import com.example.qiantu.checkin.PxViewModel
import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.checkin.ReadQuizViewModel
import com.example.qiantu.checkin.SpotCheckUiState
import com.example.qiantu.checkin.SpotCheckViewModel
import com.example.qiantu.checkin.WordCheckViewModel
import com.example.qiantu.checkin.WordReviewUiState
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.checkin.WordSelectUiState
import com.example.qiantu.checkin.WordSelectViewModel
import com.example.qiantu.list.BookPlanViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.login.NewUserViewModel
import com.example.qiantu.profile.DailyWordCountViewModel
import com.example.qiantu.profile.GradeViewModel
import com.example.qiantu.profile.RefreshTaskViewModel
import com.example.qiantu.profile.SetAttendOrderViewModel
import com.example.qiantu.profile.SetUploadMediaViewModel
import com.example.qiantu.progress.ProgressViewModel
import com.example.qiantu.query.HistoryViewModel
import kotlinx.coroutines.CoroutineScope

// Shared body of several LaunchedEffect blocks; caseIndex picks the one that runs.
// Most cases show a pending error message once as a Toast and then clear it in the view model.
class ErrorToastCollector private constructor(
    val caseIndex: Int,
    val owner: Any?,
    val target: Any?,
    var source: Any?,
) : suspend (CoroutineScope) -> Any {

    /**
     * Puts context into owner, model into target and state into source, the layout the Toast cases
     * read: owner as Context, target as a view model, source as MutableState.
     */
    constructor(context: Context, model: ViewModel, state: MutableState<*>, caseIndex: Int) :
        this(caseIndex, context, model, state)

    /**
     * Fixes caseIndex at 10 and puts the controller in owner, the count in target and the shown
     * flag in source, matching the casts in case 10.
     */
    constructor(navController: u_2, shown: MutableState<*>, count: State<*>) :
        this(10, navController, count, shown)

    /**
     * Fixes caseIndex at 2, with the view model as source and bookId as target, so case 2 can call
     * initVm(target as String).
     */
    constructor(model: ReadBookViewModel, bookId: String, context: Context) :
        this(2, context, bookId, model)

    /**
     * Fixes caseIndex at 12 and uses the same slot layout as the first Context constructor.
     */
    constructor(model: NewUserViewModel, context: Context, state: MutableState<*>) :
        this(12, context, model, state)

    /**
     * Takes its parameters in the order source, owner, target rather than the primary order. This
     * is the layout cases 14 and 16 read: the controller as source, the view model as owner and
     * the count state as target.
     */
    constructor(source: Any?, owner: Any?, target: Any?, caseIndex: Int) :
        this(caseIndex, owner, target, source)

    /**
     * Each case casts the slots to fixed types, so a caseIndex paired with the wrong arguments
     * throws ClassCastException. The result is Unit. Cases 8 (overlay sync jobs) and 13 (dialog
     * transitions) are library bodies: they stand in ErrorToastCollector.lib.kt.
     */
    override suspend fun invoke(scope: CoroutineScope): Any {
        // The when is used as a statement, so no branch yields a value. The method's result is
        // always the Unit returned at the end.
        when (caseIndex) {
            0 -> {
                // In this UI state errorMessage is nullable, and null means nothing is pending.
                // For example, "timeout" gives a long Toast followed by a clear, while null does
                // nothing.
                val msg = ((source as MutableState<*>).value as PxUiState).errorMessage
                if (msg != null) {
                    val context = owner as Context
                    val viewModel = target as PxViewModel
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    // Clearing after the Toast means that if this body runs again on the same
                    // state, the message is no longer present and is not shown twice.
                    viewModel.onClearErrorMessage()
                }
            }
            1 -> {
                val state: State<*> = source as MutableState<*>
                // Here the state holds a bare String, and the empty string stands for no error,
                // unlike the null check in case 0.
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_SHORT).show()
                    (target as ReadBookViewModel).onClearErrorMessage()
                }
            }
            2 -> {
                // Any Exception from initVm is caught and not rethrown, so the coroutine finishes
                // normally after the Toast.
                try {
                    (source as ReadBookViewModel).initVm(target as String)
                } catch (e: Exception) {
                    // The Toast text is a fixed prefix joined with the exception's toString(),
                    // which includes its class name and message.
                    Toast.makeText(owner as Context, "初始化读书界面时出错：" + e, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                // Same flow as case 0, but the Toast uses the short duration.
                val msg = ((source as MutableState<*>).value as ReadQuizUiState).errorMessage
                if (msg != null) {
                    val context = owner as Context
                    val viewModel = target as ReadQuizViewModel
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    viewModel.onClearErrorMessage()
                }
            }
            4 -> {
                val state: State<*> = source as MutableState<*>
                // This state's errorMessage is a non-null String, so emptiness rather than null
                // marks no error. The getter is read again when building the Toast.
                if ((state.value as SpotCheckUiState).errorMessage.length > 0) {
                    Toast.makeText(owner as Context, (state.value as SpotCheckUiState).errorMessage, Toast.LENGTH_LONG).show()
                    (target as SpotCheckViewModel).onClearErrorMessage()
                }
            }
            5 -> {
                val state: State<*> = source as MutableState<*>
                // Same pattern as case 4, but the reset goes through clearErrorMessage instead of
                // onClearErrorMessage.
                if ((state.value as WordCheckUiState).errorMessage.length > 0) {
                    Toast.makeText(owner as Context, (state.value as WordCheckUiState).errorMessage, Toast.LENGTH_LONG).show()
                    (target as WordCheckViewModel).clearErrorMessage()
                }
            }
            6 -> {
                val msg = ((source as MutableState<*>).value as WordReviewUiState).errorMessage
                if (msg != null) {
                    val context = owner as Context
                    val viewModel = target as WordReviewViewModel
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    viewModel.onClearErrorMessage()
                }
            }
            7 -> {
                val msg = ((source as MutableState<*>).value as WordSelectUiState).errorMessage
                if (msg != null) {
                    val context = owner as Context
                    val viewModel = target as WordSelectViewModel
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    viewModel.onClearErrorMessage()
                }
            }
            9 -> {
                val state: State<*> = source as MutableState<*>
                // The reset writes the empty sentinel back with setErrorMessage(""), so the length
                // check fails on the next run.
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                    (target as BookPlanViewModel).setErrorMessage("")
                }
            }
            10 -> {
                val navController = owner as u_2
                val count = target as State<*>
                // Acts only when the shown flag is true and the count is above zero. For example,
                // true with 3 reaches both calls, while true with 0 or false with any count does
                // nothing. Casting to Number before toInt() accepts Int or Long values alike.
                if ((source as MutableState<*>).value as Boolean) {
                    (count.value as Number).toInt()
                    if ((count.value as Number).toInt() > 0) {
                        val words: WordsRoute = NavRoute.words
                        // Both calls receive the same words.route string, and the static s call
                        // runs before o.
                        u_2.s(navController, words.route)
                        navController.o(words.route, NavOptionsAction(16))
                    }
                }
            }
            11 -> {
                val state: State<*> = source as MutableState<*>
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                    (target as WordsViewModel).setErrorMessage("")
                }
            }
            12 -> {
                val state: State<*> = source as MutableState<*>
                if ((state.value as String).length > 0) {
                    (target as NewUserViewModel).setErrorMessage("")
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                }
            }
            14 -> {
                val navController = source as u_2
                // g() and h() can each return null. In either case the branch ends without
                // observing anything.
                val entry = navController.g()
                if (entry != null) {
                    val handle = entry.h()
                    if (handle != null) {
                        // Reads the value stored under the key "word_count_success" from the
                        // handle that h() returned.
                        val result = handle.valueFor("word_count_success")
                        val viewModel = owner as DailyWordCountViewModel
                        val count = target as State<*>
                        // ScreenContentLambda gets kind 5 here and kind 6 in case 16, each with that
                        // screen's view model, the controller and the count.
                        val callback = ScreenContentLambda(viewModel, navController, count, 5)
                        // The callback is wrapped in FunctionWrapper before it is passed to
                        // observeWith, and the body returns right after attaching it.
                        result.observeWith(FunctionWrapper(callback))
                    }
                }
            }
            15 -> {
                val state: State<*> = source as MutableState<*>
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                    (target as DailyWordCountViewModel).clearErrorMessage("")
                }
            }
            16 -> {
                val navController = source as u_2
                val entry = navController.g()
                if (entry != null) {
                    val handle = entry.h()
                    if (handle != null) {
                        // Same flow as case 14, but it reads the key "grade_code_success" and uses
                        // GradeViewModel with callback kind 6.
                        val result = handle.valueFor("grade_code_success")
                        val viewModel = owner as GradeViewModel
                        val count = target as State<*>
                        val callback = ScreenContentLambda(viewModel, navController, count, 6)
                        // Unlike case 14, FunctionWrapper is built here with an extra byte
                        // argument of 0.
                        result.observeWith(FunctionWrapper(callback, 0.toByte()))
                    }
                }
            }
            17 -> {
                val state: State<*> = source as MutableState<*>
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                    (target as GradeViewModel).clearErrorMessage()
                }
            }
            18 -> {
                val state: State<*> = source as MutableState<*>
                // RefreshTaskUiState carries a non-null errorMessage, and an empty string means no
                // error.
                if ((state.value as RefreshTaskUiState).errorMessage.length > 0) {
                    Toast.makeText(owner as Context, (state.value as RefreshTaskUiState).errorMessage, Toast.LENGTH_LONG).show()
                    (target as RefreshTaskViewModel).clearErrorMessage()
                }
            }
            19 -> {
                val state: State<*> = source as MutableState<*>
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                    (target as SetAttendOrderViewModel).setErrorMessage("")
                }
            }
            20 -> {
                val state: State<*> = source as MutableState<*>
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                    (target as SetUploadMediaViewModel).setErrorMessage("")
                }
            }
            21 -> {
                val state: State<*> = source as MutableState<*>
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                    (target as ProgressViewModel).clearErrorMessage()
                }
            }
            else -> {
                // Every caseIndex without its own branch lands here and is handled as the
                // HistoryViewModel Toast case. A mismatched slot layout then fails at the casts.
                val state: State<*> = source as MutableState<*>
                if ((state.value as String).length > 0) {
                    Toast.makeText(owner as Context, state.value as String, Toast.LENGTH_LONG).show()
                    (target as HistoryViewModel).clearErrorMessage()
                }
            }
        }
        // Returning Unit satisfies the Any result type of the suspend function type this class
        // implements.
        return Unit
    }
}
