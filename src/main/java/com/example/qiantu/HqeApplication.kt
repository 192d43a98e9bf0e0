package com.example.qiantu

import android.app.Application
import androidx.work.Configuration
import app.ui.screens.SingletonComponent
import com.example.qiantu.repository.NetworkModule
import modules.AppModule
import dagger.hilt.android.HiltAndroidApp
import app.audio2.CrashLogHandler
import javax.inject.Inject
import app.screens.ImageLoaderProvider
import workfactory.InjectedWorkerFactory

@HiltAndroidApp
class HqeApplication : Application(), ImageLoaderProvider {

    @Inject
    lateinit var workerFactory: InjectedWorkerFactory

    /** The app's DI: its singleton component, created once with the application context. */
    val component: SingletonComponent by lazy { SingletonComponent(AppModule(this)) }

    /** WorkManager builds its workers (UploadMediaWorker) through the injected worker factory. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        NetworkModule.readSettings(this)
        component.injectHqeApplication(this)

        // This is installed after super.onCreate and replaces the default handler for every thread
        // in the process.
        Thread.setDefaultUncaughtExceptionHandler(CrashLogHandler(this))
    }
}
