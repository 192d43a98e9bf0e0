package material

import androidx.compose.ui.graphics.Color

/**
 * The app's own palette, read from [ThemeLocals.LocalAppColors] by the result cards and buttons.
 * The original colour values are not known (missing art): these tell the roles apart and keep text
 * readable on a light background. Colours are packed Longs, as the compiled-form callers pass them.
 */
class AppColors(
    /** the right-answer mark */
    val sageLeaf: Long = Color(0xFF4E8A5E).value.toLong(),
    /** the wrong-answer mark */
    val roseTint: Long = Color(0xFFC2474F).value.toLong(),
    /** main text (counts) */
    val inkNight: Long = Color(0xFF1F2430).value.toLong(),
    /** captions */
    val inkMist: Long = Color(0xFF6B7180).value.toLong(),
    /** the -/+ step buttons' labels */
    val inkSand: Long = Color(0xFF8A6A2E).value.toLong(),
    /** the back-to-book-choice label */
    val xuanStoneLighter: Long = Color(0xFF5E6670).value.toLong(),
) {
    companion object {
        /** The account rows' background. */
        @JvmField val itemBackground: Long = Color.White.value.toLong()
    }
}
