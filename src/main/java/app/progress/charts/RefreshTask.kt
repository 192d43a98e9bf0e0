/*
 * Refreshes a DataRepository: variant 2 calls update(step), and any other variant uses the static
 * refresh.
 */
package app.progress.charts

import repository.DataRepository

class RefreshTask(
    private val variant: Int,
    private val owner: DataRepository,
    private val step: Int
) {
    suspend fun run() {
        if (variant == 2) owner.update(step) else DataRepository.refresh(owner)
    }
}
