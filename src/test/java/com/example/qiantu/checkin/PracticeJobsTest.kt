package com.example.qiantu.checkin

import android.Manifest
import app.audio2.DictDatabaseHelper
import app.audio2.DictPaths
import app.audio2.StorageUtils
import com.example.qiantu.AppTestGraph
import com.example.qiantu.dataRepository.TaskState
import com.example.qiantu.models.TaskType
import com.example.qiantu.models.Word
import com.example.qiantu.models.WordSpot
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Word select, px spelling (with the dictionary) and spot check, through the view models the app's DI makes. */
@RunWith(RobolectricTestRunner::class)
class PracticeJobsTest {
    private val graph = AppTestGraph()

    @After
    fun tearDown() = graph.close()

    /** A signed-in student with loaded task data, microphone granted, and [type]'s task open. */
    private fun student(type: TaskType, fill: suspend () -> Unit) {
        graph.newStudent()
        shadowOf(graph.app).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.FOREGROUND_SERVICE_MICROPHONE")
        runBlocking {
            graph.tasks.loadTaskData()
            graph.tasks.taskMetaState.update { it.copy(taskDate = StorageUtils.todayDate()) }
            fill()
            graph.tasks.updateTaskState(type, TaskState(active = true)).first()
        }
    }

    @Test
    fun wordSelectLogsAWrongChoiceAndScoresByTheRule() {
        student(TaskType.Select) {
            graph.tasks.saveWords(listOf(Word("apple", trans = "n. 苹果"), Word("pear", trans = "n. 梨"),
                Word("peach", trans = "n. 桃"), Word("plum", trans = "n. 李子")))
        }
        val vm = graph.viewModel(WordSelectViewModel::class.java)
        // Loaded once the recording folder is set, the last step of the view model's start.
        graph.idleUntil("instruction") { vm.recordPath.path.isNotEmpty() && vm.uiState.value.screenState is WordSelectScreenState.Instruction }
        vm.onInstructionFinished()
        val shown = mutableListOf<String>()
        var last: WordSelectScreenState.Answering? = null
        while (true) {
            graph.idleUntil("a word") { vm.uiState.value.screenState.let { it is WordSelectScreenState.Finished || it is WordSelectScreenState.Answering && it.beginTsp != last?.beginTsp } }
            val card = vm.uiState.value.screenState as? WordSelectScreenState.Answering ?: break
            last = card
            assertEquals(4, card.options.size)
            val right = StorageUtils.stripBracketedText(card.currentWord.trans)
            // "pear" is answered wrongly the first time.
            vm.onOptionSelected(if (card.currentWord.word == "pear" && "pear" !in shown) card.options.first { it != right } else right)
            shown += card.currentWord.word
        }
        assertEquals(5, shown.size)
        // 3 of 4 right at the first try is 75 %: 30 stars.
        val done = vm.uiState.value.screenState as WordSelectScreenState.Finished
        assertEquals(listOf(4, 3, 30), listOf(done.totalCount, done.correctCount, done.stars))
        // The word missed at the first try is kept for relearning.
        assertEquals(listOf("pear"), graph.tasks.words.value.map { it.word })
        assertTrue(graph.tasks.getTaskState(TaskType.Select).isRelearn)
    }

    @Test
    fun pxSpellingCorrectsAWrongSpellingAndScores() {
        // The dictionary as MainActivity copies it: prefix lookup, at most 15 rows.
        File(DictPaths.databasePath(graph.app)).writeBytes(graph.app.assets.open("appdicts.db").readBytes())
        val dict = DictDatabaseHelper(graph.app)
        assertEquals(15, dict.queryWordsByPrefix("").size)
        assertEquals(listOf("name" to "n. 名字"), dict.queryWordsByPrefix("nam"))
        assertTrue(dict.queryWordsByPrefix("b").all { it.first.startsWith("b") })

        student(TaskType.Px) {
            graph.tasks.savePx(listOf(Word("ice-cream", swordId = 1, trans = "n. 冰淇淋"), Word("pear", swordId = 2, trans = "n. 梨")))
        }
        val vm = graph.viewModel(PxViewModel::class.java)
        graph.idleUntil("instruction") { vm.recordPath.path.isNotEmpty() && vm.uiState.value.screenState is PxScreenState.Instruction }
        vm.onInstructionComplete()
        fun answering() = vm.uiState.value.screenState as PxScreenState.Answering
        fun spell(word: String) = word.forEach { vm.processNewChar(it) }
        graph.idleUntil("first word") { vm.uiState.value.screenState is PxScreenState.Answering }
        assertEquals("ice-cream", answering().currentWord.word)
        vm.onBackspace()
        assertEquals("_", answering().spelledChars)
        vm.processNewChar('x')
        assertEquals("x_", answering().spelledChars)
        vm.onSpellTestResult(false)
        // Correcting: the word must be spelled twice; a wrong letter is not taken.
        assertEquals(listOf(true, 2, "_"), answering().let { listOf(it.isCorrecting, it.remainTurns, it.spelledChars) })
        vm.processNewChar('z')
        assertEquals("_", answering().spelledChars)
        spell("icecream")
        assertEquals(listOf(1, "_"), answering().let { listOf(it.remainTurns, it.spelledChars) })
        spell("icecream")
        assertEquals(listOf(true, "ice-cream_"), answering().let { listOf(it.canNext, it.spelledChars) })
        vm.onReviewFinished()
        graph.idleUntil("pear") { (vm.uiState.value.screenState as? PxScreenState.Answering)?.currentWord?.word == "pear" }
        spell("pear")
        assertTrue(answering().let { it.canNext && it.testIsCorrect })
        vm.onReviewFinished()
        graph.idleUntil("ice-cream again") { (vm.uiState.value.screenState as? PxScreenState.Answering)?.let { it.currentWord.word == "ice-cream" && !it.canNext } == true }
        spell("icecream")
        vm.onReviewFinished()
        graph.idleUntil("finished") { vm.uiState.value.screenState is PxScreenState.Finished }
        // Right at the first try: 1 of 2 words, 50 %: 15 stars.
        val done = vm.uiState.value.screenState as PxScreenState.Finished
        assertEquals(listOf(2, 1, 15), listOf(done.totalWords, done.correctCount, done.earnedScore))
        graph.idleUntil("relearn") { graph.tasks.pxWords.value.map { it.word } == listOf("ice-cream") }
        assertTrue(graph.tasks.getTaskState(TaskType.Px).isRelearn)
    }

    @Test
    fun spotCheckRestoresAnswersInTimeAndScores() {
        val spots = listOf("apple" to "苹果", "pear" to "梨", "plum" to "李子").mapIndexed { i, (w, t) ->
            WordSpot(w, i + 1, t, listOf("苹果", "梨", "李子", "桃"))
        }
        student(TaskType.SPOT) { graph.tasks.saveWordSpots(spots) }
        var vm = graph.viewModel(SpotCheckViewModel::class.java)
        graph.idleUntil("words") { vm.uiState.value.wordSpotList.size == 3 }
        vm.onInstructionFinished()
        graph.idleUntil("first word") { vm.uiState.value.screenState is SpotCheckScreenState.Answering }
        assertTrue(graph.tasks.getTaskState(TaskType.SPOT).startTsp > 0)
        vm.onOptionSelected("苹果")
        vm.onConfirmAnswer()
        // As a student sees the confirmed answer (and it is saved) before going on.
        graph.idleUntil("confirmed") { runBlocking { (graph.store.lastSpotCheckUiStateFlow.first().screenState as? SpotCheckScreenState.Answering)?.isSubmitted == true } }
        vm.onOptionSelected("梨")
        vm.onNextWord()
        graph.idleUntil("second word") { (vm.uiState.value.screenState as SpotCheckScreenState.Answering).index == 1 }
        graph.idleUntil("saved") { runBlocking { (graph.store.lastSpotCheckUiStateFlow.first().screenState as? SpotCheckScreenState.Answering)?.index == 1 } }

        // A new view model continues at the second word; its time runs out (an empty answer).
        vm = graph.viewModel(SpotCheckViewModel::class.java)
        graph.idleUntil("restored") { vm.uiState.value.wordSpotList.firstOrNull()?.transSelect == "苹果" }
        assertEquals(1, (vm.uiState.value.screenState as SpotCheckScreenState.Answering).index)
        vm.onTimeExpired()
        vm.onConfirmAnswer()
        vm.onNextWord()
        graph.idleUntil("third word") { (vm.uiState.value.screenState as SpotCheckScreenState.Answering).index == 2 }
        vm.onOptionSelected("李子")
        vm.onConfirmAnswer()
        vm.onNextWord()
        graph.idleUntil("result") { ((vm.uiState.value.screenState as? SpotCheckScreenState.Finished)?.stars ?: 0) > 0 }
        // One wrong: 30 stars (result B).
        assertEquals(SpotCheckScreenState.Finished(30, 1, notification = "提交成功"), vm.uiState.value.screenState)
        assertEquals(listOf("苹果", "", "李子"), graph.tasks.wordSpots.value.map { it.transSelect })
        assertTrue(graph.tasks.getTaskState(TaskType.SPOT).let { it.finished && it.stars == 30 })
    }
}
