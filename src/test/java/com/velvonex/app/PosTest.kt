package com.velvonex.app

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 5: the point of sale. */
class PosTest : AppTest() {
    private fun openPos() {
        open("POS")
        see("Jugo")
    }

    @Test fun saleIsRecordedAsTheCartShowedIt() {
        openPos()
        click("Café"); click("Café"); click("Pan dulce"); click("Jugo")
        see("Total: $9.20")
        compose.onNodeWithContentDescription("Quitar Pan dulce").performClick()
        see("Total: $8.00")
        click("Cobrar")
        see("Venta registrada ✓")
        compose.onNodeWithText("Total: $0.00").assertExists()
        val sale = stub.sales.last()
        assertEquals(mapOf(1L to 2.0, 3L to 1.0), sale.items)
        assertEquals(8.0, sale.total, 0.001)
        assertEquals("Efectivo", sale.method.name)
        assertEquals(8.0, stub.movements.last().amount, 0.001)
    }

    @Test fun refusedSaleShowsTheErrorAndKeepsTheCart() {
        openPos()
        click("Café")
        val before = stub.sales.size
        stub.products.remove(1L)
        click("Cobrar")
        see("Producto no encontrado")
        compose.onNodeWithText("Café × 1").assertExists()
        assertEquals(before, stub.sales.size)
    }
}
