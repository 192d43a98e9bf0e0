package com.example.qiantu.list

import com.example.qiantu.AppScreenDriver
import com.example.qiantu.AppTestGraph
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Words tab from the start lists the student's words under their unit's header. */
@RunWith(RobolectricTestRunner::class)
class WordsTabTest {
    @Test
    fun theWordsTabListsTheWordsByUnit() = AppTestGraph().use { graph ->
        graph.studentAtCheckin()
        AppScreenDriver(graph).use { app ->
            app.click("单词")
            app.waitFor("Unit 1 My name's Gina   ( 10 个)")
            app.waitFor("friend")
        }
    }
}
