package app.ui.actions

import Q.d0_2
import Q.k
import Q.k0_2
import kotlinx.coroutines.delay

// Shows the block, then sets each target to 1, waiting 400 ms before each one.
suspend fun revealTargets(
    isVisible: d0_2<Boolean>,
    items: d0_2<List<Int>>,
    targets: d0_2<List<d0_2<Int>>>,
) {
    isVisible.value = true
    for (i in items.value.indices) {
        delay(400)
        targets.value[i].value = 1
    }
}
/**
 * Like revealTargets, but updates tracks. Both target lists need at least items.value.size
 * entries, or indexing throws.
 */
suspend fun revealItems(
    isVisible: d0_2<Boolean>,
    items: d0_2<List<Int>>,
    tracks: List<k0_2>,
) {
    isVisible.value = true
    for (i in items.value.indices) {
        delay(400)
        tracks[i].k(1)
    }
}
