/*
 * Extension functions that send one switch to the server with the session token, then write it
 * into the session state and save the whole snapshot; if the server call throws, the state is left
 * unchanged.
 */
package app.session

import com.example.qiantu.dataRepository.SessionData
import kotlinx.coroutines.flow.update

suspend fun SessionManager.setAttendOrder(attend: Boolean) {
    val token = sessionState.value.token
    authRepository.setAttendOrder(token, attend)
    _sessionState.update { it.copy(attendOrder = attend) }
    // Saving after the update makes the stored snapshot include the new value.
    dataStore.setValue(sessionStateKey, 0, jsonCodec.encodeToString(SessionData.serializer(),
    sessionState.value))
}

suspend fun SessionManager.setUploadRecord(upload: Boolean) {
    val token = sessionState.value.token
    authRepository.setUploadRecord(token, upload)
    _sessionState.update { it.copy(canUploadRecord = upload) }
    dataStore.setValue(sessionStateKey, 0, jsonCodec.encodeToString(SessionData.serializer(),
    sessionState.value))
}
