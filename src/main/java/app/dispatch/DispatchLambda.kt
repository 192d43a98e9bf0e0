/*
 * Bundles many unrelated small actions behind one zero-argument function: invoke switches on kind,
 * casts payload to the type that branch expects, and runs or returns something derived from it.
 * Branches share no state and need no call order, but kind and payload must match, or the cast
 * fails at invoke with a ClassCastException. Most branches return Unit or one derived value.
 * Branch 22 builds file-system roots from class-loader resources, reading the central directory of
 * each jar it finds, and branch 26 groups items by key.
 */
package app.dispatch

import B0.M
import B0.Z_2
import B0.o0_2
import B0.q_2

import C0.k0_2
import C0.l0_2

import D1.z_2

import D4.W_2

import G.K0_2
import G.f0_2

import I.u_2

import N4.n_2

import O.O1_2
import O.p1_2

import Q.D0_2
import Q.S_2
import Q.T_2
import Q.c0_2
import Q.q0_2
import Q.z0_2

import Q2.v_2

import Y0.k_2

import android.content.Context
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.navigation.K_2

import j0.E_2

import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.Enumeration
import java.util.HashSet

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel

import n.H_2

import s.j_2

import t.g0_2

/**
 * Zero-argument callback whose action is chosen by [kind] and applied to [payload].
 */
class DispatchLambda(@JvmField val kind: Int, @JvmField val payload: Any?) : () -> Any? {

    /**
     * Fixes kind at 25 and keeps only source as payload; extra is not stored, so branch 25 sees
     * source alone.
     */
    constructor(source: Q.q_2, extra: c0_2) : this(25, source)

    /**
     * Any kind outside 0 to 28 falls through to the final else branch rather than failing.
     */
    override fun invoke() = when (kind) {
        0 -> {
            val manager = payload as e_2
            val nodeStates = manager.c
            val nodes = manager.b
            val ownerStates = manager.e
            // f is reset before any of the pending lists is read or cleared.
            manager.f = false
            // targets is a set, so the final loop calls z0 once per distinct element even if both
            // loops offer the same one to e_2.b.
            val targets = HashSet<B0.d_2>()
            val owners = manager.d
            val ownerItems = owners.c
            val ownerCount = owners.m
            // owners and ownerStates are read as parallel arrays: entry i of one pairs with entry
            // i of the other, bounded by owners.m.
            for (i in 0 until ownerCount) {
                val owner = ownerItems[i] as M
                val state = ownerStates.c[i] as h_2
                val head = owner.P.e
                if (head.x_3) e_2.b(head, state, targets)
            }
            // Both parallel lists are cleared together after the loop, which keeps their indices
            // aligned for the next run.
            owners.g()
            ownerStates.g()
            val nodeItems = nodes.c
            val nodeCount = nodes.m
            for (i in 0 until nodeCount) {
                val node = nodeItems[i] as B0.d_2
                val state = nodeStates.c[i] as h_2
                if (node.x_3) e_2.b(node, state, targets)
            }
            nodes.g()
            nodeStates.g()
            // z0 is called only after all four lists have been cleared.
            for (target in targets) target.z0()
            Unit
        }

        1 -> {
            val delegate = (payload as M).Q_3
            delegate.p.J = true
            // D is set only when q is present, while J on p is always set.
            val secondary: Z_2? = delegate.q
            if (secondary != null) secondary.D = true
            Unit
        }

        2 -> {
            @Suppress("UNCHECKED_CAST") val block = payload as (E_2) -> Unit
            val scope = o0_2.T
            block(scope)
            // z is recomputed from u.n after the block runs, so it reflects whatever the block
            // changed on the shared scope.
            scope.z = scope.u.n(scope.w, scope.y, scope.x)
            Unit
        }

        3 -> {
            val holder = payload as B4.g_2
            W_2.d(holder, holder.k)
        }

        // Returns the third element; a list shorter than three throws IndexOutOfBoundsException.
        4 -> (payload as List<*>)[2] as Int
        // Cancels m through the kotlinx.coroutines cancel extension, with no cause.
        5 -> (payload as k0_2).m.cancel()
        6 -> {
            (payload as l0_2).b = null
            Unit
        }

        // These two branches return the payload itself, so their only effect is the type check of
        // the cast.
        7 -> payload as i0.c_2
        8 -> payload as M0.g_2
        9 -> {
            a1.b_2.d(payload as j_2)
            Unit
        }

        10 -> (payload as f0_2).d()
        // Wraps the payload in a new K0_2 with a float of 0.
        11 -> K0_2(payload as g0_2, 0f)
        12 -> {
            val value = (payload as k_2).a()
            Y0.j_2(value)
        }

        // Looks up the input method service from the context of the view held in a.
        13 -> ((payload as I.o_2).a as View).context.getSystemService("input_method") as InputMethodManager
        14 -> {
            val view = (payload as u_2).a
            // The second argument false tells BaseInputConnection the view is not a full editor.
            BaseInputConnection(view, false)
        }

        15 -> (payload as I4.b_2).k.d.b.j()
        16 -> {
            val target = payload as J.h_2
            target.M = null
            // Clears M first, then calls k, j and i on q_2 in that order, and reports true.
            q_2.k(target)
            q_2.j(target)
            q_2.i(target)
            true
        }

        17 -> {
            val target = payload as J.k_2
            target.I = null
            // Same sequence as the branch above for a different target type: clear I, then k, j,
            // i, and report true.
            q_2.k(target)
            q_2.j(target)
            q_2.i(target)
            true
        }

        18 -> {
            val dispatcher = payload as K0.a_2
            dispatcher.g = null
            // g is cleared before dispatch, and endSection runs in finally so the trace section
            // closes even when a throws.
            Trace.beginSection("OnPositionedDispatch")
            try {
                dispatcher.a()
            } finally {
                Trace.endSection()
            }
            Unit
        }

        19 -> t0.c_2.q(payload as Context)
        20 -> {
            (payload as K_2).r()
            Unit
        }

        21 -> {
            val state = (payload as N.a_2).s
            // Flips the Boolean; a non-Boolean value fails the cast.
            state.value = !(state.value as Boolean)
            Unit
        }

        22 -> {
            // The result lists directory roots for file URLs first, then jar archives found
            // through their manifests, concatenated in that order.
            val resourceSystem = payload as N4.h_2
            val loader = resourceSystem.b
            val fileSystem = resourceSystem.c
            val resources: Enumeration<URL> = loader.getResources("")
            val list = Collections.list(resources)
            (list.mapNotNull { element ->
                val url = element as URL
                // Non-file protocols map to null, which mapNotNull drops.
                if (url.protocol != "file") null else {
                    val uri = url.toURI()
                    val file = File(uri)
                    Pair(fileSystem, z_2.v(file))
                }
            }) + (Collections.list(loader.getResources("META-INF/MANIFEST.MF")).mapNotNull { element ->
                val url = element as URL
                val text = url.toString()
                var pair: Pair<*, *>? = null
                // substring(4, separator) strips the jar: prefix, so
                // jar:file:/a/b.jar!/META-INF/MANIFEST.MF yields file:/a/b.jar; a URL without !
                // leaves pair null and is dropped.
                if (text.startsWith("jar:file:")) {
                    val separator = text.indexOf("!")
                    if (separator != -1) {
                        val jarLocation = text.substring(4, separator)
                        val uri = URI.create(jarLocation)
                        val zipPath = z_2.v(File(uri))
                        val predicate = N4.g_2.c
                        val handle = fileSystem.j(zipPath)
                        val archive = try {
                            // Scan backwards from the end of the file for the end of central directory record.
                            var scanOffset = handle.size() - 22
                            // A file smaller than 22 bytes gives a negative start, e.g. size 10
                            // gives -12, and is rejected at once.
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + handle.size())
                            }
                            // Scanning goes back at most 65536 bytes and never below zero; for a
                            // 1000-byte file it runs from 978 down to 0.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            var found: M4.Q_2? = null
                            while (true) {
                                val source = M4.b_2.c(handle.b(scanOffset))
                                var record: N4.e_2? = null
                                var commentLength = 0
                                try {
                                    if (source.r() == 101010256) {
                                        // Each short field is masked with 0xffff, so a raw -1
                                        // reads as 65535 and counts never turn negative.
                                        val diskNumber = source.u().toInt() and 0xffff
                                        val diskWithDirectory = source.u().toInt() and 0xffff
                                        val entryCount = (source.u().toInt() and 0xffff).toLong()
                                        // Both disk numbers must be zero and both entry counts
                                        // must agree, or the archive is rejected as spanned.
                                        if (entryCount != (source.u().toInt() and 0xffff).toLong() || diskNumber != 0 || diskWithDirectory != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        source.skip(4L)
                                        // Masking with 0xffffffffL keeps offsets at or above 2^31
                                        // positive.
                                        val directoryOffset = source.r().toLong() and 0xffffffffL
                                        commentLength = source.u().toInt() and 0xffff
                                        record = N4.e_2(entryCount, directoryOffset, commentLength)
                                        source.o(commentLength.toLong())
                                    }
                                } catch (t: Throwable) {
                                    source.close()
                                    throw t
                                }
                                source.close()
                                // No matching signature at this offset: step back one byte and
                                // retry until stopOffset is passed.
                                if (record == null) {
                                    scanOffset -= 1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                    continue
                                }
                                var directory: N4.e_2 = record
                                // A zip64 locator, when present, points at a record with wider fields.
                                val locatorOffset = scanOffset - 20
                                // The locator is looked for 20 bytes before the record and only
                                // when that offset is positive.
                                if (locatorOffset > 0L) {
                                    M4.b_2.c(handle.b(locatorOffset)).use { locator ->
                                        if (locator.r() == 117853008) {
                                            val diskWithRecord = locator.r()
                                            val recordOffset = locator.m()
                                            // The locator must report one disk and disk zero, else
                                            // the archive is rejected as spanned.
                                            if (locator.r() != 1 || diskWithRecord != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            M4.b_2.c(handle.b(recordOffset)).use { wide ->
                                                val signature = wide.r()
                                                if (signature != 101075792) {
                                                    throw IOException("bad zip: expected " + n_2.b(101075792) + " but was " + n_2.b(signature))
                                                }
                                                wide.skip(12L)
                                                val diskNumber = wide.r()
                                                val diskWithDirectory = wide.r()
                                                val entryCount = wide.m()
                                                if (entryCount != wide.m() || diskNumber != 0 || diskWithDirectory != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                wide.skip(8L)
                                                val directoryOffset = wide.m()
                                                // The wider record replaces count and offset but
                                                // keeps commentLength from the short record.
                                                directory = N4.e_2(entryCount, directoryOffset, commentLength)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<N4.i_2>()
                                M4.b_2.c(handle.b(directory.b)).use { reader ->
                                    val count = directory.a
                                    var index = 0L
                                    while (index < count) {
                                        val entry = n_2.c(reader)
                                        // Every entry's h must fall before the directory start, or
                                        // the archive is rejected.
                                        if (entry.h >= directory.b) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // All count entries are read so the reader advances past
                                        // each one, but only those the predicate accepts are kept.
                                        if (predicate.invoke(entry) as Boolean) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                // The first valid record ends the loop, and found becomes the
                                // value of the try expression.
                                found = M4.Q_2(zipPath, fileSystem, n_2.a(entries))
                                break
                            }
                            found
                        } catch (t: Throwable) {
                            // On failure the handle is closed and any close error is attached as
                            // suppressed to the original before rethrowing.
                            try {
                                handle.close()
                            } catch (closeError: Throwable) {
                                t.addSuppressed(closeError)
                            }
                            throw t
                        }
                        // On success a close error is ignored, so the archive is still returned.
                        try {
                            handle.close()
                        } catch (ignored: Throwable) {
                        }
                        pair = Pair(archive, N4.h_2.e)
                    }
                }
                pair
            })
        }

        23 -> {
            val host = payload as p1_2
            // a runs only while i holds false.
            if (!(host.i.value as Boolean)) {
                host.a.invoke()
            }
            Unit
        }

        24 -> (payload as O1_2).k
        25 -> {
            // Calls b with the payload and both other arguments null.
            Q.q_2.b(payload as Q.q_2, null, null)
            Unit
        }

        26 -> {
            // Items whose data is non-null are keyed by S_2 of key and data, others by key alone.
            // The first item for a key is stored as is, a second turns the slot into an H_2
            // holding both, and later items are appended, so A, B, C sharing a key end as [A, B,
            // C].
            val items = (payload as q0_2).a
            val groups = n.M<Any, Any>(items.size)
            for (element in items) {
                val item = element as T_2
                var value: Any = item
                val data = item.b
                val key = item.a
                val mapKey: Any = if (data != null) S_2(key, item.b) else key
                // h returns a negative index for a missing key, and its bitwise inverse is the
                // free slot, e.g. -4 inverts to 3.
                val index = groups.h(mapKey)
                val absent = index < 0
                val existing: Any? = if (absent) null else groups.c[index]
                if (existing != null) {
                    if (existing is H_2<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val list = existing as H_2<Any?>
                        list.f(value)
                        value = list
                    } else {
                        val list = H_2<Any>(2)
                        list.f(existing)
                        list.f(value)
                        value = list
                    }
                }
                if (absent) {
                    val slot = index.inv()
                    groups.b[slot] = mapKey
                    groups.c[slot] = value
                } else {
                    groups.c[index] = value
                }
            }
            S.a_2(groups)
        }

        27 -> {
            val recomposer = payload as D0_2
            val continuation: Continuation<Unit>?
            synchronized(recomposer.b) {
                continuation = recomposer.y()
                // At or below ShuttingDown the branch throws with d as cause, and the continuation
                // taken by y is not resumed.
                if ((recomposer.t.value as z0_2) <= z0_2.ShuttingDown)
                    throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d)
            }
            if (continuation != null) continuation.resumeWith(Result.success(Unit))
            Unit
        }

        // Returns whatever b gives for the payload.
        28 -> (payload as v_2).b()
        else -> ((payload as B.k0_2).e as View).context.getSystemService("input_method") as InputMethodManager
    }
}
