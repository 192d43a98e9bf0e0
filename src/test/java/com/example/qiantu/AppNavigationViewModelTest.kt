/*
 * Runs AppNavigationViewModel without any screen and follows its destination through a fresh
 * install. Each step saves what a screen would save: consent, a signed-in student, session
 * listening, grade, daily count. It then runs the main looper until uiState names the next route,
 * so the steps must come in this order.
 */
package com.example.qiantu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNavigationViewModelTest {
    private lateinit var graph: AppTestGraph

    @Before
    fun setUp() {
        graph = AppTestGraph()
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun aFreshInstallIsRoutedFromConsentThroughSetupToCheckin() {
        val vm = graph.viewModel(AppNavigationViewModel::class.java)
        // Collects uiState on viewModelScope, so the flow has a subscriber while the looper runs.
        vm.viewModelScope.launch { vm.uiState.collect {} }
        // idleUntil fails after its default 20 s with only "condition" in the message, so a
        // timeout doesn't name the route.
        fun routesTo(route: String) = graph.idleUntil { vm.uiState.value.destination == route }

        routesTo("privacy_consent")
        vm.onPrivacyConsentAgreed()
        routesTo("new_user")
        // Registers and signs in a student without a phone, as the new-user page does, and no
        // textbook is set yet.
        graph.newStudent()
        routesTo("select_kb")
        // What the textbook, grade and daily-count screens' view models save into the session.
        runBlocking { graph.session.startSessionStateListening() }
        routesTo("grade_screen")
        // The grade is saved into the session directly, as the grade screen's view model would
        // save it.
        runBlocking { graph.session.setGradeName("七年级") }
        routesTo("set_daily_word_count")
        runBlocking { graph.session.setKbWordsPerDay(10) }
        routesTo("checkin")
    }
}
