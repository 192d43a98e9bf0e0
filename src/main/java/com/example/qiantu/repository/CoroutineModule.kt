/*
 * Supplies an application-wide scope on Dispatchers.Default whose SupervisorJob stops one failing
 * child from cancelling the others.
 */
package com.example.qiantu.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutineModule {
    @ApplicationScope
    fun provideApplicationScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
