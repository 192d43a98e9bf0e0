/*
 * Memberless key type under which ContextElement.KEY identifies entries in a coroutine context.
 */
package app.database;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key<ContextElement> {
}
