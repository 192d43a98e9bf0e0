package app.database;

import kotlin.coroutines.CoroutineContext;

/**
 * Subclasses are looked up in a coroutine context through the single static KEY.
 */
public abstract class ContextElement implements CoroutineContext.Element {

    // Key under which this element is stored in a coroutine context
    public static final ContextKey KEY = new ContextKey();
}
