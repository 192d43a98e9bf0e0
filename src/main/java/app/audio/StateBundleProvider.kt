/*
 * Saves one of three kinds of state into a Bundle through a single SavedStateProvider, with kind
 * choosing how source is cast and saved. Kind 0 saves a saveable state registry, kind 1 an
 * activity's result registry, and any other kind a SavedStateHandle.
 */
package app.audio

import android.os.Bundle
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import com.example.qiantu.MainActivity

class StateBundleProvider(
    val kind: Int,
    val source: Any,
) : SavedStateProvider {

    override fun saveState(): Bundle = when (kind) {
        0 -> {
            val map = (source as SaveableStateRegistry).performSave()
            Bundle().apply {
                for ((key, list) in map) {
                    // Each saved list becomes a Parcelable ArrayList; a list that is not already
                    // an ArrayList is copied into a new one first.
                    @Suppress("UNCHECKED_CAST")
                    putParcelableArrayList(key, list as? java.util.ArrayList<android.os.Parcelable> ?: java.util.ArrayList(list as List<android.os.Parcelable>))
                }
            }
        }
        1 -> {
            val component = source as MainActivity
            Bundle().apply {
                val registry = component.activityResultRegistry
                registry.onSaveInstanceState(this)
            }
        }
        else -> (source as SavedStateHandle).savedStateProvider().saveState()
    }
}
