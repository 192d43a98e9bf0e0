/*
 * Two suspend helpers that act directly on view model state. readQuizNextQuestion records the
 * answer on the current quiz of the model's book, saves the book, then either moves the
 * in-progress screen to the next index or hands off to onQuizComplete, with failures reported
 * through errorMessage. registerNewUser makes up to five anonymous registration attempts, saves
 * the session on the first success, and keeps isRuningTask true while it runs.
 */
package app.ui.actions

import app.audio.ViewModelCollector
import com.example.qiantu.checkin.ReadQuizViewModel
import com.example.qiantu.login.NewUserViewModel
import kotlinx.coroutines.flow.first

/**
 * 测验下一题的协程逻辑。
 *
 * 1. 记录当前题目的结束时间、学生答案、判断对错
 * 2. 持久化书本，判断是否还有下一题
 * 3. 有下一题则更新起始时间并继续，否则调用 onQuizComplete()
 */
internal suspend fun readQuizNextQuestion(model: ReadQuizViewModel, index: Int, answer: String) {
    try {
        // The index must be a valid position in quizzes; an out-of-range index throws and is shown
        // through errorMessage.
        val currentQuiz = model._book.quizzes[index]
        currentQuiz.endTsp = System.currentTimeMillis()
        currentQuiz.studentAnswer = answer
        // Plain string equality, so any difference in case or spacing counts as wrong.
        currentQuiz.isCorrect = (answer == currentQuiz.correctAnswer)
        currentQuiz.voiceFile = model.currentRecordFile

        // 保存答案
        model.taskRepository.updateBook(model._book).first()

        // 检查是否还有更多问题
        if (index < model._book.quizzes.size - 1) {
            // With three quizzes, index 1 moves to 2, while index 2 goes to onQuizComplete.
            val nextIndex = index + 1
            val nextQuiz = model._book.quizzes[nextIndex]
            nextQuiz.startTsp = System.currentTimeMillis()

            // 保存下一题信息
            model.taskRepository.updateBook(model._book).first()

            // If the screen is no longer QuizInProgress, the next start time is still saved but
            // the screen is left unchanged.
            val state = model._uiState.value.screenState as? QuizInProgress ?: return
            val quizInProgress = QuizInProgress(model._book, nextIndex, state.totalSeconds)
            model._uiState.value = model._uiState.value.copy(screenState = quizInProgress)
        } else {
            // 所有问题已完成
            model.onQuizComplete()
        }
    } catch (e: Exception) {
        model._uiState.value = model._uiState.value.copy(errorMessage = "下一题失败：${e.message}")
    }
}

/**
 * 静默注册新用户的协程逻辑（含重试机制）。
 *
 * 1. 设置 isRuningTask = true
 * 2. 循环注册（最多 5 次）
 * 3. 成功：保存会话信息，更新 _loginInfo
 * 4. 失败（重试）：尝试下一次
 * 5. 失败（耗尽重试）：_errorMessage 写入友好提示，isRuningTask = false
 */
internal suspend fun registerNewUser(viewModel: NewUserViewModel) {
    viewModel.isRuningTask = true
    for (attempt in 1..5) {
        try {
            // Any exception from registering or saving the session is swallowed, and the next
            // attempt starts at once, with no delay.
            val info = viewModel.authRepository.registerWithoutPhone()

            // 保存登录信息
            viewModel.sessionRepository.loginFlow(info).collect(ViewModelCollector(5, viewModel))

            // 更新登录信息
            viewModel._loginInfo.value = info
            viewModel.isRuningTask = false
            return
        } catch (e: Exception) {
            // 注册失败，尝试下一次
        }
    }
    // 全部重试失败
    viewModel._errorMessage.value = "注册失败，请稍候重试"
    // Reached only after all five attempts fail; success returns early above.
    viewModel.isRuningTask = false
}
