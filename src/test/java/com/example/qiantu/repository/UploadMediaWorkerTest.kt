/*
 * Enqueues a media upload through WorkManager with a token the server refuses, waits until some
 * work is FAILED, and checks that the server received no file. works lists the work infos in one
 * state, and recording writes a 640-byte file into filesDir.
 */
package com.example.qiantu.repository

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.playback.enqueueUploadMedia
import com.example.qiantu.AppTestGraph
import java.io.File
import org.junit.After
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
    fun anUploadTheServerRefusesFailsTheWork() {
        graph.newStudent()

        enqueueUploadMedia(graph.app, recording("apple_2.amr").path, "not-a-token")

        // The wait is for any failed work, not this job found by its id.
        graph.idleUntil { works(WorkInfo.State.FAILED).isNotEmpty() }
        assertTrue(graph.server.receivedMediaFiles().isEmpty())
    }
}
