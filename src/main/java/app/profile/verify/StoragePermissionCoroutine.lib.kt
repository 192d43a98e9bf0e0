// StoragePermissionCoroutine's library part, moved verbatim from StoragePermissionCoroutine.kt (left out of the
// build: a library task under shrunk names that no job runs through): its imports, the task fields and
// constructor, and branch 3.
package app.profile.verify

import app.audio.CoroutineBlock
import options.LaunchOptions
import shared.SharedState
import source.StateSource
import tasks.TaskBlock
import tasks.TaskTarget

    private val sharedState: SharedState?,
    private val stateSource: StateSource?,
    private val launchOptions: LaunchOptions?,
    private val taskTarget: TaskTarget?

    constructor(
        sharedState: SharedState,
        stateSource: StateSource,
        launchOptions: LaunchOptions,
        taskTarget: TaskTarget
    ) : this(3, null, null, null, null, null, sharedState, stateSource, launchOptions, taskTarget)

            else -> {
                // Starts two jobs on the receiving scope; the second job is the result
                coroutineScope.launch(block = CoroutineBlock(sharedState, stateSource, launchOptions, null, 1))
                return coroutineScope.launch(block = TaskBlock(sharedState, taskTarget, null, 4))
            }
