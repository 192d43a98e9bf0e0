/*
 * Wraps a downstream FlowCollector and, for each value it emits, casts the value according to the
 * fixed mode and then filters it, maps it, or drops it before forwarding. Modes 0 and 1 pass
 * TaskMetaData only once initFinished is set, and modes 2 and 3 pass SessionData only once
 * isInitialized is set. Modes 5 to 8 also require a positive stid. Modes 4 and 9 always forward a
 * UI state built from the session. Mode 10 and every other mode turn packed size or constraint
 * values into a z3.h_2 and forward nothing when that fails.
 */
package app.ui.actions

import app.profile.verify.AboutUiState
import app.profile.verify.VmUiState
import com.example.qiantu.dataRepository.SessionData
import com.example.qiantu.dataRepository.TaskMetaData
import java.util.Objects
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

class SwitchingFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val mode: Int // selects which filter or mapping step is applied before forwarding
) : FlowCollector<Any?> {
    /**
     * Each cast is an unchecked as, so a value of the wrong type for the mode throws
     * ClassCastException instead of being skipped; emit suspends until the downstream collector
     * returns.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val meta = value as TaskMetaData
                if (meta.initFinished) {
                    collector.emit(meta)
                }
            }
            1 -> {
                val meta = value as TaskMetaData
                if (meta.initFinished) {
                    collector.emit(meta)
                }
            }
            2 -> {
                val session = value as SessionData
                if (session.isInitialized) {
                    collector.emit(session)
                }
            }
            3 -> {
                val session = value as SessionData
                if (session.isInitialized) {
                    collector.emit(session)
                }
            }
            4 -> {
                val session = value as SessionData
                val state = AboutUiState(session.newAppVerName, session.appVerName, session.canUpgrade)
                collector.emit(state)
            }
            5 -> {
                val session = value as SessionData
                // stid must be strictly greater than zero, so an initialized session with stid 0
                // is still dropped.
                if (session.isInitialized && session.stid > 0) {
                    collector.emit(session)
                }
            }
            6 -> {
                val session = value as SessionData
                if (session.isInitialized && session.stid > 0) {
                    collector.emit(session)
                }
            }
            7 -> {
                val session = value as SessionData
                if (session.isInitialized && session.stid > 0) {
                    collector.emit(session)
                }
            }
            8 -> {
                val session = value as SessionData
                if (session.isInitialized && session.stid > 0) {
                    collector.emit(session)
                }
            }
            9 -> {
                val session = value as SessionData
                Objects.toString(session)
                // Forwarded even when isInitialized is false; the flag is passed on for the
                // receiver to check.
                val feedbackState = VmUiState(
                    session.token,
                    session.filename,
                    session.alterurl,
                    session.altercomment,
                    session.isInitialized,
                    session.needUpgrade
                )
                collector.emit(feedbackState)
            }
            10 -> {
                // Field a of the incoming i0.e_2 is read as a single Long holding both components.
                val packedSize = (value as i0.e_2).a
                // 9205357640488583168L is the packed value of an unspecified size
                val resolvedSize = if (packedSize == 9205357640488583168L) {
                    z3.h_2.c
                } else if (i0.e_2.d(packedSize) >= 0.5f && i0.e_2.b(packedSize) >= 0.5f) {
                    val width = i0.e_2.d(packedSize)
                    // A finite component is rounded to the nearest int, and halves round up, so
                    // 12.5 becomes 13; an infinite component falls back to z3.b_2.a.
                    val widthDimension: a1.b_2 = if (!width.isInfinite() && !width.isNaN()) {
                        z3.a_2(i0.e_2.d(packedSize).roundToInt())
                    } else {
                        z3.b_2.a
                    }
                    val height = i0.e_2.b(packedSize)
                    val heightDimension: a1.b_2 = if (!height.isInfinite() && !height.isNaN()) {
                        z3.a_2(i0.e_2.b(packedSize).roundToInt())
                    } else {
                        z3.b_2.a
                    }
                    z3.h_2(widthDimension, heightDimension)
                } else {
                    null
                }

                // A rejected size produces no emission at all, so downstream never receives null.
                if (resolvedSize != null) {
                    collector.emit(resolvedSize)
                }
            }
            else -> {
                // Any mode other than 0 to 10, including a negative one, lands here and expects a
                // Y0.a_2.
                val packedConstraints = (value as Y0.a_2).a
                // When Y0.a_2.k is true, nothing is emitted; otherwise each axis takes h or g when
                // d or c holds, and z3.b_2.a when it does not.
                val resolvedSize = if (!Y0.a_2.k(packedConstraints)) {
                    val widthDimension: a1.b_2 = if (Y0.a_2.d(packedConstraints)) {
                        z3.a_2(Y0.a_2.h(packedConstraints))
                    } else {
                        z3.b_2.a
                    }
                    val heightDimension: a1.b_2 = if (Y0.a_2.c(packedConstraints)) {
                        z3.a_2(Y0.a_2.g(packedConstraints))
                    } else {
                        z3.b_2.a
                    }
                    z3.h_2(widthDimension, heightDimension)
                } else {
                    null
                }

                if (resolvedSize != null) {
                    collector.emit(resolvedSize)
                }
            }
        }
    }
}
