/*
 * Display-only transformation that keeps just the digits, caps them at 11 and adds dashes, then
 * passes an index map to CodecWrapper as the offset mapping.
 */
package app.profile.verify

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.media.CodecWrapper

/**
 * 将输入中的数字（最多 11 位）格式化成 XXX-XXXX-XXXX 手机号格式。
 */
class PhoneNumberFormatter : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val sb = StringBuilder()
        for (i in text.text.indices) {
            val char = text.text[i]
            if (char.isDigit()) sb.append(char)
        }
        // For example, "138 1234 5678 9" gives the digits "1381234567 89" with the space dropped,
        // which is cut to "13812345678".
        val vals = sb.toString().take(11)
        val codecSb = StringBuilder()
        val indexMapping = mutableListOf<Int>()
        vals.forEachIndexed { i, char ->
            if (i == 3 || i == 7) {
                codecSb.append('-')
                // A dash has no source digit and is marked -1, so "13812345678" shows as
                // "138-1234-5678" with the map [0,1,2,-1,3,4,5,6,-1,7,8,9,10].
                indexMapping.add(-1)
            }
            codecSb.append(char)
            indexMapping.add(i)
        }
        return TransformedText(
            AnnotatedString(codecSb.toString()),
            CodecWrapper(
                indexMapping = indexMapping,
                transformedString = codecSb.toString(),
                datum = vals
            )
        )
    }
}
