/*
 * Extension functions that run work in viewModelScope. Joining a class reads the current session
 * token, asks the auth repository to join by the class's rowID, sends the result as a toast event
 * and reloads classes only on success. The navigation helper emits an event carrying the class's
 * rowID and name.
 */
package app.profile.verify

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.example.qiantu.models.ClassStudent
import com.example.qiantu.profile.ClassManagementViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 加入班级
 */
fun ClassManagementViewModel.joinClass(student: ClassStudent) {
    viewModelScope.launch {
        // Set before the network call; the finally block clears it on every path, including
        // exceptions.
        _screenState.update { it.copy(isProcessing = true) }
        try {
            // first() takes the current session once and stops collecting.
            val session = sessionRepository.sessionFlow.first()
            val success = authRepository.joinClass(session.token, student.rowID)

            if (success) {
                _eventFlow.emit(ClassManagementEvent.ShowToast("成功加入班级：${student.className}"))
                loadClasses() // 重新加载
            } else {
                _eventFlow.emit(ClassManagementEvent.ShowToast("加入班级失败"))
            }

        } catch (e: Exception) {
            Log.e("ClassManagement", "加入班级失败: ${e.message}")
            _eventFlow.emit(ClassManagementEvent.ShowToast("加入班级失败: ${e.message}"))
        } finally {
            _screenState.update { it.copy(isProcessing = false) }
        }
    }
}


/**
 * 导航到手机号验证
 */
fun ClassManagementViewModel.navigateToVerifyPhone(classItem: ClassStudent) {
    viewModelScope.launch {
        _eventFlow.emit(
            ClassManagementEvent.NavigateToVerifyPhone(
                classId = classItem.rowID,
                className = classItem.className
            )
        )
    }
}
