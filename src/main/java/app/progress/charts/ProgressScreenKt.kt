/*
 * Builds three composables from raw composer calls. drawWrappedWords breaks a word list into rows
 * by measured chip width and emits each row of chips, caching the row split in a composer slot.
 * HeaderSurface draws a card around HeaderSurfaceContent and skips its body when both counts
 * report no change. ProgressHistoryScreen obtains a ProgressViewModel, reads its history and
 * loading flows, derives six-character prefixes, filters and groups the logs, and hands them to
 * WordHistoryContent. Each function ends by attaching a restart object that replays it with its
 * arguments.
 */
package app.progress.charts

import C0.L0_2
import M0.M
import M0.O_2
import O.J_2
import O.L
import O.S_2
import O.V0_2
import O.m2_2
import Q.K_2
import Q.d0_2
import Q.*
import app.ui.screens.ScreenContentLambda2
import com.example.qiantu.progress.ProgressViewModel
import androidx.lifecycle.ViewModel
import stdlib.CollectionsKt
import kotlin.coroutines.EmptyCoroutineContext
import stdlib.StringsKt
import Y0.f0
import y1.e
import kotlinx.coroutines.CoroutineScope

/**
 * Words are measured with textStyle, and each chip adds 20 for its horizontal padding. Chips are
 * packed greedily into rows no wider than maxWidthPx.
 */
fun drawWrappedWords(words: ArrayList<String>, composer: Q.q_2, changed: Int) {
    composer.U(-737190660)
    val measurer = a.b_2.X(composer)
    val textStyle = O_2(0L, t0.c_2.A(14), Q0.k_2.o, null, 0L, 0, 0L, 16777209)
    val densityLocal = L0_2.h
    val density = composer.k(densityLocal) as Y0.c_2
    val modifierRoot = c0.m_2.a
    val fillWidth = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
    val chipGap = 8f
    val columnModifier = androidx.compose.foundation.layout.a_2.k(fillWidth, 16f, chipGap)
    val columnPolicy = x.s_2.a(x.i_2.c, c0.c_2.m, composer, 0)
    val columnKeyHash = composer.P
    val columnLocals = composer.m()
    val columnMaterialized = c0.a_2.c(composer, columnModifier)
    val columnFactory = B0.k_2.b
    // The column node goes through the same begin, branch and set sequence used later for every
    // row and chip box. After the branch, the policy, locals, key hash and materialized modifier
    // computed just above are written in that order.
    composer.W()
    if (composer.O) {
        composer.l(columnFactory)
    } else {
        composer.g0()
    }
    Q.c_2.q(composer, columnPolicy, B0.k_2.f)
    Q.c_2.q(composer, columnLocals, B0.k_2.e)
    val columnSetHash = B0.k_2.g
    if (composer.O || composer.H() != columnKeyHash) {
        kotlin.collections.a_2.G(columnKeyHash, composer, columnKeyHash, columnSetHash)
    }
    Q.c_2.q(composer, columnMaterialized, B0.k_2.d)
    composer.k(densityLocal)
    // The width limit is a fixed 288, not read from layout constraints, so wrapping does not
    // follow the actual available width.
    val maxWidthPx = 320f - 32
    composer.S(1010143170)
    // The cached rows are recomputed when the words list or the width limit reports a change, or
    // when the slot is still empty.
    val inputsChanged = composer.g(words) or composer.d(maxWidthPx)
    var linesSlot = composer.H()
    // Split the words into rows that fit the available width; recomputed only when the inputs change
    if (inputsChanged || linesSlot === Q.m_2.a) {
        val lines = ArrayList<List<String>>()
        linesSlot = lines
        val currentLine = ArrayList<String>()
        val noGap = 0f
        var currentWidth = noGap

        for (word in words) {
            // Chip width is the text width taken from the high 32 bits of the measurement, passed
            // through density.f0, plus 10 on each side to match the chip's horizontal padding.
            val chipWidth = density.f0((M.a(measurer, M0.g_2(word), textStyle).c shr 32).toInt()) + 10f * 2
            // The gap is added only between chips. With the 288 limit and chips of 100, the
            // running width goes 100, then 208, then 316, which starts a new row at 100.
            val gap = if (currentLine.isEmpty()) noGap else chipGap
            currentWidth += chipWidth + gap

            // The non-empty check keeps a single chip wider than the limit on a row of its own,
            // instead of producing an empty row.
            if (currentWidth > maxWidthPx && currentLine.isNotEmpty()) {
                lines.add(currentLine.toList())
                currentLine.clear()
                currentLine.add(word)
                currentWidth = chipWidth
            } else {
                currentLine.add(word)
            }
        }
        // Flushes the last row; an empty words list yields no rows.
        if (currentLine.isNotEmpty()) {
            lines.add(currentLine.toList())
        }
        // Storing the rows in the slot lets later compositions reuse them while the inputs stay
        // unchanged.
        composer.d0(linesSlot)
    }
    @Suppress("UNCHECKED_CAST")
    val lines = linesSlot as List<List<String>>
    composer.p(false)
    composer.S(1010180112)
    // Each row repeats the node setup with x.i_2.g(chipGap) in its policy, then emits one box per
    // word holding that word's text at size 14.
    for (line in lines) {
        val rowPolicy = x.V_2.a(x.i_2.g(chipGap), c0.c_2.k, composer, 54)
        val rowKeyHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = c0.a_2.c(composer, modifierRoot)
        val rowFactory = B0.k_2.b
        composer.W()
        if (composer.O) {
            composer.l(rowFactory)
        } else {
            composer.g0()
        }
        Q.c_2.q(composer, rowPolicy, B0.k_2.f)
        Q.c_2.q(composer, rowLocals, B0.k_2.e)
        val rowSetHash = B0.k_2.g
        if (composer.O || composer.H() != rowKeyHash) {
            kotlin.collections.a_2.G(rowKeyHash, composer, rowKeyHash, rowSetHash)
        }
        Q.c_2.q(composer, rowMaterialized, B0.k_2.d)
        composer.S(-437009202)
        for (word in line) {
            val chipModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.a_2.a(modifierRoot, j0.D_2.d(4291620556L), F.f_2.a(6f)),
                10f,
                4f
            )
            val boxPolicy = x.n_2.d(c0.c_2.a, false)
            val boxKeyHash = composer.P
            val boxLocals = composer.m()
            val boxMaterialized = c0.a_2.c(composer, chipModifier)
            val boxFactory = B0.k_2.b
            composer.W()
            if (composer.O) {
                composer.l(boxFactory)
            } else {
                composer.g0()
            }
            Q.c_2.q(composer, boxPolicy, B0.k_2.f)
            Q.c_2.q(composer, boxLocals, B0.k_2.e)
            val boxSetHash = B0.k_2.g
            if (composer.O || composer.H() != boxKeyHash) {
                kotlin.collections.a_2.G(boxKeyHash, composer, boxKeyHash, boxSetHash)
            }
            Q.c_2.q(composer, boxMaterialized, B0.k_2.d)
            val fontSize = t0.c_2.A(14)
            m2_2.b(
                word, null, (composer.k(L.a) as J_2).q, fontSize, Q0.k_2.o, null, 0L, null, 0L, 0, false, 0, 0,
                null, composer, 199680, 0, 131026
            )
            composer.p(true)
        }
        composer.p(false)
        composer.p(true)
        x.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifierRoot, 6f))
    }
    // When a restart scope is returned, a WrappedWordsRestart holding words and changed is
    // attached so the function can be replayed.
    val restartScope = A.E_2.l(composer, false, true)
    if (restartScope != null) {
        restartScope.d = WrappedWordsRestart(words, changed, 0)
    }
}

fun HeaderSurface(firstCount: Int, secondCount: Int, composer: Q.q_2, changed: Int) {
    composer.U(167741262)
    // Each count contributes 4 if composer.e reports a change for it and 2 otherwise; for the
    // second count these become 32 and 16. With both unchanged and no other masked bits set, the
    // value is 2 or 16, which is 18. Only then, and only if composer.x() also returns true, is the
    // body skipped.
    if ((((if (composer.e(firstCount)) 4 else 2) or changed or (if (composer.e(secondCount)) 32 else 16)) and 0x5b) == 18 &&
        composer.x()
    ) {
        composer.N()
    } else {
        val colors = S_2.j((composer.k(L.a) as J_2).a, composer, 0)
        val shape = F.f_2.a(20f)
        S_2.b(
            androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.c_2.c(c0.m_2.a, 1.0f),
                16f,
                8f
            ),
            shape,
            colors,
            null,
            null,
            Y.p_2.e(2037008576, HeaderSurfaceContent(secondCount, firstCount), composer),
            composer,
            196614,
            24
        )
    }
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.d = HeaderSurfaceRestart(firstCount, secondCount, changed)
    }
}

fun ProgressHistoryScreen(
    navController: androidx.navigation.u_2,
    studentId: Int,
    code: String,
    firstOption: Int,
    secondOption: Int,
    composer: Q.q_2,
    changed: Int
) {
    // Without a ViewModelStoreOwner the screen cannot obtain its view model, so composition fails
    // with this exception.
    val owner = A.E_2.u(composer, 1541309796, 1890788296, composer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val factory = a1.b_2.h(owner, composer)
    composer.T(1729797275)
    // Creation extras come from the owner when it is a y1.h_2; otherwise A1.a_2.b is used.
    val extras: A1.c_2 = if (owner is y1.h_2) owner.e() else A1.a_2.b
    val model: ViewModel = b3.r_2.E0(ProgressViewModel::class.java, owner, factory, extras, composer)
    composer.p(false)
    composer.p(false)
    val viewModel = model as ProgressViewModel
    val logs: d0_2<List<StudentWordHistory>> = Q.c_2.f(viewModel.selectedStudentHistory, composer)
    val isLoadingHistory: d0_2<Boolean> = Q.c_2.f(viewModel.isLoadingStudentHistory, composer)
    val scrollState = Y0.r_2.q(composer)
    // This slot pattern is used for the scope and for the states below. The slot is read, and only
    // when it holds the empty marker Q.m_2.a is the value created and stored, so later
    // compositions get the same object.
    var scopeSlot = composer.H()
    val emptySlot = Q.m_2.a
    if (scopeSlot === emptySlot) {
        scopeSlot = K_2.g(EmptyCoroutineContext, composer)
        composer.d0(scopeSlot)
    }
    val coroutineScope = scopeSlot as CoroutineScope
    composer.S(553159629)
    var prefixStateSlot = composer.H()
    if (prefixStateSlot === emptySlot) {
        prefixStateSlot = a0.t_2()
        composer.d0(prefixStateSlot)
    }
    val prefixState = prefixStateSlot as a0.t_2
    var filterSlot = A.E_2.m(composer, false, 553161711)
    if (filterSlot === emptySlot) {
        // The filter state starts at null, which the filter step below replaces with an empty
        // string.
        filterSlot = Q.c_2.k(null)
        composer.d0(filterSlot)
    }
    val filterQuery = filterSlot as d0_2<String?>
    composer.p(false)
    // studentId is passed together with the loading effect, in the same way sidButtons is passed
    // with the two effects that follow.
    K_2.d(
        composer,
        studentId,
        LoadStudentHistoryEffect(studentId, viewModel, code, firstOption, secondOption, logs, null)
    )

    // Compute SID buttons from logs and filter logs by filterQuery
    val logsForPrefixes = logs.value as List<*>
    composer.S(553177771)
    val logsChanged = composer.g(logsForPrefixes)
    var prefixesSlot = composer.H()
    if (logsChanged || prefixesSlot === emptySlot) {
        @Suppress("UNCHECKED_CAST")
        val entries = logs.value as List<StudentWordHistory>
        // Only dates of at least six characters give a prefix: "abcdefgh" yields "abcdef", while
        // "abc" is dropped.
        val prefixes = entries.mapNotNull { it.dates.takeIf { sid -> sid.length >= 6 }?.substring(0, 6) }
        prefixesSlot = CollectionsKt.z(CollectionsKt.h(prefixes))
        composer.d0(prefixesSlot)
    }
    @Suppress("UNCHECKED_CAST")
    val sidButtons = prefixesSlot as List<String>
    composer.p(false)
    // Both effects receive the freshly derived sidButtons, together with the filter state in one
    // case and the scroll state and coroutine scope in the other.
    K_2.d(composer, sidButtons, PrefixSelectionEffect(filterQuery, sidButtons, null, 0))
    K_2.d(composer, sidButtons, ChartAnimator(prefixState, sidButtons, coroutineScope, scrollState, 0))
    val logsForFilter = logs.value as List<*>
    val selectedPrefix = filterQuery.value as String?
    composer.S(553203467)
    val filterChanged = composer.g(logsForFilter) or composer.g(selectedPrefix)
    var filteredSlot = composer.H()
    // The filtered list is rebuilt when the logs list or the selected prefix changes. The lambda
    // reads filterQuery again at that moment rather than using selectedPrefix.
    if (filterChanged || filteredSlot === emptySlot) {
        @Suppress("UNCHECKED_CAST")
        val entries = logs.value as List<StudentWordHistory>
        filteredSlot = entries.filter { StringsKt.D(it.dates, (filterQuery.value as String?) ?: "") }
        composer.d0(filteredSlot)
    }
    @Suppress("UNCHECKED_CAST")
    val filteredLogs = filteredSlot as List<StudentWordHistory>
    composer.p(false)
    composer.S(553208429)
    val filteredChanged = composer.g(filteredLogs)
    var groupedSlot = composer.H()
    if (filteredChanged || groupedSlot === emptySlot) {
        // groupBy keeps keys in order of first appearance and keeps entries in list order within
        // each date.
        groupedSlot = filteredLogs.groupBy { it.dates }
        composer.d0(groupedSlot)
    }
    @Suppress("UNCHECKED_CAST")
    val groupedLogs = groupedSlot as Map<String, List<StudentWordHistory>>
    composer.p(false)
    val listState = z.s_2.a(composer)

    // Render UI
    V0_2.b(
        null,
        Y.p_2.e(-139276248, ScreenContentLambda2(code, viewModel, navController, 3), composer),
        null,
        null,
        null,
        0,
        (composer.k(L.a) as J_2).n,
        0L,
        null,
        Y.p_2.e(
            -177382541,
            WordHistoryContent(
                isLoadingHistory,
                logs,
                firstOption,
                secondOption,
                scrollState,
                listState,
                sidButtons,
                filterQuery,
                coroutineScope,
                prefixState,
                groupedLogs
            ),
            composer
        ),
        composer,
        805306416,
        445
    )
    // The restart object also captures viewModel, alongside the screen's own arguments and
    // changed.
    val restartScope = composer.r()
    if (restartScope != null) {
        restartScope.d = ProgressHistoryScreenRestart(
            navController,
            studentId,
            code,
            firstOption,
            secondOption,
            viewModel,
            changed
        )
    }
}
