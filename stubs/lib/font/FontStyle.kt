// font.FontStyle: ui-text FontWeight constants under the names the button labels read (buttonWeight = Medium,
// headerWeight = Bold), and strong = Bold, which the agreement button reads as fonts.FontStyle.strong (its import points
// here: a package named fonts would shadow Robolectric's fonts/ resource folder and leave the native graphics fontless).
package font

import androidx.compose.ui.text.font.FontWeight

object FontStyle {
    @JvmField val buttonWeight: FontWeight = FontWeight.Medium
    @JvmField val headerWeight: FontWeight = FontWeight.Bold
    @JvmField val strong: FontWeight = FontWeight.Bold
}
