package app.playback

import android.content.Context
import app.audio2.DictDatabaseHelper

/**
 * Dictionary prefix lookup: the (word, trans) pairs of appdicts.db whose word starts with [prefix]
 * (at most 15, DictDatabaseHelper.queryWordsByPrefix), handed to [onResult].
 */
fun queryWordTrans(context: Context, prefix: String, onResult: (List<Pair<String, String>>) -> Unit) {
    onResult(DictDatabaseHelper(context).queryWordsByPrefix(prefix))
}
