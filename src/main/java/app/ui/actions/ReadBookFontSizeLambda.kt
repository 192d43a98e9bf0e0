/*
 * Suspend callable that uses one mode value to handle either the reading screen's translation font
 * size or the end-of-reading step, writing results straight into ReadBookViewModel's state. A font
 * change updates the state before it is saved, so the UI sees the new size without waiting for the
 * save.
 */
package app.ui.actions

import com.example.qiantu.checkin.ReadBookViewModel
import com.example.qiantu.models.ReadLog
import kotlinx.coroutines.flow.first

// mode：0 读取保存的翻译字号，1 减小字号，2 增大字号，其他 结束阅读并保存阅读记录
class ReadBookFontSizeLambda(
    private val mode: Int,
    private val viewModel: ReadBookViewModel
) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                val stid = viewModel.sessionRepository.sessionState.first().stid
                // The saved size is looked up per stid, and 16 is passed as the fallback value.
                val font = viewModel.ds.getValue("readbook_trans_font_size", stid, 16)
                viewModel._transFontSize.value = font
            }
            1 -> {
                // The size drops in steps of 2 with a floor of 10: 11 becomes 9, which is raised
                // to 10, and 10 stays 10.
                val newValue = (viewModel._transFontSize.value - 2).coerceAtLeast(10)
                viewModel._transFontSize.value = newValue
                viewModel.saveFontSize(newValue)
            }
            2 -> {
                // The size grows in steps of 2 with a ceiling of 32: 31 becomes 33, which is
                // clamped to 32.
                val newValue = (viewModel._transFontSize.value + 2).coerceAtMost(32)
                viewModel._transFontSize.value = newValue
                viewModel.saveFontSize(newValue)
            }
            else -> {
                try {
                    viewModel.stopRecord()
                    // The !! throws if no book is loaded. Like any failure from stopRecord or the
                    // update, that exception is caught below and shown through the error message.
                    val newBook = viewModel._book.value!!
                    newBook.readLog.add(
                        ReadLog(viewModel._readStart, System.currentTimeMillis(), viewModel.currentRecordFile)
                    )
                    // 没有测验或所有测验都已完成时，标记书籍为已读完
                    if (newBook.quizzes.isEmpty() || newBook.quizzes.all { it.endTsp > 0L }) {
                        newBook.finished = true
                    }
                    // first() waits for the update's first emission, so readFinished turns true
                    // only after the update has emitted.
                    viewModel.taskRepository.updateBook(newBook).first()
                    viewModel._readFinished.value = true
                } catch (e: Exception) {
                    viewModel._errorMsg.value = e.message.toString()
                }
            }
        }
    }

}
