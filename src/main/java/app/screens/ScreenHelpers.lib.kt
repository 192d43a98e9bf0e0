package app.screens

import D1.N_2
import K.I_2
import K.Q_2
import K.U_2
import M0.O_2
import R.J_2
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.example.qiantu.checkin.SelectBookViewModel
import com.example.qiantu.login.NewUserViewModel
import com.example.qiantu.models.Book
import com.example.qiantu.models.VideoInfo
import com.example.qiantu.profile.PhoneVerifyViewModel
import com.example.qiantu.query.HistoryViewModel
import com.example.qiantu.video.VideoListViewModel
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.TreeMap
import java.util.zip.Deflater
import kotlinx.coroutines.delay
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import p.P_2
import r.e0_2
import theme.ActiveButtonColor
import theme.ScreenBackgroundColor
import verify.PhoneNumberTransformation

fun U_2.isPointerInside(includeMinimumTouchTarget: Boolean): Boolean {
    // Returns false when either d or the result of its c() is null, so no bounds are compared
    // without both.
    val c = d ?: return false
    val bounds = c.c() ?: return false
    val touchBounds = I_2.a(bounds)
    val size = j(includeMinimumTouchTarget)
    // The packed long is split the way packFloats builds it: the high 32 bits give the value
    // tested against a and c, and the low 32 bits give the value tested against b and d. Both
    // tests include their edges, so a value equal to a bound counts as inside.
    val width = Float.fromBits((size shr 32).toInt())
    if (touchBounds.a <= width && width <= touchBounds.c) {
        val height = Float.fromBits((size and 0xFFFFFFFFL).toInt())
        if (touchBounds.b <= height && height <= touchBounds.d) {
            return true
        }
    }
    return false
}

fun readVariableBits(bits: A2.g_2, i: Int, i3: Int, i4: Int): Int {
    G1.a_2.d(maxOf(maxOf(i, i3), i4) <= 31)
    var g2: Int
    // Each max is the all-ones value for its width. For widths 5 and 8 that is 31 and 255, so a
    // first value of 31 and a second of 10 give 41.
    val max1 = (1 shl i) - 1
    val max2 = (1 shl i3) - 1
    g.a_2.e(g.a_2.e(max1, max2), 1 shl i4)
    // Every read is guarded by b() against the width about to be used. When that guard fails, -1
    // comes back in place of a partial sum.
    if (bits.b() >= i) {
        var g1 = bits.i(i)
        if (g1 == max1) {
            if (bits.b() >= i3) {
                g2 = bits.i(i3)
                g1 += g2
                if (g2 == max2) {
                    if (bits.b() >= i4) {
                        g1 += bits.i(i4)
                    } else {
                        return -1
                    }
                }
            } else {
                return -1
            }
        }
        return g1
    }
    return -1
}

fun Cursor.readForeignKeys(): List<S2.d_2> {
    val idColumnIndex = getColumnIndex("id")
    val seqColumnIndex = getColumnIndex("seq")
    val fromColumnIndex = getColumnIndex("from")
    val toColumnIndex = getColumnIndex("to")
    val columnBuilder = mutableListOf<S2.d_2>()
    // Reads rows until moveToNext returns false, so an empty cursor gives an empty list. The from
    // and to columns go into the table and column slots of S2.d_2.
    while (moveToNext()) {
        val id = getInt(idColumnIndex)
        val seq = getInt(seqColumnIndex)
        val table = getString(fromColumnIndex)
        val foreignKeyColumn = getString(toColumnIndex)
        columnBuilder.add(
            S2.d_2(table, id, seq, foreignKeyColumn),
        )
    }
    // sorted() requires S2.d_2 to be Comparable. The result follows that ordering, not the
    // cursor's row order.
    return columnBuilder.sorted()
}

fun V2.b_2.readIndexInfo(index: String, unique: Boolean): S2.e_2? {
    // use closes the cursor on every exit, including the early null return when a column is
    // missing.
    P("PRAGMA index_xinfo(`$index`)").use { cursor ->
        val seqnoColumnIndex = cursor.getColumnIndex("seqno")
        val cidColumnIndex = cursor.getColumnIndex("cid")
        val nameColumnIndex = cursor.getColumnIndex("name")
        val descColumnIndex = cursor.getColumnIndex("desc")
        if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 ||
            descColumnIndex == -1
        ) {
            return null
        }

        // Keying by seqno in TreeMaps makes both value lists come out in ascending seqno order,
        // whatever order the rows arrive in. The two lists stay aligned entry for entry.
        val indexColumnsMap = TreeMap<Int, String>()
        val indexOrdersMap = TreeMap<Int, String>()

        while (cursor.moveToNext()) {
            // Rows with a negative cid are skipped, so only rows tied to a table column enter the
            // lists.
            if (cursor.getInt(cidColumnIndex) < 0) {
                continue
            }
            val seqno = cursor.getInt(seqnoColumnIndex)
            val columnName = cursor.getString(nameColumnIndex)
            val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
            indexColumnsMap[seqno] = columnName
            indexOrdersMap[seqno] = order
        }

        return S2.e_2(
            index,
            unique,
            indexColumnsMap.values.toList(),
            indexOrdersMap.values.toList()
        )
    }
}

fun resolveTextStyle(style: O_2, direction: Y0.m_2): O_2 {
    val spanStyle1 = style.a
    val i2 = spanStyle1.a.c(M0.F_2.c)

    var j2 = spanStyle1.b
    // A zero in the masked high bits makes this field fall back to a default. The same test is
    // applied to j3 and to j4 below.
    if ((j2 and 0xFF00000000L) == 0L) {
        j2 = M0.G_2.a
    }

    val fontStyle = spanStyle1.c ?: Q0.k_2.m
    val n_ = Q0.i_2(spanStyle1.d?.a ?: 0)
    val o_ = Q0.j_2(spanStyle1.e?.a ?: 65535)
    val p_ = spanStyle1.f ?: Q0.n_2.a
    val str = spanStyle1.g ?: ""
    var j3 = spanStyle1.h
    if ((j3 and 0xFF00000000L) == 0L) {
        j3 = M0.G_2.b
    }
    val a_ = X0.a_2(spanStyle1.i?.a ?: 0.0f)
    val q_ = spanStyle1.j ?: X0.q_2.c
    val d2 = spanStyle1.k ?: T0.d_2.a.c()
    var J3 = spanStyle1.l
    if (J3 == 16L) {
        J3 = M0.G_2.c
    }
    val l_ = spanStyle1.m ?: X0.l_2.b
    val f_ = spanStyle1.n ?: j0.F_2.d
    val i_ = spanStyle1.o
    val g_ = spanStyle1.p ?: l0.g_2.a
    val spanStyle2 = M0.E_2(i2, j2, fontStyle, n_, o_, p_, str, j3, a_, q_, d2, J3, l_, f_, i_, g_)

    val T2 = style.b

    var i = T2.a
    // Integer.MIN_VALUE is the unset marker here and is replaced by 5.
    if (i == Integer.MIN_VALUE) {
        i = 5
    }
    var i5 = T2.b
    // Two values depend on the layout direction. 3 becomes 4 for ordinal 0 and 5 for ordinal 1,
    // and MIN_VALUE becomes 1 or 2. Any other ordinal throws NoWhenBranchMatchedException.
    if (i5 == 3) {
        i5 = when (direction.ordinal) {
            0 -> 4
            1 -> 5
            else -> throw NoWhenBranchMatchedException()
        }
    } else if (i5 == Integer.MIN_VALUE) {
        i5 = when (direction.ordinal) {
            0 -> 1
            1 -> 2
            else -> throw NoWhenBranchMatchedException()
        }
    }

    var j4 = T2.c
    if ((j4 and 0xFF00000000L) == 0L) {
        j4 = M0.w_2.a
    }

    val r_ = T2.d ?: X0.r_2.c
    val i6 = T2.e
    val j5 = T2.f
    var b_2 = T2.g
    if (b_2 == 0) {
        b_2 = X0.e_2.b
    }
    var eVar2 = T2.h
    if (eVar2 == Integer.MIN_VALUE) {
        eVar2 = 1
    }
    val t_ldf = T2.i ?: X0.t_2.c
    val v_ = M0.v_2(i, i5, j4, r_, i6, j5, b_2, eVar2, t_ldf)
    // The third part, style.c, is passed through unchanged. Only the first two parts get defaults.
    return O_2(spanStyle2, v_, style.c)
}

fun setLocalSlot(writer: J_2, index: Int, value: Any?) {
    // The slot is index places past l minus the b of the last entry in g. For example, l = 10, b =
    // 4 and index = 2 write slot 8.
    writer.k[writer.l - writer.g[writer.h - 1].b + index] = value
}

fun setTwoLocalSlots(
    writer: J_2,
    i1: Int,
    o1: Any?,
    i2: Int,
    o2: Any?,
) {
    // The offset is computed once and shared by both writes, so they land relative to the same
    // base.
    val arrayOffset = writer.l - writer.g[writer.h - 1].b
    val slots: Array<Any?> = writer.k
    slots[i1 + arrayOffset] = o1
    slots[i2 + arrayOffset] = o2
}

fun skipFrameHeaderFlags(bits: A2.g_2) {
    bits.t(3)
    bits.t(8)
    // Both flags are read before either conditional skip, so t(5) and t(6) come after the two
    // flags in that order.
    val gain = bits.h()
    val peak = bits.h()
    if (gain) {
        bits.t(5)
    }
    if (peak) {
        bits.t(6)
    }
}

fun skipBitstreamSegment(bits: A2.g_2) {
    val embeddingType = bits.i(2)
    // The 2-bit value picks the case. Value 0 returns after t(6) without reading a count, and
    // value 3 reads the count and then does nothing more.
    if (embeddingType == 0) {
        bits.t(6)
        return
    }
    // A -1 from readVariableBits makes the count 0, so t(0) runs for case 1 and the loop for case
    // 2 runs no times. A result of 3 gives 4, and case 1 then calls t(28).
    val offsetDuration = readVariableBits(bits, 5, 8, 16) + 1
    if (embeddingType == 1) {
        bits.t(offsetDuration * 7)
        return
    }
    if (embeddingType == 2) {
        val packetTypeQuadruple = bits.h()
        // The flag picks a divisor and two widths together: true gives 1, 7 and 8, false gives 5,
        // 5 and 6. With divisor 5, pktType is always a multiple of 5, so 180 is reached when the
        // read value is 36.
        val indexizePacketTypeDivisor = if (packetTypeQuadruple) 1 else 5
        val indexizePdvOctets = if (packetTypeQuadruple) 7 else 5
        val indexizePacketTypeNBits = if (packetTypeQuadruple) 8 else 6
        var h = 0
        while (h < offsetDuration) {
            val pktType: Int
            if (bits.h()) {
                bits.t(7)
                pktType = 0
            } else {
                // The && means the second read happens only when the 2-bit value is 3.
                if (bits.i(2) == 3 && bits.i(indexizePdvOctets) * indexizePacketTypeDivisor != 0) {
                    bits.s()
                }
                pktType = bits.i(indexizePacketTypeNBits) * indexizePacketTypeDivisor
                if (pktType != 0 && pktType != 180) {
                    bits.s()
                }
                bits.s()
            }
            // An extra flag set here skips the following entry as well
            if (pktType != 0 && pktType != 180 && bits.h()) {
                h++
            }
            h++
        }
    }
}

@Throws(N_2::class)
fun findWavChunk(
    chunkId: Int,
    input: c2.n_2,
    scratch: G1.r_2,
): J2.f_2 {
    var chunkHeader = J2.f_2.a(input, scratch)
    while (chunkHeader.a != chunkId) {
        val id = chunkHeader.a
        A.E_2.w(id, "Ignoring unknown WAV chunk: ")
        val size = chunkHeader.b
        // Chunks are padded to an even number of bytes
        var skipAmount = 8L + size
        // An odd size adds one more byte. A size of 13 skips 22 bytes, while a size of 12 skips
        // 20.
        if (size % 2L != 0L) {
            skipAmount = 9L + size
        }
        // The amount is a Long and is checked before toInt(), so an oversized chunk throws N_2
        // instead of passing a wrapped negative count to o.
        if (skipAmount > Int.MAX_VALUE) {
            throw N_2.c("Chunk is too large (~2GB+) to skip; id: $id")
        }
        input.o(skipAmount.toInt())
        // The loop ends only on a matching id or an exception from the reads or the size check.
        chunkHeader = J2.f_2.a(input, scratch)
    }
    return chunkHeader
}

fun selectLayoutSize(
    useFirst: Boolean,
    source: A.A_2,
    index: Int,
): Int {
    if (useFirst) {
        // The entry must be an A.B_2, or the cast throws ClassCastException. useFirst picks its p,
        // and otherwise q.
        return (source.l[index] as A.B_2).p
    }
    return (source.l[index] as A.B_2).q
}


fun packFloats(val1: Float, val2: Float): Long {
    val v1 = val1.toRawBits().toLong()
    // The mask drops the sign extension that toLong adds to negative raw bits. Without it, -1f
    // (raw bits 0xBF800000) would fill the high half with ones and overwrite val1. packFloats(1f,
    // 2f) gives 0x3F80000040000000.
    val v2 = val2.toRawBits().toLong() and 0xFFFFFFFFL
    return v1 shl 32 or v2
}

@Composable
fun showScrollableColumn(
    state: C.d_2,
    modifier: Modifier,
    contentPadding: PaddingValues,
    pageSize: C.n_2 = C.n_2.a,
    pageSpacing: Float,
    horizontalAlignment: c0.g_2 = c0.c_2.k,
    flingBehavior: u.i_2 = run {
        val snapDistance = C.G_2()
        val decayAnimationSpec = P_2.a()
        val snapAnimationSpec = q.e_2.k(1, 1f)
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // The fling behavior is rebuilt only when one of these keys changes, so the pager keeps
        // one instance across recompositions.
        remember(state, decayAnimationSpec, snapAnimationSpec, snapDistance, density, layoutDirection) {
            u.i_2(
                u.b_2(state, C.q_2(0, state, layoutDirection), snapDistance),
                decayAnimationSpec,
                snapAnimationSpec
            )
        }
    },
    userScrollEnabled: Boolean = true,
    pageNestedScrollConnection: u0.a_2 = remember(state) { C.a_2(state) },
    snapPosition: u.o_2 = u.o_2.a,
    overscrollEffect: e0_2 = r.f0_2.a(),
    pageContent: Y.o_2
) {
    a.c_2.i(
        modifier, state, contentPadding, flingBehavior, userScrollEnabled, overscrollEffect, pageSpacing,
        pageSize, pageNestedScrollConnection, horizontalAlignment, snapPosition, pageContent
    )
}

@Composable
fun showSelectionContent(
    state: LazyListState,
    modifier: Modifier = Modifier,
    settings: H4.d_2
) {
    val enabled = settings.a
    val selectionMode = H4.c_2.Thumb
    val coroutineScope = rememberCoroutineScope()
    // rememberUpdatedState gives State objects whose values refresh on each recomposition. This
    // lets the controller, built once inside remember with no keys, still read the current enabled
    // value and lengths.
    val thumbMinLength = rememberUpdatedState(0.1f)
    val thumbMaxLength = rememberUpdatedState(1.0f)
    val enabledState = rememberUpdatedState(enabled)
    val selectionModeState = rememberUpdatedState(selectionMode)
    // The derived states form a chain: the visible items feed the average size, that feeds the
    // normalized size, and that feeds the thumb size and offset. Each recomputes only when a state
    // it reads changes.
    val firstVisibleState = remember { derivedStateOf(I4.c_2(state, 1)) }
    val isSelected = remember { mutableStateOf(false) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    val visibleItemsState = remember { derivedStateOf(I4.c_2(state, 0)) }
    val averageSizeState = remember { derivedStateOf(A.p_2(16, visibleItemsState, state)) }
    val normalizedSizeState = remember { derivedStateOf(C.j_2(state, visibleItemsState, averageSizeState, 6)) }
    val thumbSizeState = remember {
        derivedStateOf(C.j_2(normalizedSizeState, thumbMinLength, thumbMaxLength, 5))
    }
    val thumbOffsetState = remember {
        derivedStateOf(I4.d_2(state, visibleItemsState, normalizedSizeState, thumbMinLength, firstVisibleState))
    }
    // The in-action state reads the list state, the selection flag and enabled, so disabling the
    // scrollbar changes it without rebuilding the controller.
    val inActionState = remember { derivedStateOf(C.j_2(state, isSelected, enabledState, 4)) }
    val controller = remember {
        I4.b_2(
            thumbSizeState, thumbOffsetState, inActionState, isSelected, dragOffset, normalizedSizeState,
            visibleItemsState, selectionModeState, firstVisibleState, thumbMinLength, state, coroutineScope
        )
    }
    a.b_2.g(controller, settings)
}


@Composable
fun showOnboardingContent(
    state: LazyListState,
    modifier: Modifier,
    settings: H4.d_2,
    content: @Composable () -> Unit
) {
    // Box stacks its children in call order, so the scrollbar drawn by showSelectionContent sits
    // above content.
    Box(modifier = modifier) {
        content()
        showSelectionContent(state = state, settings = settings)
    }
}


@Composable
fun drawSelectionHandle(
    isStartHandle: Boolean,
    direction: X0.j_2,
    manager: U_2
) {
    // Both helpers are kept while isStartHandle and manager stay the same, and are made again when
    // either changes.
    val observer = remember(isStartHandle, manager) { Q_2(manager, isStartHandle) }
    val offsetProvider = remember(isStartHandle, manager) { K.V_2(manager, isStartHandle) }
    val collapsed = M0.N_2.f(manager.k().b)
    // The start handle uses the high 32 bits of the packed value and the end handle uses the low
    // 32.
    val handleOffset = (if (isStartHandle) manager.k().b shr 32 else manager.k().b and 0xFFFFFFFFL).toInt()
    var middleLineHeight = 0f
    val layoutResult = manager.d?.d()?.a
    // middleLineHeight stays 0 when there is no layout, the offset is negative, the text is empty,
    // or the offset lies past the end found for its line.
    if (layoutResult != null && handleOffset >= 0) {
        val multiParagraph = layoutResult.b
        if (layoutResult.a_3.a.e.length != 0) {
            // The line index is capped at one below the smaller of the two counts b and f.
            val line = minOf(multiParagraph.d(handleOffset), minOf(multiParagraph.b - 1, multiParagraph.f - 1))
            if (handleOffset <= multiParagraph.c(line, false)) {
                multiParagraph.m(line)
                val paragraphs = multiParagraph.h
                val paragraphInfo = paragraphs[j3.e_2.M(line, paragraphs)] as M0.s_2
                // The paragraph's d is subtracted to turn the overall line into a line inside that
                // paragraph, because its own layout is indexed from its first line.
                val localLine = line - paragraphInfo.d
                val layout = paragraphInfo.a_3.d
                middleLineHeight = layout.e(localLine) - layout.g(localLine)
            }
        }
    }
    // The handler is kept as long as observer is, and observer and handler are also the keys of
    // pointerInput.
    val handler = remember(observer) { C.i_2(2, observer) }
    j3.e_2.r(
        offsetProvider,
        isStartHandle,
        direction,
        collapsed,
        0L,
        middleLineHeight,
        Modifier.pointerInput(observer, handler)
    )
}

fun Encoder.requireJsonEncoder() {
    // error() throws IllegalStateException naming the actual encoder class. A matching encoder
    // returns normally.
    this as? F4.x_2 ?: error("This serializer can be used only with Json format." +
            "Expected Encoder to be JsonEncoder, got ${this::class}")
}

fun Decoder.requireJsonDecoder(): E4.h_2 =
    this as? E4.h_2 ?: error("This serializer can be used only with Json format." +
            "Expected Decoder to be JsonDecoder, got ${this::class}")


/**
 * Valid indices run from 0 to size - 1, so for size 3 the index 3 fails here.
 */
fun Int.checkIndex(size: Int) {
    if (this < 0 || this >= size) {
        throw IndexOutOfBoundsException("index: $this, size: $size")
    }
}

fun isWavHeader(input: c2.n_2): Boolean {
    // The 8-byte scratch is shared by the header read and the form type read that follows it.
    val scratch = G1.r_2(8)
    val chunkType = J2.f_2.a(input, scratch).a
    // "RIFF" or "RF64"
    if (chunkType != 1380533830 && chunkType != 1380333108) {
        return false
    }
    input.w(scratch.a, 0, 4)
    scratch.F(0)
    val formType = scratch.g()
    // "WAVE"
    if (formType != 1463899717) {
        G1.a_2.m("WavHeaderReader", "Unsupported form type: $formType")
        return false
    }
    return true
}

fun Int.checkPositionIndex(size: Int) {
    // This check also accepts size itself, so for size 3 the index 3 passes here but fails
    // checkIndex.
    if (this < 0 || this > size) {
        throw IndexOutOfBoundsException("index: $this, size: $size")
    }
}

fun Int.checkFromToIndex(toIndex: Int, size: Int) {
    // The bounds are checked before the ordering. fromIndex -1 with toIndex -2 throws
    // IndexOutOfBoundsException, while 2 and 1 with size 5 throw IllegalArgumentException.
    if (this < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $this, toIndex: $toIndex, size: $size")
    }
    if (this > toIndex) {
        throw IllegalArgumentException("fromIndex: $this > toIndex: $toIndex")
    }
}

fun createImageLoader(context: Context): Q0.e_2 {
    val loader = D1.z_2(14, false)
    context.applicationContext
    // The SDK check keeps Q0.l_2.a.a from being called on SDK levels below 31, where the value
    // passed on is 0.
    val fontWeightAdjustment = if (Build.VERSION.SDK_INT >= 31) Q0.l_2.a.a(context) else 0
    val interceptor = Q0.a_2(fontWeightAdjustment)
    return Q0.e_2(loader, interceptor)
}

fun M4.r_2.deleteRecursively(source: M4.D_2) {
    // A FileNotFoundException from the listing ends the call quietly, so an entry that is already
    // gone is not an error.
    val sources = try {
        g(source)
    } catch (_: FileNotFoundException) {
        return
    }

    var firstException: IOException? = null
    for (file in sources) {
        try {
            // Entries whose h(file).b is true are handled first, so the entries under a directory
            // reach d before the directory itself. d is called on the entries and never on source.
            if (h(file).b) {
                deleteRecursively(file)
            }
            d(file)
        } catch (e: IOException) {
            // Only the first IOException is kept and later ones are dropped. The loop keeps going
            // through the remaining entries, and the kept exception is thrown once all are tried.
            if (firstException == null) {
                firstException = e
            }
        }
    }

    if (firstException != null) {
        throw firstException
    }
}
