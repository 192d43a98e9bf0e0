/*
 * Renders one of eight pieces of Compose UI chosen by caseIndex, each reading its data from
 * captured and, in one case, from the receiver passed to invoke. Each branch casts captured (or
 * receiver) to the type it expects, so a mismatched pairing fails with a ClassCastException during
 * composition. Index 0 draws a review button label, 1 a textbook selection body, 2 and 3 a dimmed
 * or full pen icon, 4 an entered code, 5 a chart placeholder and 6 app bar actions. Every other
 * index draws a video card. No state is kept here beyond the two constructor values.
 */
package app.ui.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.kbselect.KbSelectActionLambda
import app.ui.kbselect.KbSelectSingletons
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.ChartItem
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.models.Word
import com.example.qiantu.models.WordSet

/**
 * Shared composable content for several screens, selected by [caseIndex];
 * [captured] holds the value the chosen content reads.
 */
class ComposeCaseLambda(
    val caseIndex: Int,
    val captured: Any?
) {
    /**
     * As an operator invoke, an instance can be called like a composable function; receiver is
     * ignored by every branch except 1, which needs the Scaffold's PaddingValues.
     */
    @Composable
    operator fun invoke(receiver: Any?) {
        when (caseIndex) {
            // Button content: "correct" with the next review hint
            0 -> {
                val word = captured as Word
                // The hint is three times the stored interval, or one day when the interval is
                // zero or negative: ivl 2 gives 6, ivl 0 gives 1.
                val days = if (word.ivl > 0) word.ivl * 3 else 1
                // Only the fallback can produce 1, since every positive ivl times 3 is at least 3;
                // ivl 2 yields "6天后 再见✌️", while ivl 0 and any negative ivl share the one-day
                // text.
                val farewell = if (days == 1) "明天 再见" else "${days}天后 再见✌️"
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("正  确", fontSize = 16.sp)
                    Text(farewell, fontSize = 12.sp)
                }
            }

            // Scaffold content of the textbook selection
            1 -> {
                // Applying the Scaffold padding keeps this column clear of the space the Scaffold
                // reserves for its bars.
                val innerPadding = receiver as PaddingValues
                val kbSelectViewModel = captured as KbSelectViewModel
                Column(Modifier.fillMaxSize().padding(innerPadding)) {
                    // The current-textbook header appears only when a textbook code is set; a
                    // blank or whitespace-only bkcode hides it, while bkname is shown as is.
                    if (!kbSelectViewModel.currentStudentKb.bkcode.isBlank()) {
                        Spacer(Modifier.height(2.dp))
                        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                            Text(
                                "当前课本",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 14.sp
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                kbSelectViewModel.currentStudentKb.bkname,
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 16.sp
                            )
                        }
                    }
                    // Both rows share one view model; the integer passed to KbSelectActionLambda
                    // picks which action a tap runs, 5 for this row and 6 for the next.
                    ListItem(
                        headlineContent = KbSelectSingletons.firstHeadline,
                        modifier = Modifier.clickable(onClick = KbSelectActionLambda(kbSelectViewModel, 5)).fillMaxWidth(),
                        supportingContent = KbSelectSingletons.firstSupporting,
                        colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background)
                    )
                    HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)
                    ListItem(
                        headlineContent = KbSelectSingletons.secondHeadline,
                        modifier = Modifier.clickable(onClick = KbSelectActionLambda(kbSelectViewModel, 6)).fillMaxWidth(),
                        supportingContent = KbSelectSingletons.secondSupporting,
                        colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background)
                    )
                }
            }

            2 -> {
                // any returns false for an empty list, so with no sets the icon is drawn at 0.15
                // alpha; a single set with px true is enough for full opacity.
                val anyLearned = (captured as ArrayList<WordSet>).any { it.px }
                val iconAlpha = if (anyLearned) 1f else 0.15f
                Text(
                    "✍️",
                    Modifier.alpha(iconAlpha),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
            }

            3 -> {
                // Same dimming rule as index 2, but for one set and at a font size one point
                // smaller.
                val learned = (captured as WordSet).px
                val iconAlpha = if (learned) 1f else 0.15f
                Text(
                    "✍️",
                    Modifier.alpha(iconAlpha),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }

            4 -> {
                val enteredCode = captured as MutableState<String>

                // Reading value during composition makes this text recompose whenever the
                // MutableState is written elsewhere.
                Text(enteredCode.value, color = Color.White, fontSize = 16.sp)
            }

            // Card content of a chart that is not implemented yet
            5 -> {
                // The chart is shown only by name and types under a fixed in-development notice,
                // with each line fainter than the one above.
                val chart = captured as ChartItem
                Column(
                    Modifier.fillMaxWidth().padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = chart.name,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = "图表开发中...",
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.height(8.dp))
                    // types is interpolated through its string form, whatever its type is.
                    Text(
                        text = "类型: ${chart.types}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                        fontSize = 12.sp
                    )
                }
            }

            // Top app bar actions: the given content, or a placeholder of the same width
            6 -> {
                // A null slot still takes 52 dp, so the app bar layout keeps the same width
                // whether or not actions are supplied.
                val tail = captured as (@Composable () -> Unit)?
                if (tail != null) tail() else Spacer(Modifier.width(52.dp))
            }

            // Card content of a video entry
            else -> {
                // Any caseIndex not matched above lands here, including negative ones, so captured
                // must then be a VideoInfo.
                val info = captured as VideoInfo
                Row(
                    Modifier.fillMaxWidth().padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.PlayCircleOutline,
                        contentDescription = "播放",
                        modifier = Modifier.size(30.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the text column all the width left after the icon and the
                    // 12 dp gap.
                    Column(Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // When namec is null or blank, a weighted Spacer takes its place so
                            // the duration still sits at the right end of the row.
                            if (!info.namec.isNullOrBlank()) {
                                Text(
                                    info.namec,
                                    Modifier.weight(1f),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    fontSize = 14.sp
                                )
                            } else {
                                Spacer(Modifier.weight(1f))
                            }
                            // Null or non-positive durations show nothing; the null check is also
                            // what lets duration be assigned to an Int below.
                            if (info.duration != null && info.duration > 0) {
                                Spacer(Modifier.width(8.dp))
                                val totalSeconds: Int = info.duration
                                // Example: 3725 seconds gives 3725 / 3600 = 1 hour, 125 / 60 = 2
                                // minutes and 3725 % 60 = 5 seconds.
                                val hours = totalSeconds / 3600
                                val minutes = totalSeconds % 3600 / 60
                                val seconds = totalSeconds % 60
                                // Hours appear only when at least one full hour is present: 3725
                                // formats as 1:02:05 and 125 as 2:05, with every field after the
                                // first padded to two digits.
                                val durationText = if (hours > 0) {
                                    String.format("%d:%02d:%02d", hours, minutes, seconds)
                                } else {
                                    String.format("%d:%02d", minutes, seconds)
                                }
                                Text(
                                    durationText,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                                    fontSize = 12.sp
                                )
                            }
                        }
                        // The description is capped at two lines with an ellipsis; a null or blank
                        // one is left out together with its spacer.
                        if (!info.description.isNullOrBlank()) {
                            Spacer(Modifier.height(2.dp))
                            Text(
                                info.description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    }
                }
            }
        }
    }
}
