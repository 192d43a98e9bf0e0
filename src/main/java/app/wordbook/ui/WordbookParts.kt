package app.wordbook.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.db.entity.ReviewEntity
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.models.KbUnit
import com.example.qiantu.query.DatesQueryViewModel

/*
 * Small pieces the picker's rows and headers name in this package: the row headlines, the row clicks,
 * the sticky headers' titles and the sections' help icons (all drawn by the compiled-form holders here).
 */

/** A grade row's headline: the grade's name (一年级 ... 高考考纲), blank for a level without one. */
internal fun GradeItemHeadline(levels: Map<*, *>, grade: Int): KbSelectText =
    KbSelectText(0, levels[grade]?.toString().orEmpty())

/** A start-unit row's headline: the unit's name at 16 sp (ComposeSlotLambda kind 0). */
@Suppress("UNCHECKED_CAST")
internal fun KbUnitHeadline(kind: Int, item: KbUnit): @Composable () -> Unit =
    ComposeSlotLambda(kind, item) as @Composable () -> Unit

/** Row clicks: a grade row picks its grade; a dates-query row plays its recording (its index in the playlist). */
internal class ItemClickLambda private constructor(private val target: Any, private val value: Int) : () -> Unit {
    constructor(viewModel: KbSelectViewModel, grade: Int) : this(viewModel as Any, grade)
    constructor(index: Int, viewModel: DatesQueryViewModel) : this(viewModel as Any, index)

    override fun invoke() {
        when (target) {
            is KbSelectViewModel -> target.setSelectedGrade(value)
            is DatesQueryViewModel -> target.playerController.playIndex(value)
        }
    }
}

/** The sticky headers' titles (StickyHeaderLambda 0/1/2): 书中单元, 全部版本, 全部可用年级. */
@Suppress("UNCHECKED_CAST")
internal object StickyHeaderContent {
    val firstHeader = ToolbarLambdas.bookUnitTitleLambda as @Composable () -> Unit
    val secondHeader = ToolbarLambdas.allVersionsLambda as @Composable () -> Unit
    val thirdHeader = ToolbarLambdas.allYearsLambda as @Composable () -> Unit
}

/** The help icon of the word list's "单词调整" bar (WordsAdjustLambda). */
internal object WordsComposables {
    val iconContent = HelpLambdaHolder.helpIconLambda
}

/** The help icon of the book plan's "阅读规划" bar (BookPlanScreenLambda). */
internal object BookPlanSingletons {
    val iconContent = HelpDialogLambdas.helpDialogLambda
}

/**
 * A review log row of the dates query: the word, right or wrong, the time it took, and (when its
 * recording is in the playlist) a button with the recording's number that plays it.
 */
@Composable
internal fun ReviewLogRow(item: ReviewEntity, audioNumber: Int, onPlay: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(item.word, modifier = Modifier.weight(1f), fontSize = 16.sp)
        Text(if (item.isright == 1) "✔" else "✘", fontSize = 16.sp)
        Text(item.spendstr, modifier = Modifier.padding(horizontal = 8.dp), fontSize = 14.sp)
        if (audioNumber > 0) {
            TextButton(onClick = onPlay) { Text("▶ $audioNumber") }
        }
    }
    HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)
}
