package modules;

import android.content.Context;

/**
 * Shrunk name of Hilt's ApplicationContextModule: the application context the singleton component
 * is built with. Hilt's class keeps it behind package-private methods, so this stands in for it
 * with the context as the open field the component reads.
 */
public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
