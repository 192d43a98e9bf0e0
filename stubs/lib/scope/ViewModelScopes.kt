// Maps scope.viewModelScopes() (shrunk name of androidx.lifecycle's ViewModel.viewModelScope) to the library's property.
package scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

fun ViewModel.viewModelScopes() = viewModelScope
