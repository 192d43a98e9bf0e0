package com.example.qiantu.checkin

import app.audio2.StorageUtils
import app.audio2.playWord
import com.example.qiantu.AppTestGraph
import com.example.qiantu.video.VideoListViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video list; word audio: through the view models the app's DI makes. */
@RunWith(RobolectricTestRunner::class)
class ReadingJobsTest {
    private val graph = AppTestGraph()

    @After
    fun tearDown() = graph.close()

    /** A signed-in student with a textbook and today's task (which holds one book to read). */
    private fun studentWithTask() = graph.newStudent().also { info ->
        runBlocking {
            graph.tasks.loadTaskData()
            val unit = graph.auth.getBookUnitsList(info.token).first()
            graph.auth.setKbNewWordbyBkcode(unit.bkcode, unit.ccode, info.token)
            graph.tasks.refreshTasks().first()
        }
    }

    @Test
    fun videoTabsListTheServersVideos() {
        studentWithTask()
        val vm = graph.viewModel(VideoListViewModel::class.java)
        graph.idleUntil("first tab") { !vm.uiState.value.loading && vm.uiState.value.tips.isNotEmpty() }
        assertEquals(listOf("致父母们", "自然拼读", "语法课堂"), vm.uiState.value.categories.map { it.name })
        vm.selectCategory(1)
        graph.idleUntil("phonics tab") { !vm.uiState.value.loading && vm.uiState.value.categories[1].videos.isNotEmpty() }
        assertEquals(1, vm.types)
        assertTrue(vm.uiState.value.categories[1].videos.all { it.types == "1" && it.url!!.startsWith("http://127.0.0.1") })
        assertEquals("", vm.uiState.value.error)
    }

    @Test
    fun wordAudioIsDownloadedFromTheServerWhenMissing() {
        val file = File(StorageUtils.picsDir(graph.app), "a/apple.mp3")
        assertFalse(file.exists())
        // Robolectric's MediaPlayer cannot play the file, so playWord may end in that error.
        runCatching { runBlocking { playWord("Apple", null, graph.app, 1, null) } }
        assertTrue(file.length() > 0)
        // A word the server has no audio for is not saved (the TTS fallback speaks it instead).
        runCatching { runBlocking { playWord("x-ray1", null, graph.app, 1, null) } }
        assertFalse(File(StorageUtils.picsDir(graph.app), "x/x-ray1.mp3").exists())
    }
}
