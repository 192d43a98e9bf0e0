/*
 * Hosts the app's Compose UI and serves as the holder of the activity-level Hilt component. On
 * create, it copies a bundled dictionary database from assets to the path DictPaths gives, but
 * only when that file is missing. It then runs Initializer, locks the screen to portrait,
 * registers an activity-result launcher into the shared volumeControlStateNotifier slot, and sets
 * the content. The slot is cleared in onDestroy. View models come from HiltViewModelFactory
 * wrapped around the default factory.
 */
package com.example.qiantu

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.ui.screens.ActivityRetainedComponent
import app.ui.screens.HiltViewModelFactoryComponent
import app.ui.screens.MainActivityCallback
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.screens.ComposableLambdas
import common.ResultCallback
import contracts.ResultContract
import dagger.hilt.android.AndroidEntryPoint
import datetime.Initializer
import app.audio2.DictPaths
import app.audio2.MicPermissionHelper.micPermissionLauncher as volumeControlStateNotifier
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.copyTo

@AndroidEntryPoint
class MainActivity: ComponentActivity(), GeneratedComponentManager<Any> {
    /** Set once MainActivityCallback has run the (empty) injection. */
    @JvmField var injected = false

    /** The activity component: the view-model keys and builder hiltViewModel() reads, over the app's DI. */
    val component: HiltViewModelFactoryComponent by lazy {
        // This is built on first access and needs the application to be attached. The cast throws
        // ClassCastException if the application class is not HqeApplication.
        val app = application as HqeApplication
        HiltViewModelFactoryComponent(app.component, ActivityRetainedComponent(app.component))
    }

    init {
        // Context-available listeners run inside super.onCreate, so MainActivityCallback runs
        // before the rest of onCreate below.
        addOnContextAvailableListener(MainActivityCallback(this))
    }

    override fun generatedComponent(): Any = component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 将原始数据库文件复制到应用内部存储
        val dbPath = DictPaths.databasePath(this)
        val dbFile = File(dbPath)
        // An existing file is never overwritten, so a database already on disk is kept as it is.
        if (!dbFile.exists()) {
            // The parent directory may not exist yet on a fresh install; the result of mkdirs is
            // not checked.
            dbFile.parentFile?.mkdirs()
            try {
                val assetManager = assets
                val inputStream = assetManager.open("appdicts.db")
                val outputStream = FileOutputStream(dbFile)
                inputStream.copyTo(outputStream)
                inputStream.close()
                outputStream.flush()
                outputStream.close()
            } catch (e: IOException) {
                Log.e("DatabaseCopy", "Error copying database from assets", e)
                // The partial file is removed so the exists() check on the next launch does not
                // take a truncated copy as complete, and the copy is retried.
                dbFile.delete()
            }
        }

        savedInstanceState.toString()
        Initializer.initialize(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The Activity Result API requires registration before the activity reaches STARTED, so
        // this has to happen in onCreate.
        volumeControlStateNotifier = registerForActivityResult(ResultContract(0), ResultCallback(1, this))
        @Suppress("UNCHECKED_CAST")
        setContent(content = ComposableLambdas.lambdaOne as @Composable () -> Unit)
    }

    override fun onDestroy() {
        // The slot is cleared so the launcher bound to this destroyed activity is not used after
        // it is gone.
        volumeControlStateNotifier = null
        super.onDestroy()
    }

    /**
     * Volume up and down return true, which consumes the key so the system does not change the
     * volume. All other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> true
            KeyEvent.KEYCODE_VOLUME_DOWN -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
