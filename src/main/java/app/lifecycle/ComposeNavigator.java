/*
 * Adds nothing of its own: the constructor hands the provider straight to the superclass.
 */
package app.lifecycle;

import androidx.navigation.H_2;
import androidx.navigation.J_2;

public final class ComposeNavigator extends H_2 {
    public ComposeNavigator(J_2 provider) {
        super(provider);
    }
}
