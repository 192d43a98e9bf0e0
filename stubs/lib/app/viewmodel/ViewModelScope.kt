// Maps app.viewmodel.viewModelScope (shrunk name of androidx.lifecycle's ViewModel.viewModelScope) to the library's property.
package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as libraryViewModelScope

val ViewModel.viewModelScope: CoroutineScope get() = libraryViewModelScope
