/*
 * Binder callback interface delivering names of invalidated tables; its descriptor is built at
 * class load by replacing dollar signs with dots.
 */
package app.database;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    // Binder interface descriptor
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(String[] tables) throws RemoteException;
}
