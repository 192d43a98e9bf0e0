/*
 * Draws several unrelated composable bodies behind one four-argument function. caseIndex chooses
 * the body, and data and callback are cast to the types that body expects. Case 0 passes data to a
 * navigation destination call, together with a NavigationActionLambda built from an
 * AppNavigationViewModel. Cases 1 and 2 and the fallback each draw one list item. They read the
 * index from the second argument and may skip drawing through the changed-bits test; otherwise
 * they build the row for that element of data. Any caseIndex other than 0, 1 or 2 takes the
 * WordSet row branch. A data or callback of the wrong type fails with a ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE") // FillElement / LayoutWeightElement / HorizontalAlignElement are internal to compose foundation-layout
package app.ui.screens

import Q.*
import androidx.compose.foundation.layout.LayoutWeightElement
import com.example.qiantu.AppNavigationViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.models.StudentKb
import com.example.qiantu.models.WordCheck
import com.example.qiantu.models.WordSet
import app.screens.ScreenHelpers
import kotlin.ranges.coerceAtMost
import lambdas.ItemClickLambda
import lambdas.ItemContentLambda
import words.WordDialogs

/**
 * caseIndex is fixed at construction, so one instance always draws the same kind of body. data and
 * callback are stored untyped and are cast only when invoked.
 */
class ListItemLambda(
    @JvmField val caseIndex: Int,
    @JvmField val data: Any?,
    @JvmField val callback: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The four arguments arrive untyped and each branch casts them itself. A caller must pass the
     * types listed in that branch, or the cast throws before anything is drawn. Every branch
     * returns Unit.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any? = when (caseIndex) {
        0 -> run {
            arg1 as p.e_2
            arg2 as androidx.navigation.l_2
            val composer = arg3 as Q.q_2
            (arg4 as Number).toInt()
            // data must be an androidx.navigation.K_2 and callback an AppNavigationViewModel. The
            // view model is wrapped in NavigationActionLambda case 0 before it is passed on with
            // the composer and the constant 8.
            android.support.v4.media.session.b_2.k(
                data as androidx.navigation.K_2,
                NavigationActionLambda(0, callback as AppNavigationViewModel),
                composer,
                8,
            )
            Unit
        }
        1 -> run {
            arg1 as z.b_2
            val index = (arg2 as Number).toInt()
            val composer = arg3 as Q.q_2
            val changed = (arg4 as Number).toInt()
            val items = data as List<WordCheck>
            // Skip the item when the index is unchanged and the composer allows skipping
            val dirty = if ((changed and 0x70) == 0) changed or (if (composer.e(index)) 32 else 16) else changed
            // Skipping needs dirty AND 0x2d1 to equal exactly 144, meaning bits 128 and 16 are set
            // and bits 1, 64 and 512 are clear, and composer.x() must also be true. Dirty 144
            // qualifies, but 16 or 32 alone never does, so those values always build the row.
            if ((dirty and 0x2d1) == 144 && composer.x()) {
                composer.N()
            } else {
                // index is used directly, so it must lie within items; a value past the end throws
                // IndexOutOfBoundsException.
                val item = items[index]
                // callback is cast to a one-argument function and passed to every row, so all rows
                // share the same handler. word, trans and dateCount come straight from the
                // WordCheck.
                WordDialogs.wordCheckRow(
                    item.word,
                    item.trans,
                    item.dateCount,
                    callback as Function1<Any?, Any?>,
                    composer,
                    0,
                )
                // Divider between items, not after the last one
                if (index < items.size - 1) {
                    // With three items, dividers follow indices 0 and 1 only; a list of one item
                    // gets no divider at all.
                    O.S_2.d(null, 0.8f, j0.p_2.b(0.2f, (composer.k(O.L.a) as O.J_2).A), composer, 48, 1)
                }
            }
            Unit
        }
        2 -> run {
            arg1 as A.q_2
            val index = (arg2 as Number).toInt()
            val composer = arg3 as Q.q_2
            val changed = (arg4 as Number).toInt()
            // This is the same changed-bits test as the WordCheck rows, except that arg1 must be
            // an A.q_2 here.
            val dirty = if ((changed and 0x70) == 0) changed or (if (composer.e(index)) 32 else 16) else changed
            if ((dirty and 0x2d1) == 144 && composer.x()) {
                composer.N()
            } else {
                // data must be a List<StudentKb>, and an index outside it throws.
                val item = (data as List<StudentKb>)[index]
                val companion = c0.m_2.a
                val fillWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
                val viewModel = callback as KbSelectViewModel
                // The whole tile is clickable. ItemClickLambda case 4 receives both the view model
                // and this item, so the handler knows which StudentKb the tile belongs to.
                val clickable = androidx.compose.foundation.d_2.b(
                    fillWidth,
                    false,
                    null,
                    ItemClickLambda(4, viewModel, item),
                    7,
                )
                val alignment = c0.c_2.n
                val measurePolicy = x.s_2.a(x.i_2.c, alignment, composer, 48)
                // keyHash, locals and materialized are read before composer.W(). After W they are
                // passed on in a fixed sequence: measure policy, locals, key hash, modifier.
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = c0.a_2.c(composer, clickable)
                val factory = B0.k_2.b
                // Emit the layout node of the column
                composer.W()
                // composer.O chooses between composer.l(factory) and composer.g0(). Both paths
                // then continue into the same setter calls.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.g0()
                }
                Q.c_2.q(composer, measurePolicy, B0.k_2.f)
                Q.c_2.q(composer, locals, B0.k_2.e)
                val setKeyHash = B0.k_2.g
                // The key-hash setter runs when composer.O is true or when composer.H() differs
                // from keyHash; otherwise it is skipped.
                if (composer.O || composer.H() != keyHash) {
                    kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                }
                Q.c_2.q(composer, materialized, B0.k_2.d)
                // A leading slash in the relative part replaces the whole path of serverBaseUrl. A
                // base whose path is /api/ therefore still yields /bkpic/<bkcode>.jpg on the same
                // host and port.
                val imageUrl = java.net.URL(java.net.URL(com.example.qiantu.repository.NetworkModule.serverBaseUrl), "/bkpic/${item.bkcode}.jpg").toString()
                val name = item.bkname
                val imageModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.a_2.d(companion, 0.75f),
                        1.0f,
                    ),
                    4f,
                    0.0f,
                    2,
                )
                // The two composer.T calls around the image are matched by the two
                // composer.p(false) calls after it. Adding or removing one side needs its partner
                // changed too.
                composer.T(1451072229)
                val imageLoader = p3.r_2.c(p3.s_2.a, composer)
                composer.T(2032051394)
                // The image request is built from imageUrl and the loader obtained just above, and
                // bkname goes in as the second argument alongside imageModifier.
                p3.r_2.a(
                    p3.l_2(imageUrl, p3.r_2.a, imageLoader),
                    name,
                    imageModifier,
                    p3.j_2.D,
                    c0.c_2.e,
                    z0.j_2.a,
                    composer,
                    1573248,
                    0,
                )
                composer.p(false)
                composer.p(false)
                // Remembered display name: the last 12 characters go on a second line
                val bkname = item.bkname
                composer.S(-1994653957)
                // The text is recomputed only when composer.g(bkname) returns true or composer.H()
                // returns Q.m_2.a. The new value is then passed to composer.d0; otherwise the
                // value from composer.H() is used as it is.
                val nameChanged = composer.g(bkname)
                var displayName = composer.H()
                if (nameChanged || displayName == Q.m_2.a) {
                    var text = item.bkname
                    if (text.length > 12) {
                        // A 15-character name gives mid 3, so the result is the first 3
                        // characters, a newline, then the last 12. A name of 12 characters or
                        // fewer stays on one line.
                        val mid = text.length - 12
                        text = text.take(mid) + "\n" + text.substring(mid)
                    }
                    displayName = text
                    composer.d0(displayName)
                }
                composer.p(false)
                val fontSize = t0.c_2.A(14)
                val contentColor = (composer.k(O.L.a) as O.J_2).q
                O.m2_2.b(
                    displayName as String,
                    androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.a_2.n(
                            companion,
                            0.0f,
                            6f,
                            0.0f,
                            0.0f,
                            13,
                        ),
                        1.0f,
                    ),
                    contentColor,
                    fontSize,
                    null,
                    null,
                    0L,
                    X0.k_2(3),
                    0L,
                    0,
                    false,
                    8,
                    0,
                    null,
                    composer,
                    3120,
                    3072,
                    122352,
                )
                // This matches the composer.W() that began this tile; the image and name emitted
                // between them belong to it.
                composer.p(true)
            }
            Unit
        }
        else -> run {
            arg1 as z.b_2
            val index = (arg2 as Number).toInt()
            val composer = arg3 as Q.q_2
            val changed = (arg4 as Number).toInt()
            // This is the same changed-bits test again. On a skip, nothing of the row is drawn,
            // including its divider.
            val dirty = if ((changed and 0x70) == 0) changed or (if (composer.e(index)) 32 else 16) else changed
            if ((dirty and 0x2d1) == 144 && composer.x()) {
                composer.N()
            } else {
                // data must be a List<WordSet> and callback a WordsViewModel. Any caseIndex above
                // 2 lands in this branch.
                val item = (data as List<WordSet>)[index]
                val companion = c0.m_2.a
                val fillWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
                val horizontalPadding = 12f
                // Learned items pass 0.4f instead of 1.0f to Y0.r_2.h, which wraps the row
                // modifier padded by 12f on both sides.
                val rowModifier = Y0.r_2.h(
                    androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.a_2.l(fillWidth, horizontalPadding, 0.0f, 2),
                        30f,
                    ),
                    if (item.learned) 0.4f else 1.0f,
                )
                val viewModel = callback as WordsViewModel
                val measurePolicy = x.V_2.a(x.i_2.a, c0.c_2.k, composer, 48)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = c0.a_2.c(composer, rowModifier)
                val factory = B0.k_2.b
                // Emit the layout node of the row
                composer.W()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.g0()
                }
                val setMeasurePolicy = B0.k_2.f
                Q.c_2.q(composer, measurePolicy, setMeasurePolicy)
                val setLocals = B0.k_2.e
                Q.c_2.q(composer, locals, setLocals)
                val setKeyHash = B0.k_2.g
                if (composer.O || composer.H() != keyHash) {
                    kotlin.collections.a_2.G(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = B0.k_2.d
                Q.c_2.q(composer, materialized, setModifier)
                // The checkbox shows as checked while the word is not ignored, and it is disabled
                // once the word is learned. Toggling goes through ItemActionLambda case 13 with
                // this item and the view model.
                val checked = !item.ignored
                val checkboxEnabled = !item.learned
                val checkboxColors = O.S_2.l(
                    O.S_2.m(composer).a,
                    j0.p_2.b(0.5f, O.S_2.m(composer).q),
                    j0.p_2.b(0.3f, O.S_2.m(composer).q),
                    composer,
                    38,
                )
                val checkboxModifier = Z.j_2.z()
                O.I_2.a(
                    checked,
                    ItemActionLambda(13, item, viewModel),
                    checkboxModifier,
                    checkboxEnabled,
                    checkboxColors,
                    null,
                    composer,
                    384,
                    32,
                )
                // The button follows the same rule: it is enabled only while the word is not
                // learned. It has zero content padding and a shape built from 0f. Its click goes
                // to ItemClickLambda case 5, and its content is ItemContentLambda case 3 for this
                // item.
                val buttonEnabled = !item.learned
                val zero = 0f
                val contentPadding = x.O_2(zero, zero, zero, zero)
                val defaultContentPadding = O.r_2.a
                val buttonColors = O.r_2.a(
                    O.S_2.m(composer).p,
                    O.S_2.m(composer).q,
                    O.S_2.m(composer).p,
                    j0.p_2.b(0.4f, O.S_2.m(composer).q),
                    composer,
                    0,
                )
                val shape = F.f_2.a(zero)
                val buttonModifier = androidx.compose.foundation.layout.c_2.i(companion, 28f)
                O.S_2.a(
                    ItemClickLambda(5, item, viewModel),
                    buttonModifier,
                    buttonEnabled,
                    shape,
                    buttonColors,
                    null,
                    null,
                    contentPadding,
                    null,
                    Y.p_2.e(-1099487056, ItemContentLambda(3, item), composer),
                    composer,
                    817889328,
                    352,
                )
                val word = item.word
                val fontSize = t0.c_2.A(14)
                val fontWeight = Q0.k_2.o
                // textColor is chosen in one of two groups, each with its own composer.S key and a
                // matching composer.p(false). Learned words use the theme value combined with
                // 0.5f; other words use it unchanged.
                val textColor: Long
                if (item.learned) {
                    composer.S(-341375034)
                    textColor = j0.p_2.b(0.5f, O.S_2.m(composer).q)
                    composer.p(false)
                } else {
                    composer.S(-341370691)
                    textColor = O.S_2.m(composer).q
                    composer.p(false)
                }
                val startPadding = 8f
                O.m2_2.b(
                    word,
                    androidx.compose.foundation.layout.a_2.n(
                        companion,
                        startPadding,
                        0.0f,
                        0.0f,
                        0.0f,
                        14,
                    ),
                    textColor,
                    fontSize,
                    fontWeight,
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
                    199728,
                    0,
                    131024,
                )
                if (!(1.0f > 0.0)) {
                    y.a_2.a("invalid weight; must be greater than zero")
                }
                // Weighted spacer pushes the badges to the end of the row
                x.c_2.b(composer, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))
                // This S group wraps the optional learned badge. It is closed by the
                // composer.p(false) after the if, whether or not the badge was drawn.
                composer.S(-341360350)
                if (item.learned) {
                    val badgeModifier = androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.i(companion, 20f),
                            0.0f,
                            0.0f,
                            startPadding,
                            0.0f,
                            11,
                        ),
                        O.S_2.m(composer).a,
                        F.f_2.a,
                    )
                    val boxPolicy = x.n_2.d(c0.c_2.e, false)
                    val badgeKeyHash = composer.P
                    val badgeLocals = composer.m()
                    val badgeMaterialized = c0.a_2.c(composer, badgeModifier)
                    // The badge box reuses factory and the setters from the row node, but supplies
                    // its own key hash, locals and modifier.
                    composer.W()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.g0()
                    }
                    Q.c_2.q(composer, boxPolicy, setMeasurePolicy)
                    Q.c_2.q(composer, badgeLocals, setLocals)
                    if (composer.O || composer.H() != badgeKeyHash) {
                        kotlin.collections.a_2.G(badgeKeyHash, composer, badgeKeyHash, setKeyHash)
                    }
                    Q.c_2.q(composer, badgeMaterialized, setModifier)
                    // Check icon, built once and cached
                    var icon = ScreenHelpers.checkIcon
                    if (icon == null) {
                        val builder = p0.e_2(
                            "Filled.Check",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96,
                        )
                        val defaultPath = p0.I_2.a
                        val fill = j0.I_2(j0.p_2.b)
                        val path = ArrayList<Any>(32)
                        path.add(p0.n_2(9.0f, 16.17f))
                        path.add(p0.m_2(4.83f, 12.0f))
                        path.add(p0.u_2(-1.42f, 1.41f))
                        path.add(p0.m_2(9.0f, 19.0f))
                        path.add(p0.m_2(21.0f, 7.0f))
                        path.add(p0.u_2(-1.41f, -1.41f))
                        path.add(p0.j_2.c)
                        p0.e_2.a(builder, path, fill)
                        icon = builder.b()
                        ScreenHelpers.checkIcon = icon
                    }
                    O.b0_2.b(
                        icon,
                        "已学",
                        androidx.compose.foundation.layout.c_2.i(companion, 16f),
                        O.S_2.m(composer).b,
                        composer,
                        432,
                        0,
                    )
                    // This closes the badge box opened just above; it is reached only when
                    // item.learned is true.
                    composer.p(true)
                }
                composer.p(false)
                // When strongpxed is true, the spelled icon is shown. Otherwise a 24f placeholder
                // fills the same slot, so the word text keeps the same position either way.
                if (item.strongpxed) {
                    composer.S(-1991040927)
                    val spelledIcon = WordDialogs.spelledIcon()
                    O.b0_2.b(
                        spelledIcon,
                        "已拼写",
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.i(companion, 24f),
                            0.0f,
                            0.0f,
                            startPadding,
                            0.0f,
                            11,
                        ),
                        O.S_2.m(composer).j,
                        composer,
                        432,
                        0,
                    )
                    composer.p(false)
                } else {
                    composer.S(-1990495978)
                    x.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(companion, 24f))
                    composer.p(false)
                }
                // This closes the row node. The divider below is emitted after it. Unlike in the
                // WordCheck list, this divider is drawn for every item, including the last.
                composer.p(true)
                O.S_2.d(
                    androidx.compose.foundation.layout.a_2.l(companion, horizontalPadding, 0.0f, 2),
                    0.5f,
                    O.S_2.m(composer).A,
                    composer,
                    54,
                    0,
                )
            }
            Unit
        }
    }
}
