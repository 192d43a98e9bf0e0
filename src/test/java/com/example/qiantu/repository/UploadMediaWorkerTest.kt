package com.example.qiantu.repository

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.playback.enqueueUploadMedia
import com.example.qiantu.AppTestGraph
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadMediaWorkerTest {
    private lateinit var graph: AppTestGraph

    @Before
    fun setUp() {
        graph = AppTestGraph()
    }

    @After
    fun tearDown() = graph.close()

    private fun recording(name: String) = File(graph.app.filesDir, name).apply { writeBytes(ByteArray(640) { it.toByte() }) }

    private fun works(state: WorkInfo.State) =
        WorkManager.getInstance(graph.app).getWorkInfos(WorkQuery.fromStates(state)).get()

    @Test
    fun anEnqueuedRecordingIsUploadedForItsStudent() {
        val student = graph.newStudent()
        val file = recording("apple_1.amr")

        enqueueUploadMedia(graph.app, file.path, student.token)

        graph.idleUntil { works(WorkInfo.State.SUCCEEDED).isNotEmpty() }
        val got = graph.server.receivedMediaFiles().single()
        assertEquals(student.stid, got.stid)
        assertEquals("apple_1.amr", got.name)
        assertTrue(file.readBytes().contentEquals(got.file.readBytes()))
    }

    @Test
    fun anUploadTheServerRefusesFailsTheWork() {
        graph.newStudent()

        enqueueUploadMedia(graph.app, recording("apple_2.amr").path, "not-a-token")

        graph.idleUntil { works(WorkInfo.State.FAILED).isNotEmpty() }
        assertTrue(graph.server.receivedMediaFiles().isEmpty())
    }
}
