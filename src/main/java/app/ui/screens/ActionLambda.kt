/*
 * Each ActionLambda is a no-argument callback whose kind picks one UI action: navigating to a
 * route, trimming a search word and querying it again, filling a text state, updating a unit flag,
 * or ending video playback. The three untyped slots are cast to whatever that kind needs. The
 * caller must pair kind with matching slot types, because a mismatch only shows up as a
 * ClassCastException when the callback is invoked.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import android.app.Activity
import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.playback.queryWordTrans
import androidx.navigation.navigate
import app.ui.actions.StateSetterCallback
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.WordSet

@Suppress("UNCHECKED_CAST")
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 navigates by the route's routeName. It passes the controller to
                // ViewModelActionHandler kind 0, which serves as the navigation options builder.
                val longName = (first as NavRoute).label
                (second as NavDestination?).toString()

                (third as NavHostController).navigate((first as NavRoute).routeName, ViewModelActionHandler(0, third))

                val currentEntry = (third as NavHostController).currentBackStackEntry
                if (currentEntry !== null) currentEntry.destination.route
                Unit
            }

            1 -> {
                val wordInput = second as MutableState<String>
                val wordList = third as MutableState<Any?>
                // This acts as a backspace. Empty input is left alone and starts no query.
                // Otherwise "cat" becomes "ca", and the translations for "ca" are written into
                // wordList.
                if (wordInput.value.isNotEmpty()) {
                    wordInput.value = wordInput.value.dropLast(1)
                    queryWordTrans(
                        first as Context, wordInput.value,
                        StateSetterCallback(wordList, 1)
                    )
                }
                Unit
            }

            2 -> {
                first as String
                second as MutableState<String>
                third as MutableState<Boolean>
                second.value = first
                third.value = true
                Unit
            }

            3 -> {
                // The flag passed is true only when no word in the list has px set, so an empty
                // list also gives true.
                val unlearnedWords = first as ArrayList<WordSet>
                (second as WordsViewModel).updateUnitPx(third as String, !unlearnedWords.any { it.px })
                Unit
            }

            else -> {
                (first as ExoPlayer).release()
                (second as Activity).requestedOrientation = 1
                (second as Activity).window.clearFlags(1024)
                (second as Activity).window.decorView.systemUiVisibility = 0
                (third as () -> Unit).invoke()
                // The player is released and the window settings are reset before the callback in
                // the third slot is invoked.
                Unit
            }
        }
    }

}
