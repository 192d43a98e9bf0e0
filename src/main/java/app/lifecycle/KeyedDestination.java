/*
 * Destination built from a NavHostState that also keeps a caller-chosen ComposableLambda in its
 * public key field.
 */
package app.lifecycle;

import composable.ComposableLambda;

import androidx.navigation.F_2;

public final class KeyedDestination extends F_2 {
    public final ComposableLambda key;

    public KeyedDestination(NavHostState state, ComposableLambda key) {
        super(state);
        this.key = key;
    }
}
