// c0.k_2(inspectorInfo, factory): compose ui's ComposedModifier (Modifier.composed's element) under its shrunk name;
// the factory is a compiled-form (Modifier, Composer, changed) -> Modifier lambda.
package c0

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.InspectorInfo

@Suppress("UNCHECKED_CAST")
fun k_2(inspectorInfo: Function1<*, *>, factory: Function3<*, *, *, *>): Modifier =
    Modifier.composed(inspectorInfo as (InspectorInfo) -> Unit, factory as @Composable Modifier.() -> Modifier)
