/*
 * Destination type that owns a fresh dialog.StateHolder and points ownerKey at the shared
 * DialogKeys.dialogKey lambda. Its constructor only passes its argument to the superclass.
 */
package app.lifecycle;

import composable.ComposableLambda;

import androidx.navigation.F_2;

public final class DialogDestination extends F_2 implements androidx.navigation.e_2 {

    public final dialog.StateHolder stateHolder = new dialog.StateHolder();

    public final ComposableLambda ownerKey = DialogKeys.dialogKey;

    public DialogDestination(SpeakAnsweringTask stateHolder) {
        super(stateHolder);
    }
}
