/*
 * Keeps the book-selection screen in step with the task repository's books and submits the reading
 * task. The init block loads the tips once, then collects the books for as long as viewModelScope
 * lives, copying each new list into uiState. onCommit runs on the IO dispatcher and marks the Read
 * task finished.
 */
package com.example.qiantu.checkin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.StoreRepository
import app.session.SessionManager
import app.session.TaskRepository
import app.ui.actions.SelectBookUiState
import com.example.qiantu.models.TaskType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectBookViewModel(
    val ds: StoreRepository,
    internal val taskRepository: TaskRepository,
    private val sessionRepository: SessionManager,
) : ViewModel() {
    /**
     * Starts with no books and no tips until init fills them in.
     */
    internal val _uiState = MutableStateFlow(SelectBookUiState(emptyList(), emptyList()))
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Today's books come from the task; the list follows the repository's books.
            _uiState.update { ui -> ui.copy(tips = sessionRepository.getTips("TIPS_BOOK_SELECT_INSTURCTION")) }
            // collect suspends for as long as the scope lives, so each later change to the books
            // replaces the list.
            taskRepository.books.collect { books ->
                _uiState.update { ui ->
                    ui.copy(
                        books = books,
                    )
                }
            }
        }
    }

    fun onCommit() {
        viewModelScope.launch(Dispatchers.IO) {
            // The reading task is marked finished and submitted (the books read are uploaded).
            taskRepository.updateTaskState(TaskType.Read, taskRepository.getTaskState(TaskType.Read).copy(finished = true)).first()
            // This waits for the first emission of the task states after the update, and that
            // value is not used.
            taskRepository.observeTaskStates().first()
        }
    }
}
