/*
 * Renders one of five review-screen blocks from a single list, choosing the block by kind and
 * casting items to the element type that block expects. Kind 0 lays out a table of word answers
 * with a header row and colours that depend on each answer. Kind 2 turns each group of review
 * attempts into statistics for ReviewSummaryCard. Kinds 1 and 3 only map their entries to words
 * for ProgressScreenKt.a or QueryScreens.a, and any other kind lists plain strings through
 * ColorTagText.a. The instance keeps no state beyond kind and items, so each call works only from
 * those fields and its three arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // RowScopeInstance is internal to compose foundation-layout
package app.ui.actions

import Q.*
import x.a
import O.m2_2
import app.db.entity.HistoryEntity
import app.db.entity.ReviewEntity
import app.dialogs.WordDialogs
import app.audio2.ColorTagText
import app.audio2.StorageUtils
import app.progress.charts.ProgressScreenKt
import app.progress.charts.StudentWordHistory
import app.query.ui.ComparatorByKey
import app.query.ui.QueryScreens
import app.query.ui.ReviewSummaryCard
import app.playback.AudioPlayer
import com.example.qiantu.models.WordSpot

// Composable content for the review screens; kind selects which block is rendered from items.
class ReviewContentRenderer(
    @JvmField val kind: Int,
    @JvmField val items: List<Any?>
) : Function3<Any, Any, Any, Any> {
    /**
     * The three arguments arrive untyped to satisfy Function3, so they are cast here; the result
     * is always Unit. cardScope is never read, so each block can use any scope.
     */
    override fun invoke(
        cardScope: Any,
        composerArg: Any,
        changedArg: Any
    ): Any {
        // A composer of another type, or a changed argument that is not a Number, makes these
        // casts throw ClassCastException before anything is emitted.
        val composer = composerArg as Q.q_2
        val composerChanged = (changedArg as Number).toInt()
        // Only 0 to 3 have their own blocks; any other value, negative ones included, falls
        // through to the string-list block at the end.
        when (kind) {
        0 -> @Suppress("UNCHECKED_CAST") run {
            // The list cast is unchecked because of generic erasure, so an element of the wrong
            // type fails only when the loop below reads it, not here.
            val rows = items as List<WordSpot>
            // Each block runs its body only when the changed bits masked with 0x51 differ from
            // 0x10 or composer.x() returns false; otherwise composer.N() is the only call it
            // makes.
            if ((composerChanged and 0x51) != 0x10 || !composer.x()) {
                val modifier = c0.m_2.a
                val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, 12f)
                val arrangement = x.i_2.c
                val alignment = c0.c_2.m
                val localMap0 = x.s_2.a(arrangement, alignment, composer, 0)
                val localInt1 = composer.P
                val localCompositionLocalMap2 = composer.m()
                val materialized3 = c0.a_2.c(composer, paddedModifier)
                val lbd5 = B0.k_2.b
                composer.W()
                if (composer.O) composer.l(lbd5) else composer.g0()
                Q.c_2.q(composer, localMap0, B0.k_2.f)
                Q.c_2.q(composer, localCompositionLocalMap2, B0.k_2.e)
                val pbd10 = B0.k_2.g
                if (composer.O || composer.H() != localInt1) {
                    kotlin.collections.a_2.G(localInt1, composer, localInt1, pbd10)
                }
                Q.c_2.q(composer, materialized3, B0.k_2.d)
                val localModifier17 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val cl18 = (composer.k(O.L.a) as O.J_2).r
                val localShape19 = F.f_2.a(6f)
                val myModifier21 = androidx.compose.foundation.a_2.a(localModifier17, cl18, localShape19)
                val modifier22 = androidx.compose.foundation.layout.a_2.k(myModifier21, 8f, 8f)
                val localMap23 = x.V_2.a(x.i_2.g, c0.c_2.j, composer, 6)
                val localInt24 = composer.P
                val localCompositionLocalMap25 = composer.m()
                val materialized26 = c0.a_2.c(composer, modifier22)
                composer.W()
                if (composer.O) composer.l(lbd5) else composer.g0()
                Q.c_2.q(composer, localMap23, B0.k_2.f)
                Q.c_2.q(composer, localCompositionLocalMap25, B0.k_2.e)
                if (composer.O || composer.H() != localInt24) {
                    kotlin.collections.a_2.G(localInt24, composer, localInt24, pbd10)
                }
                Q.c_2.q(composer, materialized26, B0.k_2.d)
                val boxScope32 = androidx.compose.foundation.layout.RowScopeInstance
                // The header weights 1.0, 1.3 and 1.3 match the weights given to the word,
                // correct-answer and answer cells in each row, so the header labels line up over
                // their columns.
                val localModifier33 = boxScope32.a(modifier, 1.0f, true)
                // The three labels are fixed string literals, one for each column, passed to
                // WordDialogs.u in the same left-to-right order as the row cells.
                WordDialogs.u("\u5355\u8bcd", localModifier33, composer, 6)
                val localModifier35 = boxScope32.a(modifier, 1.3f, true)
                WordDialogs.u("\u6b63\u786e\u7b54\u6848", localModifier35, composer, 6)
                val localModifier37 = boxScope32.a(modifier, 1.3f, true)
                WordDialogs.u("\u4f60\u7684\u7b54\u6848", localModifier37, composer, 6)
                composer.p(true)
                val localModifier39 = androidx.compose.foundation.layout.c_2.d(modifier, 4f)
                x.c_2.b(composer, localModifier39)
                val localModifier41 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val myParams = Y0.r_2.q(composer)
                val localModifier46 = Y0.r_2.s(localModifier41, myParams, true)
                val localMap48 = x.s_2.a(arrangement, alignment, composer, 0)
                val localInt49 = composer.P
                val localCompositionLocalMap50 = composer.m()
                val materialized51 = c0.a_2.c(composer, localModifier46)
                composer.W()
                if (composer.O) composer.l(lbd5) else composer.g0()
                Q.c_2.q(composer, localMap48, B0.k_2.f)
                Q.c_2.q(composer, localCompositionLocalMap50, B0.k_2.e)
                if (composer.O || composer.H() != localInt49) {
                    kotlin.collections.a_2.G(localInt49, composer, localInt49, pbd10)
                }
                Q.c_2.q(composer, materialized51, B0.k_2.d)
                composer.S(-405679095)
                // Emits one row per WordSpot in list order; an empty list leaves only the header
                // row and the spacer.
                for (spot in rows) {
                    // An answer counts as correct only on exact string equality between the
                    // selected and correct translations, so brackets or spacing that differ make
                    // it wrong even though both are shown through stripBracketedText.
                    val correct = spot.transSelect == spot.transCorrect
                    val itemModifier56 = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val itemPaddedModifier57 = androidx.compose.foundation.layout.a_2.k(itemModifier56, 8f, 6f)
                    val localMap62 = x.V_2.a(x.i_2.g, c0.c_2.k, composer, 54)
                    val localInt63 = composer.P
                    val localCompositionLocalMap64 = composer.m()
                    val materialized65 = c0.a_2.c(composer, itemPaddedModifier57)
                    val lbd66 = B0.k_2.b
                    composer.W()
                    if (composer.O) composer.l(lbd66) else composer.g0()
                    Q.c_2.q(composer, localMap62, B0.k_2.f)
                    Q.c_2.q(composer, localCompositionLocalMap64, B0.k_2.e)
                    if (composer.O || composer.H() != localInt63) {
                        kotlin.collections.a_2.G(localInt63, composer, localInt63, B0.k_2.g)
                    }
                    Q.c_2.q(composer, materialized65, B0.k_2.d)
                    val word = spot.word
                    // The word cell takes weight 1.0 of the row and uses font size 15 with a fixed
                    // weight.
                    val wordModifier69 = boxScope32.a(modifier, 1.0f, true)
                    val wordFontSize70 = t0.c_2.A(15)
                    val wordFontStyle71 = Q0.k_2.n
                    m2_2.b(
                        word, wordModifier69, O.S_2.m(composer).q, wordFontSize70, wordFontStyle71,
                        null, 0L, null, 0L, 0, false, 1, 0, null, composer, 199680, 3072, 122832
                    )
                    // The correct translation is shown with its bracketed parts removed by
                    // StorageUtils.stripBracketedText and is drawn in theme colour s.
                    val displayText75 = StorageUtils.stripBracketedText(spot.transCorrect)
                    val modifier77 = boxScope32.a(modifier, 1.3f, true)
                    val fontSize78 = t0.c_2.A(13)
                    m2_2.b(
                        displayText75, modifier77, O.S_2.m(composer).s, fontSize78, null,
                        null, 0L, X0.k_2(3), 0L, 0, false, 1, 0, null, composer, 3072, 3072, 122352
                    )
                    // The third cell is a nested row with the same 1.3 weight, so the answer text
                    // and its mark share that column.
                    val itemModifier82 = boxScope32.a(modifier, 1.3f, true)
                    val localMap84 = x.V_2.a(x.i_2.e, c0.c_2.k, composer, 54)
                    val localInt85 = composer.P
                    val localCompositionLocalMap86 = composer.m()
                    val materialized87 = c0.a_2.c(composer, itemModifier82)
                    composer.W()
                    if (composer.O) composer.l(lbd66) else composer.g0()
                    Q.c_2.q(composer, localMap84, B0.k_2.f)
                    Q.c_2.q(composer, localCompositionLocalMap86, B0.k_2.e)
                    if (composer.O || composer.H() != localInt85) {
                        kotlin.collections.a_2.G(localInt85, composer, localInt85, B0.k_2.g)
                    }
                    Q.c_2.q(composer, materialized87, B0.k_2.d)
                    // An empty selection counts as unanswered and shows a fixed placeholder
                    // literal instead of an empty cell; any other selection is shown through
                    // stripBracketedText like the correct answer.
                    val displayText90 = if (spot.transSelect.isEmpty()) "\u672a\u4f5c\u7b54" else StorageUtils.stripBracketedText(spot.transSelect)
                    val fontSize92 = t0.c_2.A(13)
                    // The colour has three cases: correct uses theme colour a, unanswered uses s
                    // (the same colour as the correct-answer column), and a wrong answer uses w.
                    // Each branch reads its colour inside its own S/p(false) pair with a distinct
                    // key.
                    val cl96: Long
                    if (correct) {
                        composer.S(1986685947)
                        val cl94 = O.S_2.m(composer).a
                        composer.p(false)
                        cl96 = cl94
                    } else {
                        val cl99: Long
                        if (spot.transSelect.isEmpty()) {
                            composer.S(1986689508)
                            val cl97 = O.S_2.m(composer).s
                            composer.p(false)
                            cl99 = cl97
                        } else {
                            composer.S(1986692313)
                            val cl100 = O.S_2.m(composer).w
                            composer.p(false)
                            cl99 = cl100
                        }
                        cl96 = cl99
                    }
                    // Inside the nested answer cell, the text takes weight 1.0 and the mark after
                    // the spacer takes only its own width.
                    val modifier102 = boxScope32.a(modifier, 1.0f, true)
                    m2_2.b(
                        displayText90, modifier102, cl96, fontSize92, null,
                        null, 0L, X0.k_2(3), 0L, 0, false, 1, 0, null, composer, 3072, 3072, 122352
                    )
                    val localModifier107 = androidx.compose.foundation.layout.c_2.l(modifier, 2f)
                    x.c_2.b(composer, localModifier107)
                    // The mark is one of two fixed glyphs for correct or wrong, and an empty
                    // string for unanswered. Example: with a correct answer of "A", selection "A"
                    // gives the first glyph, "B" gives the second, and "" gives no mark.
                    val iconText109 = if (correct) "\u2713" else if (spot.transSelect.isEmpty()) "" else "\u2717"
                    val fontSize264 = t0.c_2.A(16)
                    val fontStyle111 = Q0.k_2.p
                    // The mark has only two colour cases; an unanswered row falls into the w
                    // branch, but its empty text draws nothing.
                    val cl266: Long
                    if (correct) {
                        composer.S(1986714427)
                        val cl112 = O.S_2.m(composer).a
                        composer.p(false)
                        cl266 = cl112
                    } else {
                        composer.S(1986715673)
                        val cl267 = O.S_2.m(composer).w
                        composer.p(false)
                        cl266 = cl267
                    }
                    m2_2.b(
                        iconText109, null, cl266, fontSize264, fontStyle111,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026
                    )
                    // The two p(true) calls close the nested answer cell and then the row opened
                    // at the top of this loop body, in that order.
                    composer.p(true)
                    composer.p(true)
                    composer.S(-405577813)
                    // A divider follows each row except the last element, so a table of n rows
                    // gets n - 1 dividers when all rows differ.
                    if (spot != rows.last()) {
                        val modifier266 = c0.m_2.a
                        val dividerModifier267 = androidx.compose.foundation.layout.a_2.l(modifier266, 0f, 2f, 1)
                        val cl269 = O.S_2.m(composer).B
                        O.S_2.d(dividerModifier267, 0.5f, cl269, composer, 54, 0)
                    }
                    composer.p(false)
                }
                A.E_2.A(composer, false, true, true)
            } else {
                composer.N()
            }
        }
        1 -> @Suppress("UNCHECKED_CAST") run {
            // The history entries are reduced to their word fields in list order; nothing else
            // from StudentWordHistory reaches ProgressScreenKt.a.
            val historyItems = items as List<StudentWordHistory>
            if ((composerChanged and 0x51) != 0x10 || !composer.x()) {
                val words = historyItems.map { item: StudentWordHistory -> item.word }
                ProgressScreenKt.a(words, composer, 8)
            } else {
                composer.N()
            }
        }
        2 -> @Suppress("UNCHECKED_CAST") run {
            // Each entry is one group of attempts. The key's first element becomes the card header
            // and its second the lesson title, and each group produces one summary card.
            val summaryItems = items as List<Map.Entry<Pair<String, String>, List<ReviewEntity>>>
            if ((composerChanged and 0x51) != 0x10 || !composer.x()) {
                val localModifier147 = androidx.compose.foundation.layout.c_2.c(c0.m_2.a, 1.0f)
                val paddedModifier148 = androidx.compose.foundation.layout.a_2.k(localModifier147, 16f, 8f)
                val content = x.i_2.g(8f)
                val localMap151 = x.s_2.a(content, c0.c_2.m, composer, 6)
                val localInt152 = composer.P
                val localCompositionLocalMap153 = composer.m()
                val materialized154 = c0.a_2.c(composer, paddedModifier148)
                val lbd156 = B0.k_2.b
                composer.W()
                if (composer.O) composer.l(lbd156) else composer.g0()
                Q.c_2.q(composer, localMap151, B0.k_2.f)
                Q.c_2.q(composer, localCompositionLocalMap153, B0.k_2.e)
                val pbd158 = B0.k_2.g
                if (composer.O || composer.H() != localInt152) {
                    kotlin.collections.a_2.G(localInt152, composer, localInt152, pbd158)
                }
                Q.c_2.q(composer, materialized154, B0.k_2.d)
                composer.S(-1686136581)
                // Emits one card per entry in the order the entries come; an empty list leaves
                // only the outer column.
                for (entry160 in summaryItems) {
                    val groupKey162 = entry160.key
                    val attemptSummaries164 = entry160.value
                    val stuName166 = groupKey162.first
                    val lessonTitle168 = groupKey162.second
                    // Every statistic below reads this sorted copy. The attempt taken as the
                    // session start is simply the first element under ComparatorByKey(1), while
                    // the end attempt is picked separately by the largest startTsp.
                    val sorted170 = attemptSummaries164.sortedWith(ComparatorByKey(1))
                    val headerText176 = stuName166
                    headerText176.isBlank()
                    val recentAttempt181 = sorted170.firstOrNull()
                    val latestAttempt185 = sorted170.maxByOrNull { it.startTsp }
                    // Session length in seconds, from the first start to the end of the latest attempt
                    val totalReviewSeconds197 = if (recentAttempt181 != null && latestAttempt185 != null) {
                        // Example: with a first startTsp of 1,000,000 and a latest attempt at
                        // 1,060,000 that took 20 seconds, the span is (1,060,000 + 20,000 -
                        // 1,000,000) / 1000 = 80 seconds. An empty group gives 0.
                        val sessionStartTime193 = recentAttempt181.startTsp
                        (latestAttempt185.startTsp + (latestAttempt185.spendSeconds * 1000).toLong() - sessionStartTime193) / 1000
                    } else {
                        0L
                    }
                    headerText176.isBlank()
                    // The sum of spendSeconds over all attempts; attempts that overlap in time are
                    // each counted in full.
                    val spentSeconds199 = sorted170.map { it.spendSeconds }.sum().toLong()
                    headerText176.isBlank()
                    // The smaller of summed time and session span. Example: spends of 20, 30 and
                    // 25 sum to 75, and with an 80-second span this gives 75. If the span were 60,
                    // it would give 60.
                    val effectiveSeconds201 = minOf(spentSeconds199, totalReviewSeconds197)
                    headerText176.isBlank()
                    // Median time spent per attempt
                    val medianCost211 = if (sorted170.isNotEmpty()) {
                        // Sorting the costs is what makes the middle index the median. Example:
                        // [40, 10, 30, 20] sorts to [10, 20, 30, 40], an even size, so the result
                        // is (20 + 30) / 2 = 25.0; [12, 5, 9] gives 9.0. An empty group gives 0.0.
                        val costs = sorted170.map { it.spendSeconds.toDouble() }.sorted()
                        if (costs.size % 2 == 0) {
                            (costs[costs.size / 2 - 1] + costs[costs.size / 2]) / 2
                        } else {
                            costs[costs.size / 2]
                        }
                    } else {
                        0.0
                    }
                    // Labels come from AudioPlayer.N on the start timestamp and on the end
                    // timestamp (start plus spendSeconds times 1000); either label is empty when
                    // the group has no attempts.
                    val sessionStartLabel234 = if (recentAttempt181 != null) AudioPlayer.N(recentAttempt181.startTsp) else ""
                    val sessionEndLabel236 = if (latestAttempt185 != null) {
                        AudioPlayer.N(latestAttempt185.startTsp + latestAttempt185.spendSeconds.toLong() * 1000L)
                    } else {
                        ""
                    }
                    // For each word, the attempt with the fewest turns counts
                    val wordList240 = sorted170.groupBy { it.word }.mapValues { (_, wordAttempts) ->
                        wordAttempts.minByOrNull { it.turns }!!
                    }.values.toList()
                    // Counts words, not attempts, because wordList240 holds one attempt per word.
                    // Only an isright value of exactly 1 counts as right. The !! above cannot
                    // throw, since every groupBy group has at least one element. When two attempts
                    // tie on turns, minByOrNull keeps the one that comes first in sorted order.
                    val rightCount242 = wordList240.count { it.isright == 1 }
                    // An empty word list returns 0.0 instead of dividing by zero. Example: 3 right
                    // out of 4 words gives 3 * 100.0 / 4 = 75.0.
                    val accuracyPercent244 = if (wordList240.isEmpty()) {
                        0.0
                    } else {
                        rightCount242 * 100.0 / wordList240.size
                    }
                    val summaryCardShape256 = F.f_2.a(12f)
                    val summaryCardColor258 = (composer.k(O.L.a) as O.J_2).r
                    val summaryCardColors260 = O.S_2.j(summaryCardColor258, composer, 0)
                    val summaryCardElevation263 = O.S_2.k(2f, 0f, composer, 62)
                    val summaryCardModifier266 = androidx.compose.foundation.layout.c_2.c(c0.m_2.a, 1.0f)
                    // Every value computed for this group goes into one ReviewSummaryCard, which
                    // Y.p_2.e wraps with a fixed key so it can be passed as the card's content.
                    val summaryCardContent271 = Y.p_2.e(
                        2061573198, ReviewSummaryCard(
                            lessonTitle168, headerText176, wordList240,
                            rightCount242, accuracyPercent244, sessionStartLabel234,
                            sessionEndLabel236, totalReviewSeconds197, effectiveSeconds201,
                            medianCost211
                        ), composer
                    )
                    // The card fills the width, with corner size 12, a colour read from the local
                    // at O.L.a, and elevation 2.
                    O.S_2.b(
                        summaryCardModifier266, summaryCardShape256, summaryCardColors260, summaryCardElevation263, null,
                        summaryCardContent271, composer, 196614, 16
                    )
                }
                composer.p(false)
                composer.p(true)
            } else {
                composer.N()
            }
        }
        3 -> @Suppress("UNCHECKED_CAST") run {
            val wrongWordItems = items as List<HistoryEntity>
            if ((composerChanged and 0x51) != 0x10 || !composer.x()) {
                // Only the word of each HistoryEntity is passed on, in list order, and duplicates
                // are kept.
                val words279 = wrongWordItems.map { item2 -> item2.word }
                QueryScreens.a(words279, composer, 8)
            } else {
                composer.N()
            }
        }
        else -> @Suppress("UNCHECKED_CAST") run {
            // The fallback block treats items as strings; each one goes to ColorTagText.a with
            // sizes 14 and 26.
            val contentItems = items as List<String>
            if ((composerChanged and 0x51) != 0x10 || !composer.x()) {
                val localModifier286 = c0.m_2.a
                val scrollState288 = Y0.r_2.q(composer)
                val localModifier289 = androidx.compose.foundation.layout.a_2.j(localModifier286, 12f)
                val localModifier291 = Y0.r_2.s(localModifier289, scrollState288, true)
                val localMap293 = x.s_2.a(x.i_2.c, c0.c_2.m, composer, 0)
                val localInt294 = composer.P
                val localCompositionLocalMap295 = composer.m()
                val materialized296 = c0.a_2.c(composer, localModifier291)
                val lbd298 = B0.k_2.b
                composer.W()
                if (composer.O) composer.l(lbd298) else composer.g0()
                Q.c_2.q(composer, localMap293, B0.k_2.f)
                Q.c_2.q(composer, localCompositionLocalMap295, B0.k_2.e)
                val pbd300 = B0.k_2.g
                if (composer.O || composer.H() != localInt294) {
                    kotlin.collections.a_2.G(localInt294, composer, localInt294, pbd300)
                }
                Q.c_2.q(composer, materialized296, B0.k_2.d)
                composer.S(724190304)
                // The index is tracked only to tell the last item apart from the others.
                for ((index302, text306) in contentItems.withIndex()) {
                    ColorTagText.a(text306, t0.c_2.A(14), t0.c_2.A(26), null, composer, 432)
                    composer.S(724196583)
                    // A divider is drawn between items but not after the last one. An empty list
                    // has lastIndex -1 and emits no items, and a single item gets no divider.
                    if (index302 < contentItems.lastIndex) {
                        val localModifier310 = c0.m_2.a
                        val dividerModifier311 = androidx.compose.foundation.layout.a_2.l(localModifier310, 0f, 8f, 1)
                        val cl313 = (composer.k(O.L.a) as O.J_2).A
                        O.S_2.d(dividerModifier311, 1f, cl313, composer, 54, 0)
                    }
                    composer.p(false)
                }
                composer.p(false)
                composer.p(true)
            } else {
                composer.N()
            }
        }
    }
        // The result is always Unit, whichever block ran or was passed over.
        return Unit
}
}
