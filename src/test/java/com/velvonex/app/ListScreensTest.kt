package com.velvonex.app

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

/** Jobs 6-9: products, clients, cash register and profile, each from home's quick action. */
class ListScreensTest : AppTest() {
    @Test fun productsListsTheStubsProducts() {
        open("Productos")
        see("Pan dulce"); see("$1.20"); see("Jugo")
        back()
    }

    @Test fun clientsListsTheStubsClients() {
        open("Clientes")
        see("Ana Pérez"); see("555-0102")
        back()
    }

    @Test fun cashShowsTheBalanceAndASaleMadeEarlier() {
        open("POS")
        see("Jugo")
        click("Jugo"); click("Cobrar")
        see("Venta registrada ✓")
        back()
        click("Caja")
        see("Saldo: ${money(stub.movements.sumOf { it.amount })}")
        see("Apertura de caja"); see("Venta #7")
        back()
    }

    @Test fun profileShowsTheUserAndTheZoneOfTheLogin() {
        open("Perfil", eco = true)
        see("Rosa Linda"); see("admin@velvonex.test")
        compose.onNodeWithText("eco").assertExists()
        back()
    }

    @Test fun aFailedRequestShowsAMessage() {
        logIn()
        see("Hoy:")
        stub.sessions.clear()
        click("Productos")
        see("No se pudo cargar: HTTP 401")
    }
}
