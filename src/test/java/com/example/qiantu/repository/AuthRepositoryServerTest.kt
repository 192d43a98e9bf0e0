/*
 * Calls AuthRepository directly against SessionGraph's server with a plain Application, so no app
 * start runs. linked registers a student and links the fixed phone with the SMS code the server
 * last sent for it; calling it twice gives two students on one number. Every verify reads its code
 * back from the server, so each send must come before the verify that uses it. Crash logs and
 * media are checked by what the server recorded.
 */
package com.example.qiantu.repository

import android.app.Application
import app.session.SessionGraph
import com.example.qiantu.models.LoginInfo
import com.example.qiantu.models.VerifyPhonePurpose
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** AuthRepository's account, class and upload calls against the stub server, where the app's setting points. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRepositoryServerTest {
    private val phone = "13800000002"
    private lateinit var graph: SessionGraph
    private lateinit var auth: AuthRepository

    @Before
    fun setUp() {
        graph = SessionGraph()
        graph.server
        auth = graph.auth
    }

    @After
    fun tearDown() = graph.close()

    /** Registers a student and links [phone] to it with the SMS code the server issued. */
    private suspend fun linked(): LoginInfo {
        val student = auth.registerWithoutPhone()
        assertTrue(auth.sendSmsCode(VerifyPhonePurpose.LINK_PHONE, phone, ""))
        auth.linkPhone(student.token, phone, graph.server.lastSmsCode(phone)!!)
        return student
    }

    @Test
    fun registeringWithoutAPhoneGivesAWorkingTokenAndNoLinkedStudents() = runBlocking {
        val student = auth.registerWithoutPhone()
        // A fresh student has a positive stid, a non-blank token and no phone. Logging in with it
        // lists no linked students.
        assertTrue(student.stid > 0 && student.token.isNotBlank())
        assertEquals("", student.phone)
        assertEquals(emptyList<LoginInfo>(), auth.login(student))
    }

    @Test
    fun loggingInByPhoneWithTheSmsCodeListsTheLinkedStudents() = runBlocking {
        val first = linked()
        val second = linked()
        assertTrue(auth.requestPhoneCode(phone))
        val students = auth.getClassmatesByLogin(phone, graph.server.lastSmsCode(phone)!!)
        // Students come back in the order they were linked, both with the shared phone. Logging in
        // as the second lists the same stids.
        assertEquals(listOf(first.stid, second.stid), students.map { it.stid })
        assertEquals(listOf(phone, phone), students.map { it.phone })
        assertEquals(students.map { it.stid }, auth.login(students[1]).map { it.stid })
    }

    @Test
    fun aWrongSmsCodeIsRefused() = runBlocking {
        linked()
        assertTrue(auth.requestPhoneCode(phone))
        // Picks a code sure to differ from the server's: "654321" only when the real code is
        // "123456".
        val wrong = if (graph.server.lastSmsCode(phone) == "123456") "654321" else "123456"
        assertThrows(Exception::class.java) { runBlocking { auth.getClassmatesByLogin(phone, wrong) } }
        // Ending in Unit makes runBlocking return Unit rather than the thrown exception that
        // assertThrows hands back, so the test method stays void as JUnit requires.
        Unit
    }

    @Test
    fun gradeChoiceAndJoiningAndLeavingAClassAreConfirmed() = runBlocking {
        val student = linked()
        val (gradeCode, _) = auth.getGrades(student.token).last()
        assertTrue(auth.setStudentGradeCode(student.token, gradeCode))
        // After the grade is set, the student's class list holds exactly one row. Its stid is the
        // student's once joined and null after leaving.
        val row = auth.getStudentClasses(student.token).single()
        assertTrue(auth.joinClass(student.token, row.rowID))
        assertEquals(student.stid, auth.getStudentClasses(student.token).single().stid)
        // Leaving needs its own EXIT_CLASS send, and the code that send produced.
        assertTrue(auth.sendSmsCode(VerifyPhonePurpose.EXIT_CLASS, phone, ""))
        assertTrue(auth.exitClassWithVerify(student.token, row.rowID, phone, graph.server.lastSmsCode(phone)!!))
        assertEquals(null, auth.getStudentClasses(student.token).single().stid)
    }

    @Test
    fun aCrashLogIsReceivedByTheServer() = runBlocking {
        val student = auth.registerWithoutPhone()
        auth.uploadCrashLog(student.token, "java.lang.IllegalStateException: boom")
        val log = graph.server.receivedCrashLogs().single()
        assertEquals(student.stid, log.stid)
        assertEquals("java.lang.IllegalStateException: boom", log.text)
    }

    @Test
    fun aMediaFileIsReceivedByTheServer() = runBlocking {
        val student = auth.registerWithoutPhone()
        // The file holds 300 bytes, each index cut to a byte, so any changed or shortened copy on
        // the server fails contentEquals.
        val file = File(graph.app.filesDir, "${student.stid}_20250301_word_check.amr").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        assertTrue(auth.uploadMedia(student.token, file))
        val media = graph.server.receivedMediaFiles().single()
        assertEquals(student.stid, media.stid)
        assertEquals(file.name, media.name)
        assertTrue(file.readBytes().contentEquals(media.file.readBytes()))
    }
}
