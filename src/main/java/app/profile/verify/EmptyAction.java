/*
 * Provides one shared Function0 that does nothing and returns Unit when invoked.
 */
package app.profile.verify;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
