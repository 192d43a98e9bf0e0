package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.verify.ConfirmClicked
import app.profile.verify.PhoneNumberChanged
import app.profile.verify.PhoneVerifyUiEvent
import app.profile.verify.SendSmsClicked
import app.profile.verify.VerifyCodeChanged
import app.session.SessionManager
import com.example.qiantu.AppTestGraph
import com.example.qiantu.login.NewUserViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** New user and phone (link, login, account switch), through the app's own view models. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val graph = AppTestGraph()
    private val session: SessionManager get() = graph.session

    @After
    fun tearDown() = graph.close()

    /** Collects [flow] in the view model's scope, as its screen does; returns what arrives. */
    private fun <T> ViewModel.watch(flow: Flow<T>): MutableList<T> =
        mutableListOf<T>().also { seen -> viewModelScope.launch { flow.collect { seen += it } } }

    private fun register(): Int {
        val vm = graph.viewModel(NewUserViewModel::class.java)
        vm.registerWithoutPhone()
        graph.idleUntil("registration") { vm._loginInfo.value.stid > 0 && session.sessionState.value.stid == vm._loginInfo.value.stid }
        return vm._loginInfo.value.stid
    }

    /** Asks for a code for [purpose], then confirms with [code] or the one the server sent. */
    private fun PhoneVerifyViewModel.verify(phone: String, purpose: String, code: String? = null) {
        onUserEvent(PhoneNumberChanged(phone))
        graph.idleUntil("number in state") { uiState.value.inputNumber == phone }
        onUserEvent(SendSmsClicked(purpose))
        graph.idleUntil("sms code") { uiState.value.countDown == 60 && !uiState.value.isSendingCode }
        onUserEvent(VerifyCodeChanged(code ?: graph.server.lastSmsCode(phone)!!))
        graph.idleUntil("code in state") { uiState.value.verifyCode.isNotEmpty() && !uiState.value.isProcessing }
        onUserEvent(ConfirmClicked(purpose))
    }

    @Test
    fun newUserIsRegisteredAndSaved() {
        val stid = register()
        assertTrue(graph.server.student(stid) != null)
        assertTrue(session.sessionState.value.token.isNotEmpty())
        assertEquals(stid, runBlocking { graph.store.getValue("main_stid", 0, 0) })
    }

    @Test
    fun phoneIsLinkedAfterAWrongCodeThenPhoneLoginListsAndSwitchesAccounts() {
        val phone = "13900000007"
        val first = graph.newStudent().stid
        val pv = graph.viewModel(PhoneVerifyViewModel::class.java)
        pv.watch(pv.uiState)
        val events = pv.watch(pv.eventFlow)
        pv.verify(phone, "line_phone", code = "000000")
        graph.idleUntil("refusal") { events.any { it is PhoneVerifyUiEvent.ShowToast } }
        assertEquals("", session.sessionState.value.phoneNumber)
        graph.idleUntil("processing cleared") { !pv.uiState.value.isProcessing }
        pv.onUserEvent(VerifyCodeChanged(graph.server.lastSmsCode(phone)!!))
        graph.idleUntil("code in state") { pv.uiState.value.verifyCode == graph.server.lastSmsCode(phone) }
        pv.onUserEvent(ConfirmClicked("line_phone"))
        graph.idleUntil("linked") { PhoneVerifyUiEvent.NavigateToShowStudentCard in events }
        assertEquals(phone, session.sessionState.value.phoneNumber)

        val second = graph.newStudent().stid
        val pv2 = graph.viewModel(PhoneVerifyViewModel::class.java)
        pv2.watch(pv2.uiState)
        pv2.verify(phone, "line_phone")
        graph.idleUntil("second linked") { session.sessionState.value.phoneNumber == phone }

        val login = graph.viewModel(PhoneVerifyViewModel::class.java)
        login.watch(login.uiState)
        val loginEvents = login.watch(login.eventFlow)
        login.verify(phone, "Login")
        graph.idleUntil("account list") { PhoneVerifyUiEvent.NavigateToAccountSelect in loginEvents }
        assertEquals(setOf(first, second), login.uiState.value.classmates.map { it.stid }.toSet())
        login.applyAccount(login.uiState.value.classmates.first { it.stid == first })
        graph.idleUntil("switched") { PhoneVerifyUiEvent.NavigateToHome in loginEvents }
        assertEquals(first, session.sessionState.value.stid)
    }
}
