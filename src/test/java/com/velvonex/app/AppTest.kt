package com.velvonex.app

import android.content.Context
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ErpStub

/** Runs MainActivity, as Android would start it, against a new ERP stub on this machine. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()
    val stub = ErpStub()
    val prefs get() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("velvonex", Context.MODE_PRIVATE)

    @Before fun pointAtStub() { System.setProperty("velvonex.base", stub.base) }

    @After fun stopStub() = stub.close()

    fun start() { ActivityScenario.launch(MainActivity::class.java) }

    fun see(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    fun click(text: String) = compose.onNodeWithText(text).performClick()

    fun back() { compose.onNodeWithContentDescription("Volver").performClick(); see("Hoy:") }

    fun logIn(password: String = ErpStub.PASSWORD, eco: Boolean = false) {
        start()
        compose.onNodeWithText("Correo").performTextInput(ErpStub.EMAIL)
        compose.onNodeWithText("Contraseña").performTextInput(password)
        if (eco) compose.onNode(isToggleable()).performClick()
        click("Entrar")
    }

    /** Logs in, waits for home and taps one of its quick actions. */
    fun open(button: String, eco: Boolean = false) {
        logIn(eco = eco)
        see("Hoy:")
        click(button)
    }
}
