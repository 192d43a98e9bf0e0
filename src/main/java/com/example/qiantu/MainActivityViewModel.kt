/*
 * Holds the SessionManager for the main activity and has no other logic.
 */
package com.example.qiantu

import androidx.lifecycle.ViewModel
import app.session.SessionManager
import javax.inject.Inject

class MainActivityViewModel @Inject constructor(
    val sessionRepository: SessionManager
) : ViewModel() {
}
