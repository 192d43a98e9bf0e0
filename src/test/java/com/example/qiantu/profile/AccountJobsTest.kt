/*
 * Registers a new student through NewUserViewModel and checks the result on the test server, in
 * the session and in the store. One graph is made per test instance and closed after each test.
 */
package com.example.qiantu.profile

import app.session.SessionManager
import com.example.qiantu.AppTestGraph
import com.example.qiantu.login.NewUserViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** New-user registration, through the app's own view models. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val graph = AppTestGraph()
    private val session: SessionManager get() = graph.session

    @After
    fun tearDown() = graph.close()

    private fun register(): Int {
        val vm = graph.viewModel(NewUserViewModel::class.java)
        vm.registerWithoutPhone()
        // Waiting on the session's stid as well means the session and store checks below read the
        // new student, not an earlier state.
        graph.idleUntil("registration") { vm._loginInfo.value.stid > 0 && session.sessionState.value.stid == vm._loginInfo.value.stid }
        return vm._loginInfo.value.stid
    }

    @Test
    fun newUserIsRegisteredAndSaved() {
        val stid = register()
        assertTrue(graph.server.student(stid) != null)
        assertTrue(session.sessionState.value.token.isNotEmpty())
        assertEquals(stid, runBlocking { graph.store.getValue("main_stid", 0, 0) })
    }
}
