package com.example.qiantu

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import app.audio2.CrashLogHandler
import javax.inject.Inject
import app.screens.ImageLoaderProvider
import workfactory.InjectedWorkerFactory

@HiltAndroidApp
class HqeApplication : Application(), ImageLoaderProvider {

    @Inject
    lateinit var workerFactory: InjectedWorkerFactory

    override fun onCreate() {
        super.onCreate()

        // This is installed after super.onCreate and replaces the default handler for every thread
        // in the process.
        Thread.setDefaultUncaughtExceptionHandler(CrashLogHandler(this))
    }
}
