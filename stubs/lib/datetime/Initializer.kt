// Maps datetime.Initializer (shrunk name) to ThreeTenABP's AndroidThreeTen.init: loads the time-zone rules.
package datetime

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen

object Initializer {
    @JvmStatic fun initialize(context: Context) = AndroidThreeTen.init(context)
}
