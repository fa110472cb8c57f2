package com.velvonex.app

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.velvonex.app.data.RosaApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ErpStub

/** Jobs 1-3: start, log in, log out. */
class SessionTest : AppTest() {
    @Test fun startShowsLoginWhenLoggedOut() {
        start()
        see("Zona eco")
        compose.onNodeWithText("Entrar").assertExists()
    }

    @Test fun startRestoresSavedSessionOnHome() {
        runBlocking { assertTrue(RosaApi.login(ApplicationProvider.getApplicationContext(), ErpStub.EMAIL, ErpStub.PASSWORD, false)) }
        RosaApi.sessionCookie = ""; RosaApi.loggedIn = false
        start()
        see("Hoy: 0 ventas")
    }

    @Test fun aSavedFlagWithoutItsCookieStartsLoggedOut() {
        prefs.edit().putBoolean("logged", true).commit()
        start()
        see("Zona eco")
    }

    @Test fun logInToGeneralZoneOpensHome() {
        logIn()
        see("Hoy:")
        assertFalse(RosaApi.ecoZone)
        assertTrue(prefs.getBoolean("logged", false))
    }

    @Test fun logInToEcoZoneMarksTheSession() {
        logIn(eco = true)
        see("Hoy:")
        assertTrue(RosaApi.ecoZone)
        assertTrue(stub.sessions.values.single().eco)
    }

    @Test fun wrongPasswordStaysOnLoginWithMessage() {
        logIn(password = "otra")
        see("Correo o contraseña incorrectos")
        compose.onNodeWithText("Entrar").assertExists()
        assertFalse(prefs.getBoolean("logged", false))
    }

    @Test fun anUnreachableServerShowsAnErrorOnLogin() {
        stub.close()
        logIn()
        see("Error:")
        compose.onNodeWithText("Entrar").assertExists()
    }

    @Test fun logoutShowsLoginAndForgetsTheSession() {
        logIn()
        see("Hoy:")
        compose.onNodeWithContentDescription("Cerrar sesión").performClick()
        see("Zona eco")
        assertEquals("", prefs.getString("cookie", ""))
        assertTrue(stub.sessions.isEmpty())
    }
}
