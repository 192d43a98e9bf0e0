// Maps the runtime's state and effect types under their shrunk names:
//   d0_2 MutableState, Z0_2 State, k0_2 MutableIntState (j() intValue, k(v) sets intValue; k0_2(v) makes one
//   as mutableIntStateOf(v), the shrunk class being its snapshot implementation),
//   I_2 DisposableEffectScope, r0_2 CompositionLocalMap, a1_2 a ProvidableCompositionLocal,
//   g0_2 the type of Composer.Empty (an Any). setIntValue(v)/updateValue(v) set a MutableIntState's intValue
//   (the names compose.IntStateHolder callers use).
package Q

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf

typealias d0_2<T> = MutableState<T>
typealias Z0_2<T> = State<T>
typealias k0_2 = MutableIntState
typealias I_2 = DisposableEffectScope
typealias r0_2 = CompositionLocalMap
typealias a1_2 = ProvidableCompositionLocal<*>
typealias g0_2 = Any

fun k0_2(value: Int): MutableIntState = mutableIntStateOf(value)

fun MutableIntState.j(): Int = intValue
fun MutableIntState.k(value: Int) { intValue = value }
fun MutableIntState.setIntValue(value: Int) { intValue = value }
fun MutableIntState.updateValue(value: Int) { intValue = value }
