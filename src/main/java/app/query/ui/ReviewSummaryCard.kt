/*
 * Draws the body of a review summary card as a Compose column. The title line names the review
 * mode and an optional hint. A bulleted row shows the word count, correct count and accuracy, and
 * for some modes two more bulleted rows show the date range with its duration and the study time
 * with the average seconds. All shown values come from constructor fields, and theme colours are
 * read through LocalAppColors at each Text. Each layout node is opened and given its measure
 * policy, composition locals, key hash and modifier before its children, and nodes are closed in
 * reverse order of opening.
 */
package app.query.ui

import Q.*
import app.playback.AudioPlayer
import layout.Arrangement
import layout.BoxKt
import layout.CardLayout
import layout.CardScope
import layout.RowKt
import layout.SpacerKt
import app.compose.LayoutHelpers
import material.LocalAppColors
import material.TextKt
import material.ThemeColors
import node.ComposeNode
import runtime.Composer
import runtime.ComposerUtils
import runtime.StringHelpers
import shape.ShapeKt
import text.FontStyle
import ui.Alignment
import ui.BoxLayoutKt
import ui.ModifierCompanion
import app.composeui.ComposeScreens
import java.util.Arrays

/**
 * accuracy is printed with one decimal followed by a percent sign and is not scaled here, so 0.875
 * would show as 0.9.
 */
class ReviewSummaryCard(
    val mode: String,
    val hint: String,
    val words: List<*>,
    val correctCount: Int,
    val accuracy: Double,
    val startDate: String,
    val endDate: String,
    val duration: Long,
    val studyTimeMillis: Long,
    val avgSeconds: Double,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The arguments are the card scope, the Composer and the changed flags. p1 is only cast and
     * not used afterwards.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        p1 as CardScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skips the whole body when the flags masked by 0x51 equal 16 and the composer allows
        // skipping, keeping the earlier output.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = ModifierCompanion.instance
            val paddedModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                16f,
                12f,
            )
            // The column's measure policy stacks its children from the top and aligns them to the
            // start edge.
            val columnPolicy = CardLayout.columnMeasurePolicy(Arrangement.top, Alignment.start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocalMap = composer.currentCompositionLocalMap()
            val columnModifier = BoxLayoutKt.materialize(composer, paddedModifier)
            val factory = ComposeNode.factory
            // Opens the column node, which stays open until the last end(true). Every row and text
            // below therefore becomes its child.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // The four node setters are kept in locals because every nested row below reuses them.
            val setMeasurePolicy = ComposeNode.setMeasurePolicy
            ComposerUtils.update(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeNode.setCompositionLocalMap
            ComposerUtils.update(composer, columnLocalMap, setLocalMap)
            val setKeyHash = ComposeNode.setCompositeKeyHash
            // Runs only when the node is new or when the stored value differs from the column's
            // compound key hash.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                kotlin.collections.a_2.G(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeNode.setModifier
            ComposerUtils.update(composer, columnModifier, setModifier)
            val modeLabel = AudioPlayer.modeLabel(mode)
            val hintText = hint
            val blank = hintText.isBlank()
            // The three pieces passed here are a fixed prefix, the mode label, and a suffix. The
            // suffix is StringHelpers.concat of " - " and the hint when the hint is not blank; a
            // blank or whitespace-only hint passes an empty string instead.
            val title = kotlin.collections.a_2.x(
                "复习方式：",
                modeLabel,
                if (!blank) StringHelpers.concat(" - ", hintText) else "",
            )
            val titleSize = ComposeScreens.sp(15)
            val titleWeight = FontStyle.medium
            // The title uses onSurface at 15 sp with medium weight. The lines below use
            // onSurfaceVariant at 13 sp.
            TextKt.Text(
                title,
                null,
                (composer.consume(LocalAppColors.local) as ThemeColors).onSurface,
                titleSize,
                titleWeight,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                199680,
                0,
                131026,
            )
            SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, 4f))
            val rowArrangement = Arrangement.start
            val rowAlignment = Alignment.centerVertically
            // Each row uses start arrangement and vertical centring, so the bullet and its text
            // share one centre line. The row node is opened the same way as the column and closed
            // right after its Text.
            val rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocalMap = composer.currentCompositionLocalMap()
            val rowModifier = BoxLayoutKt.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            ComposerUtils.update(composer, rowPolicy, setMeasurePolicy)
            ComposerUtils.update(composer, rowLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                kotlin.collections.a_2.G(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            ComposerUtils.update(composer, rowModifier, setModifier)
            // bulletSize and bulletGap are reused by both detail rows, so their bullets match this
            // one.
            val bulletSize = 6f
            val bulletModifier = androidx.compose.foundation.layout.c_2.i(modifier, bulletSize)
            val bulletColor = (composer.consume(LocalAppColors.local) as ThemeColors).primary
            val bulletShape = ShapeKt.circle
            // The bullet is a Box with no content. Its modifier is given the size, the theme's
            // primary colour and a circle shape.
            BoxKt.Box(
                androidx.compose.foundation.a_2.a(bulletModifier, bulletColor, bulletShape),
                composer,
                0,
            )
            val bulletGap = 8f
            SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.l(modifier, bulletGap))
            // SPOT leaves out the round prefix before the correct count; every other mode,
            // including unknown ones, shows it.
            val roundLabel = if (mode == "SPOT") "" else "首轮"
            val wordCount = words.size
            val accuracyArgs = Arrays.copyOf(arrayOf(accuracy), 1)
            // Formats with one decimal and a minimum width of two, in the default locale. For
            // example, 87.46 becomes 87.5 and 5.0 becomes 5.0.
            val accuracyText = java.lang.String.format("%2.1f", *accuracyArgs)
            // The word count comes from words.size, while correctCount is printed as passed in. An
            // empty list therefore shows 0 words whatever correctCount holds.
            val summary = "${wordCount}\u4e2a\u5355\u8bcd \u00b7 " +
                    "${roundLabel}\u6b63\u786e${correctCount}\u4e2a \u00b7 \u6b63\u786e\u7387" +
                    "${accuracyText}%"
            val summarySize = ComposeScreens.sp(13)
            TextKt.Text(
                summary,
                null,
                (composer.consume(LocalAppColors.local) as ThemeColors).onSurfaceVariant,
                summarySize,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                3072,
                0,
                131058,
            )
            // Closes the summary row; the column is still open.
            composer.end(true)
            // The detail rows sit inside one replace group that is opened for every mode. Their
            // presence can then change with mode inside that group, apart from the column's other
            // children.
            composer.startReplaceGroup(1329503598)
            // Only these modes show the time range and study time rows.
            val showDetails = when (mode) {
                "REVIEW", "SELECT", "PX" -> true
                else -> false
            }
            if (showDetails) {
                val rowGap = 2f
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, rowGap))
                // The period row repeats the summary row's node setup with its own key hash and
                // local map reads.
                val periodRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
                val periodKeyHash = composer.compoundKeyHash
                val periodLocalMap = composer.currentCompositionLocalMap()
                val periodRowModifier = BoxLayoutKt.materialize(composer, modifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposerUtils.update(composer, periodRowPolicy, setMeasurePolicy)
                ComposerUtils.update(composer, periodLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != periodKeyHash) {
                    kotlin.collections.a_2.G(periodKeyHash, composer, periodKeyHash, setKeyHash)
                }
                ComposerUtils.update(composer, periodRowModifier, setModifier)
                BoxKt.Box(
                    androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.c_2.i(modifier, bulletSize),
                        (composer.consume(LocalAppColors.local) as ThemeColors).primary,
                        bulletShape,
                    ),
                    composer,
                    0,
                )
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.l(modifier, bulletGap))
                // duration goes through AudioPlayer.formatDuration, while startDate and endDate
                // are shown as the given strings.
                val durationText = AudioPlayer.formatDuration(duration)
                // stringBuilderOf receives the fixed connecting words interleaved with the two
                // dates, and the duration text is appended last.
                val period = LayoutHelpers.stringBuilderOf(
                    "从 ",
                    startDate,
                    " 至 ",
                    endDate,
                    " ，用时 ",
                ).append(durationText)
                    .toString()
                val periodSize = ComposeScreens.sp(13)
                TextKt.Text(
                    period,
                    null,
                    (composer.consume(LocalAppColors.local) as ThemeColors).onSurfaceVariant,
                    periodSize,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    3072,
                    0,
                    131058,
                )
                // Closes the period row. The study row opens next as a sibling inside the same
                // group.
                composer.end(true)
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.d(modifier, rowGap))
                val studyRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
                val studyKeyHash = composer.compoundKeyHash
                val studyLocalMap = composer.currentCompositionLocalMap()
                val studyRowModifier = BoxLayoutKt.materialize(composer, modifier)
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(factory) else composer.useNode()
                ComposerUtils.update(composer, studyRowPolicy, setMeasurePolicy)
                ComposerUtils.update(composer, studyLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != studyKeyHash) {
                    kotlin.collections.a_2.G(studyKeyHash, composer, studyKeyHash, setKeyHash)
                }
                ComposerUtils.update(composer, studyRowModifier, setModifier)
                BoxKt.Box(
                    androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.c_2.i(modifier, bulletSize),
                        (composer.consume(LocalAppColors.local) as ThemeColors).primary,
                        bulletShape,
                    ),
                    composer,
                    0,
                )
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.l(modifier, bulletGap))
                // Study time uses the same formatter as duration, so both rows show times in one
                // style.
                val studyTimeText = AudioPlayer.formatDuration(studyTimeMillis)
                val avgFormat = "%.1f"
                val avgArgs = Arrays.copyOf(arrayOf(avgSeconds), 1)
                // avgSeconds is printed with one decimal in the default locale, so 4.56 shows as
                // 4.6 and 12.0 as 12.0. A locale with a decimal comma prints 4,6.
                val avgText = java.lang.String.format(avgFormat, *avgArgs)
                val studyText = "有效学习时间约 $studyTimeText · 平均用时 ${avgText}秒"
                val studySize = ComposeScreens.sp(13)
                TextKt.Text(
                    studyText,
                    null,
                    (composer.consume(LocalAppColors.local) as ThemeColors).onSurfaceVariant,
                    studySize,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    3072,
                    0,
                    131058,
                )
                // Closes the study row.
                composer.end(true)
            }
            // Ends the detail group and then the column. Swapping these two would close the column
            // while the group is still open.
            composer.end(false)
            composer.end(true)
        }
    }
}
