/*
 * Turns pointer events into text selection by waiting for a fully ready event, counting rapid
 * clicks into a selection granularity, and dragging either a selection or a progress store.
 * advanceSelection keeps its click history in the SessionTriple across calls, so the same instance
 * must be passed for each press. Both drag paths consume the current event's changed items only
 * when DragGestures.drag reports completion.
 */
package app.sync

import app.coroutines2.ProgressStore
import app.coroutines2.StoreDragCallback
import app.media.SessionTriple
import app.compose.Adapter
import app.audio.AudioConfig
import app.playback.ElapsedTimeParams
import app.gestures.DragGestures
import app.haptics.Haptics
import app.input.CacheEntry
import app.input.EntryList
import app.input.KeyUtil
import app.input.PendingRequest
import app.input.Priority
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Loops over Main-priority events until one has every item ready; an event with an empty item list
 * passes at once, because all is true on an empty list.
 */
suspend fun awaitAllReady(scope: PendingRequest): EntryList {
    while (true) {
        val event = scope.awaitEvent(Priority.Main) as EntryList
        if (event.items.all(KeyUtil::isReady)) return event
    }
}

/**
 * Counts clicks that follow each other closely in time and place, starts a
 * selection at the first change with the matching granularity and drags it.
 */
suspend fun advanceSelection(
    scope: PendingRequest,
    adapter: Adapter,
    clicks: SessionTriple,
    event: EntryList,
) {
    val singleClick = XAxisRenderer.singleClick
    val config = clicks.config as AudioConfig
    val previous = clicks.lastChange as CacheEntry?
    val first = event.items[0]
    val granularity: SelectionGranularity
    // A click counts as a repeat only when it falls within the click timeout and the slop distance
    // of the stored change; in any other case, including the first click, the count restarts at 1.
    if (previous != null && first.time - previous.time < config.clickTimeout()) {
        val type = previous.type
        // pointer type 2 uses a widened slop
        val slop = if (type == 2) config.touchSlop() * DragGestures.slopFactor else config.touchSlop()
        if (ElapsedTimeParams.distance(ElapsedTimeParams.subtract(previous.position, first.position)) < slop) {
            clicks.clickCount++
        } else {
            clicks.clickCount = 1
        }
    } else {
        clicks.clickCount = 1
    }
    clicks.lastChange = first
    val down = event.items[0]
    // For example, a third quick click in the same place raises the count to 3 and picks
    // multiClick, as does every later count above 2.
    granularity = when (clicks.clickCount) {
        1 -> singleClick
        2 -> XAxisRenderer.doubleClick
        else -> XAxisRenderer.multiClick
    }
    val downPosition = down.position
    val changedSel = (adapter.state as CheckinStateConstants).layout
    // Selection starts only with active state, non-empty text and a layout whose result is
    // present; otherwise the function returns after updating the click history, so no drag runs.
    if ((adapter.state as CheckinStateConstants).isActive() &&
        (adapter.state as CheckinStateConstants).currentValue().content.text.isNotEmpty() &&
        changedSel != null &&
        changedSel.result() != null
    ) {
        val haptics = (adapter.state as CheckinStateConstants).haptics
        if (haptics != null) Haptics.perform(haptics)
        (adapter.state as CheckinStateConstants).dragStartPosition = downPosition
        (adapter.state as CheckinStateConstants).dragStartOffset = -1
        (adapter.state as CheckinStateConstants).setSelecting(true)
        adapter.updateSelection(
            (adapter.state as CheckinStateConstants).currentValue(),
            (adapter.state as CheckinStateConstants).dragStartPosition,
            true,
            granularity,
        )
    } else {
        return
    }
    val dragging = Ref.BooleanRef()
    // The flag lives in a Ref so the handler can change it during the drag; it starts true for
    // double and multi clicks.
    dragging.element = granularity != singleClick
    val id = down.id
    val handler = SelectionDragHandler(adapter, granularity, dragging)
    val finished = DragGestures.drag(scope, id, handler) as Boolean
    if (finished && dragging.element) {
        for (change in scope.owner.currentEvent.items) if (KeyUtil.isChanged(change)) change.consume()
    }
}

/**
 * Starts a selection when the press stays within touch slop of the down
 * position and drags it; the store is cancelled when the drag does not finish.
 */
suspend fun runCancellableSelection(
    scope: PendingRequest,
    store: ProgressStore,
    event: EntryList,
) {
    // Any cancellation while suspended here reaches the catch, which cancels the store and
    // rethrows so the coroutine still ends as cancelled.
    try {
        val down = event.items.first()
        val id = down.id
        val pressed = DragGestures.awaitPress(scope, id) as? CacheEntry ?: return
        val position = pressed.position
        val config = scope.config()
        val type = down.type
        val slop = if (type == 2) config.touchSlop() * DragGestures.slopFactor else config.touchSlop()
        // The store starts only when the press stayed within slop of the down position; beyond it
        // nothing is started or cancelled.
        if (ElapsedTimeParams.distance(ElapsedTimeParams.subtract(down.position, position)) < slop) {
            store.start(position)
            val pressedId = pressed.id
            val handler = StoreDragCallback(store, 1)
            val ok = DragGestures.drag(scope, pressedId, handler) as Boolean
            if (ok) {
                for (change in scope.owner.currentEvent.items) if (KeyUtil.isChanged(change)) change.consume()
                store.finish()
            } else {
                store.onCancel()
            }
        }
    } catch (e: CancellationException) {
        store.onCancel()
        throw e
    }
}

/**
 * An empty item list counts as done.
 */
fun allItemsDone(event: EntryList): Boolean = event.items.all { it.type == 2 }
