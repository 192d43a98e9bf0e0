package app.theme

import androidx.compose.ui.graphics.Color

/** Title colour of the query cards (DatesQueryItemContent's card kind). */
val CardTitleColor = Color(0xFF333333)
