package app.media

import androidx.compose.ui.text.input.OffsetMapping

/**
 * The cursor mapping of the phone number field's "XXX-XXXX-XXXX" display (PhoneNumberFormatter):
 * [indexMapping] gives, for each character of [transformedString], the index of its digit in
 * [datum], or -1 for an inserted hyphen. (R8 merged this class with a media codec wrapper of the
 * library, whose members stay out.)
 */
class CodecWrapper(
    val indexMapping: List<Int>,
    val transformedString: String,
    val datum: String,
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        if (offset >= datum.length) return transformedString.length
        val index = indexMapping.indexOf(offset)
        return if (index < 0) transformedString.length else index
    }

    override fun transformedToOriginal(offset: Int): Int {
        // A hyphen maps to the digit after it.
        for (i in offset until indexMapping.size) {
            if (indexMapping[i] >= 0) return indexMapping[i]
        }
        return datum.length
    }
}
