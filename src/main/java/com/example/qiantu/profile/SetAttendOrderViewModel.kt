/*
 * Exposes tips, the attend switch and an error message as read-only StateFlows backed by public
 * mutable ones. Construction launches ViewModelCoroutine kind 4 on IO. Each setAttendOnOff call
 * launches a SettingSaveCoroutine on IO.
 */
package com.example.qiantu.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.StoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.session.SessionManager
import app.profile.verify.SettingSaveCoroutine
import app.profile.verify.ViewModelCoroutine

class SetAttendOrderViewModel(
    val dataStoreManager: StoreRepository,
    val sessionRepository: SessionManager
) : ViewModel() {

    val _tips = MutableStateFlow<List<String>>(emptyList())
    val tips = _tips.asStateFlow()

    val _isAttend = MutableStateFlow(false)
    val isAttend = _isAttend.asStateFlow()

    val _errorMessage = MutableStateFlow("")
    val errorMessage = _errorMessage.asStateFlow()

    /**
     * Starts at 0 until something assigns it.
     */
    var stid: Int = 0

    init {
        viewModelScope.launch(Dispatchers.IO, block = ViewModelCoroutine(this@SetAttendOrderViewModel, 4))
    }

    fun setAttendOnOff(isOn: Boolean) {
        // Each toggle starts its own IO job, and jobs from quick successive toggles run with no
        // ordering between them.
        viewModelScope.launch(Dispatchers.IO, block = SettingSaveCoroutine(this@SetAttendOrderViewModel, isOn, 0))
    }

    fun setErrorMessage(msg: String) {
        // Assigning the value directly means an identical message causes no new emission, because
        // StateFlow skips equal values.
        _errorMessage.value = msg
    }
}
