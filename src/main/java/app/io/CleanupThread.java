/*
 * Runs a background loop that takes the shared AsyncTimeout lock, asks TimeoutQueue for the next
 * expired entry and, after releasing the lock, calls timedOut on it. The thread ends when the
 * entry returned is the current head, clearing head first; the return still passes through the
 * finally, so the lock is released. An interrupt is caught and the loop starts over.
 */
package app.io;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;

public final class CleanupThread extends Thread {
    public CleanupThread(String str) {
        super(str);
    }

    public void run() {
        while (true) {
            try {
                while (true) {
                    AsyncTimeout.access$getCompanion$p().getClass();
                    Lock lock = AsyncTimeout.access$getLock$cp();
                    lock.lock();
                    AsyncTimeout timedOut;
                    try {
                        AsyncTimeout.access$getCompanion$p().getClass();
                        timedOut = TimeoutQueue.awaitTimedOut();
                        // only the head is left: clear it and stop the thread
                        if (timedOut == AsyncTimeout.access$getHead$cp()) {
                            AsyncTimeout.access$getCompanion$p();
                            AsyncTimeout.access$setHead$cp(null);
                            return;
                        }
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        lock.unlock();
                    }
                    // The callback runs after unlock, so the lock is not held while timedOut
                    // executes.
                    if (timedOut != null) {
                        timedOut.timedOut();
                    }
                }
            } catch (InterruptedException ignored) {

            }
        }
    }
}
