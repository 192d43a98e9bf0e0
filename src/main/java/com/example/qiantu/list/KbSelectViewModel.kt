/*
 * Holds the state of a screen where a student picks a textbook by publisher, grade and book, and
 * then a first unit. Each value is a read-only StateFlow over an internal MutableStateFlow, and
 * the setters cascade so that changing a coarser choice clears the finer ones below it.
 * Initialisation, setting the first unit and the tips preference run as block objects launched on
 * Dispatchers.IO with this view model passed in, which is why much of the state is internal.
 * setTask switches the screen's mode, and for "unit" it pre-fills the selection from
 * currentStudentKb via bookUnitList, so that list must be filled first.
 */
package com.example.qiantu.list

import app.ui.actions.ShowTipsLambda
import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.qiantu.models.BookUnits
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.WordSet
import com.example.qiantu.repository.AuthRepository
import app.coroutines.TaskCoroutine
import app.data.dao.StoreRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import app.coroutines2.KbSelectCoroutine
import app.session.SessionManager as SessionRepository

class KbSelectViewModel(
    private val app: Application,
    internal val authRepository: AuthRepository,
    internal val sessionRepository: SessionRepository,
    val dataStoreManager: StoreRepository
) : ViewModel() {
    companion object {
        /** The Json settings the screens' decoders are built with, as the session's: unknown keys ignored. */
        @JvmStatic fun configureJson(builder: kotlinx.serialization.json.JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }


    /**
     * Decoder built with the same unknown-key setting that configureJson applies to a builder.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    internal var _stid: Int = 0
    internal var _token: String = ""
    internal val _kbWordsPerDay = MutableStateFlow(0)
    val kbWordsPerDay: StateFlow<Int> = _kbWordsPerDay.asStateFlow()

    internal val _hasSetKb = MutableStateFlow(false)
    val hasSetKb: StateFlow<Boolean> = _hasSetKb.asStateFlow()

    var currentStudentKb = StudentKb("", "")
        internal set

    internal val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    internal val _initFailed = MutableStateFlow(false)
    val initFailed: StateFlow<Boolean> = _initFailed.asStateFlow()

    private val _task = MutableStateFlow("")
    val task: StateFlow<String> = _task.asStateFlow()

    var bookUnitList = listOf<BookUnits>()
        internal set
    internal var kbWordsList = listOf<WordSet>()

    private val _selectedPUublisher = MutableStateFlow("")
    val selectedPublisher: StateFlow<String> = _selectedPUublisher.asStateFlow()

    private val _selectedGrade = MutableStateFlow(0)
    val selectedGrade: StateFlow<Int> = _selectedGrade.asStateFlow()

    internal val _selectedBook = MutableStateFlow("")
    val selectedBook: StateFlow<String> = _selectedBook.asStateFlow()

    internal val _selectedBookName = MutableStateFlow("")
    val selectedBookNameFlow: StateFlow<String> = _selectedBookName.asStateFlow()

    internal val _setKbSuccess = MutableStateFlow(false)
    val setKbSuccess: StateFlow<Boolean> = _setKbSuccess.asStateFlow()

    internal val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    internal val _countWarning = MutableStateFlow("")
    val countWarning: StateFlow<String> = _countWarning.asStateFlow()

    internal val _showTipsDialog = MutableStateFlow(true)
    val showTipsDialog: StateFlow<Boolean> = _showTipsDialog.asStateFlow()

    internal val _tips = MutableStateFlow(listOf<String>())
    val tips: StateFlow<List<String>> = _tips.asStateFlow()



    fun kbWordsFile(): File {
        // Gives one file per student in the app's private files directory. For _stid 42 the name
        // is kbWords_42.json, and before _stid is set it is kbWords_0.json.
        return File(app.filesDir, "kbWords_${_stid}.json")
    }

    fun vmInit() {
        viewModelScope.launch(Dispatchers.IO, block = TaskCoroutine(this))
    }

    fun setErrorMessage(newErrorMessage: String) {
        _errorMessage.value = newErrorMessage
    }

    fun setSelectedPublisher(newSelectedPublisher: String) {
        _selectedPUublisher.value = newSelectedPublisher
        // A new publisher invalidates the grade and book, so both are reset, with 0 and the empty
        // string meaning nothing is chosen.
        _selectedGrade.value = 0
        _selectedBook.value = ""
        _selectedBookName.value = ""
    }

    fun setSelectedGrade(newSelectedGrade: Int) {
        _selectedGrade.value = newSelectedGrade
        _selectedBook.value = ""
        _selectedBookName.value = ""
    }

    fun setSelectedBook(newSelectedBookCode: String, newBookName: String) {
        // The name is written before the code, so a collector reacting to selectedBook already
        // finds the matching name.
        _selectedBookName.value = newBookName
        _selectedBook.value = newSelectedBookCode
    }

    fun setFirstUnit(newFirstUnit: String) {
        viewModelScope.launch(Dispatchers.IO, block = KbSelectCoroutine(this, newFirstUnit))
    }

    fun setTask(newTask: String) {
        try {
            if (newTask == "unit") {
                // 选择单元时，预选学生当前课本
                val units: BookUnits = bookUnitList.find { it.bkcode == currentStudentKb.bkcode }!!
                _selectedPUublisher.value = units.publisher
                _selectedGrade.value = units.bklevel
                _selectedBook.value = units.bkcode
                _selectedBookName.value = units.bkname
            }
            // Clearing the task resets the publisher, grade and book code, while _selectedBookName
            // is left as it is.
            if (newTask == "") {
                _selectedPUublisher.value = ""
                _selectedGrade.value = 0
                _selectedBook.value = ""
            }
            _task.value = newTask
        } catch (e: Exception) {
            Log.e("KbSelectVm", "setTask: ${e.message}")
            // Falls back to a fixed text when the exception carries no message.
            _errorMessage.value = e.message ?: "未知错误"
        }
    }

    fun setShowTipsWin(newState: Boolean) {
        _showTipsDialog.value = newState
    }

    fun setNextShowTips(show: Boolean) {
        viewModelScope.launch(Dispatchers.IO, block = ShowTipsLambda( this, show ) )
    }
}
