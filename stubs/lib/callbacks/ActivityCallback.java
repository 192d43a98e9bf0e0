package callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** Shrunk name of androidx.activity's OnContextAvailableListener; its one method is written as onReady. */
public interface ActivityCallback extends OnContextAvailableListener {
    void onReady(Context context);

    @Override
    default void onContextAvailable(Context context) {
        onReady(context);
    }
}
