package app.wordbook.ui

import android.util.Log
import com.example.qiantu.list.BookPlanViewModel
import kotlinx.coroutines.CoroutineScope

class BookPlanSaveLambda(
    private val viewModel: BookPlanViewModel,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.vmInit()
            else -> {
                try {
                    // Loading is cleared in finally, whether the body completes or throws.
                    viewModel._isLoading.value = true
                    viewModel._errorMessage.value = "保存成功（功能待实现）"
                    // The current list becomes the baseline and commit is turned off, so with no
                    // further edit the two lists match.
                    viewModel.originalBookPlanList = viewModel._bookPlanList.value
                    viewModel._canCommitChange.value = false
                } catch (e: Exception) {
                    Log.e("BookPlanViewModel", "保存失败: " + e.message)
                    viewModel._errorMessage.value = "保存失败: " + e.message
                } finally {
                    viewModel._isLoading.value = false
                }
            }
        }
    }
}
