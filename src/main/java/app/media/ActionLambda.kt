package app.media

import com.example.qiantu.models.KeyName
import com.example.qiantu.query.DatesQueryViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Launch block of DatesQueryViewModel.saveCurrentTabIndex (kind 4): stores the tab last used on the
 * dates query (LAST_USED_TAB_DATES_QUERY, under the student's stid), which initDatesQuery reads back.
 */
class ActionLambda(
    private val viewModel: DatesQueryViewModel,
    private val tabIndex: Int,
    private val extra: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dataStoreManager.setValue(
            KeyName.LAST_USED_TAB_DATES_QUERY, viewModel.sessionRepository.sessionFlow.value.stid, tabIndex
        )
    }
}
