// app.icons.OutlinedIcons: material-icons-extended's icon getters under another shrunk name.
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.ui.graphics.vector.ImageVector

object OutlinedIcons {
    @JvmStatic
    fun getCheckBoxOutlineBlank(): ImageVector = Icons.Filled.CheckBoxOutlineBlank
}
