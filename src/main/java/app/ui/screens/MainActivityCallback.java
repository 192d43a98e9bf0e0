/*
 * Callback that runs the activity's injection step only once, on the first onReady, using the
 * activity's injected flag as the guard.
 */
package app.ui.screens;

import callbacks.ActivityCallback;

import com.example.qiantu.MainActivity;

import android.content.Context;

public final class MainActivityCallback implements ActivityCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(Context context) {
        MainActivity activity = this.activity;
        // Later calls find injected already true and return before touching the component.
        if (activity.injected) return;
        activity.injected = true;
        ((AppComponent) activity.getComponent()).getClass();
    }
}
