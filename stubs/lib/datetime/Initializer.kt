// Maps datetime.Initializer (shrunk name) to ThreeTenABP's AndroidThreeTen.init: loads the time-zone rules.
// ThreeTenBP's rules are set once per class loader; a later activity (Robolectric runs many in one) finds them set.
package datetime

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen

object Initializer {
    @JvmStatic fun initialize(context: Context) {
        try {
            AndroidThreeTen.init(context)
        } catch (alreadySet: IllegalStateException) {
        }
    }
}
