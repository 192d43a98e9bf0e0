package com.example.qiantu.checkin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.StoreRepository
import app.session.SessionManager
import repositories.TaskRepository
import app.ui.actions.SelectBookUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectBookViewModel(
    val ds: StoreRepository,
    private val taskRepository: TaskRepository,
    private val sessionRepository: SessionManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow(SelectBookUiState(emptyList(), emptyList()))
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            taskCoroutine {
                // Only the first entry's bookList is used, so getBooks() must return at least one
                // entry.
                _uiState.update { ui ->
                    ui.copy(
                        books = ds.getBooks()[0].bookList,
                        eyeMask = ds.restEyeMask
                    )
                }
            }
        }
    }

    fun onCommit() {
        viewModelScope.launch(Dispatchers.IO) {
            stateTask("SelectBook") {
                // The task is created before the book is bound, using the bkcode of the currently
                // selected book.
                taskRepository.createTask()
                taskRepository.bindBook(_uiState.value.selectBook.bkcode)
                taskComplete { }
            }
        }
    }
}
