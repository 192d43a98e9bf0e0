package app.context

import android.app.Application
import android.content.Context

/** Shrunk name of Hilt's dagger.hilt.android.internal.Contexts: the Application behind a context. */
object ApplicationContext {
    fun getApplication(context: Context): Application = dagger.hilt.android.internal.Contexts.getApplication(context)
}
