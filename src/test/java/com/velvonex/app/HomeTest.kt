package com.velvonex.app

import java.time.LocalDate
import org.junit.Test

/** Job 4: the dashboard. */
class HomeTest : AppTest() {
    @Test fun homeShowsTheStubsFiguresNavigatesAndReloads() {
        logIn()
        see("Hoy: 0 ventas · $0.00")
        see(LocalDate.now().minusDays(1).toString().takeLast(5))
        see("Venta #6 · Efectivo")
        click("POS")
        see("Cobrar")
        back()
        stub.record(LocalDate.now(), mapOf(1L to 2.0), stub.methods[0])
        click("Actualizar")
        see("Hoy: 1 ventas · $5.00")
        see("Venta #7 · Tarjeta")
    }
}
