/*
 * Binder interface type for the invalidation service, declaring only its descriptor with dots
 * substituted for dollar signs.
 */
package app.database;

import android.os.IInterface;

public interface MultiInstanceInvalidationService extends IInterface {
    // Binder interface descriptor
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
