/*
 * Renders one logged quiz question as a card inside a Column: a status badge and numbered title,
 * the question text, then its answer options with letter markers. The badge shows a check on the
 * primary color when showResult is true and a cross on the error color otherwise. Option rows
 * appear only for types "SF" (true/false) and "DX", matched case-insensitively; any other type
 * shows no options. In both branches the option marker is primary for the correct answer, error
 * for the user's answer when it isn't correct, and a faded outline otherwise.
 */
package app.query.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.db.entity.QuizLogEntity
import org.json.JSONArray

/**
 * As a ColumnScope extension, the option text can use Modifier.weight; index is shown exactly as
 * given, with no offset added.
 */
@Composable
fun ColumnScope.JudgeQuestionCard(question: QuizLogEntity, showResult: Boolean, index: Int) {
    val colors = MaterialTheme.colorScheme
    Column(Modifier.fillMaxWidth().padding(10.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(18.dp).background(if (showResult) colors.primary else colors.error, CircleShape), contentAlignment = Alignment.Center) {
                Text(if (showResult) "✓" else "✗", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, lineHeight = 11.sp)
            }
            Spacer(Modifier.width(6.dp))
            Text("题目 $index", color = colors.onSurface, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(6.dp))
        Text(question.question, color = colors.onSurface, fontSize = 12.sp, lineHeight = 16.sp)
        Spacer(Modifier.height(6.dp))
        when (question.types.uppercase()) {
            "SF" -> listOf("对", "错").forEachIndexed { i, opt ->
                val letter = ('A' + i).toString()
                // The fixed pair maps A to "对" (true) and B to "错" (false); judgeIs takes "T",
                // "TRUE" in any case, or "对" as true. For example, yourAnswer "F" and
                // correctAnswer "T" color A primary and B error.
                val isOpt = opt == "对"
                val opIs = judgeIs(question.yourAnswer, isOpt)
                val coIs = judgeIs(question.correctAnswer, isOpt)
                Row(Modifier.fillMaxWidth().padding(vertical = 1.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Correctness is checked first, so a correct pick stays primary rather than
                    // turning error.
                    Box(Modifier.size(16.dp).background(when { coIs -> colors.primary; opIs -> colors.error; else -> colors.outline.copy(alpha = 0.5f) }, CircleShape), contentAlignment = Alignment.Center) {
                        // White text only sits on a filled primary or error circle; the faded
                        // circle keeps onSurface text.
                        Text(letter, color = if (!opIs && !coIs) colors.onSurface else Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold, lineHeight = 9.sp)
                    }
                    Spacer(Modifier.width(6.dp))
                    Text(opt, modifier = Modifier.weight(1f), color = colors.onSurface, fontSize = 11.sp, lineHeight = 14.sp)
                }
            }
            // Correct answer first, then the other options from the JSON array (retried once after unescaping)
            "DX" -> remember(question) {
                // Keyed on question, so the JSON parsing reruns only when that key changes, not on
                // every recomposition.
                val all = mutableListOf(question.correctAnswer to true)
                val opts: List<String> = try {
                    val arr = JSONArray(question.options.trim()); (0 until arr.length()).map { arr.getString(it) }
                } catch (_: Exception) {
                    try {
                        // The second attempt turns literal backslash sequences into the characters
                        // they stand for, so [\"3\",\"5\"] becomes ["3","5"]; if this also fails,
                        // the card lists only the correct answer.
                        val fixed = question.options.trim().replace("\\n", "\n").replace("\\\"", "\"").replace("\\'", "'")
                        val arr = JSONArray(fixed); (0 until arr.length()).map { arr.getString(it) }
                    } catch (_: Exception) { emptyList() }
                }
                // For example, correctAnswer "4" with options ["3","5"] yields A "4" (correct), B
                // "3" and C "5".
                all.addAll(opts.map { it to false }); all.toList()
            }.forEachIndexed { i, (opt, isCo) ->
                val letter = ('A' + i).toString()
                // Selection is exact string equality with the option text, so a difference in case
                // or whitespace leaves no option marked as the user's answer.
                val isSel = question.yourAnswer == opt
                Row(Modifier.fillMaxWidth().padding(vertical = 1.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(16.dp).background(when { isCo -> colors.primary; isSel -> colors.error; else -> colors.outline.copy(alpha = 0.5f) }, CircleShape), contentAlignment = Alignment.Center) {
                        Text(letter, color = if (!isSel && !isCo) colors.onSurface else Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold, lineHeight = 9.sp)
                    }
                    Spacer(Modifier.width(6.dp))
                    Text(opt, modifier = Modifier.weight(1f), color = colors.onSurface, fontSize = 11.sp, lineHeight = 14.sp)
                }
            }
        }
    }
}

// Whether an answer denotes "true" (forTrue) or "false" for a true/false question
private fun judgeIs(answer: String, forTrue: Boolean) = answer.uppercase().let { if (forTrue) answer == "T" || it == "TRUE" || answer == "对" else answer == "F" || it == "FALSE" || answer == "错" }
