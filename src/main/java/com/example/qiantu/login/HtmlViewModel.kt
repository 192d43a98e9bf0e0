/*
 * Fetches a page's HTML through HtmlApi in viewModelScope and publishes it in htmlContent, which
 * stays null until a fetch succeeds. Failures are only printed, so the previous value stays in
 * place.
 */
package com.example.qiantu.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HtmlViewModel(private val api: HtmlApi) : ViewModel() {
    private val _htmlContent = MutableStateFlow<String?>(null)
    val htmlContent: StateFlow<String?> = _htmlContent

    fun loadHtml(url: String) {
        viewModelScope.launch {
            try {
                val html = api.getHtml(url)
                _htmlContent.value = html
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
