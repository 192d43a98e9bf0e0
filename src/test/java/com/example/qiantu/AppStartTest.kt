package com.example.qiantu

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The first start, as a new student walks it, from MainActivity against stubs/server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun firstStartShowsConsentThenNewUser() = AppTestGraph().use { graph ->
        AppScreenDriver(graph, System.getProperty("screens.dir")?.let(::File)).use { app -> walk(graph, app) }
    }

    private fun walk(graph: AppTestGraph, app: AppScreenDriver) {
        app.waitFor("用户协议与隐私保护")
        app.shot("privacy_consent")
        app.click("同意并进入")
        app.waitFor("我已阅读并同意")
        app.shot("new_user")
        assertTrue("consent stored", runBlocking { graph.store.isPrivacyConsentAgreed() })
    }
}
