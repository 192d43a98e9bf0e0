package app.ui.actions

import com.example.qiantu.checkin.CheckinViewModel
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData

/**
 * The combine transform of CheckinViewModel.uiState: the screen state with today's task data and
 * the student's stars filled in.
 */
class CheckinStateBuilder(
    private val viewModel: CheckinViewModel
) : suspend (CheckinUiState, TaskMetaData, SessionData) -> CheckinUiState {
    override suspend fun invoke(state: CheckinUiState, meta: TaskMetaData, session: SessionData): CheckinUiState =
        state.copy(
            videoUrl = meta.videourl,
            wordsLenNew = meta.wordsLenNew,
            wordsLenOld = meta.wordsLenOld,
            pxLenNew = meta.pxLenNew,
            pxLenOld = meta.pxLenOld,
            totalStars = session.starsTotal,
            relearnTsp = meta.relearnTsp,
            allTasks = meta.taskStates
        )
}
