/*
 * Composable content lambda that renders the voice-files section from the captured read logs, quiz
 * logs and player controller.
 */
package app.query.ui

import app.audio2.PlaylistController
import app.db.entity.ReadLogEntity
import app.db.entity.QuizLogEntity
import app.query.screens.QueryScreens
import compose.Composer

class QuizLogsContent(
    val variant: Int,
    val readLogs: List<ReadLogEntity>,
    val quizLogs: List<QuizLogEntity>,
    val playerController: PlaylistController
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Every variant value makes the same call, so variant does not change what is rendered.
        if (variant == 0) QueryScreens.VoiceFilesSection(readLogs, quizLogs, playerController, p1)
        else QueryScreens.VoiceFilesSection(readLogs, quizLogs, playerController, p1)
    }
}
