package com.velvonex.app

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Test

/** The start here: `mvn test -Dtest=Start` runs MainActivity against the ERP stub and prints its screen. */
class Start : AppTest() {
    @Test fun run() {
        start()
        see("Entrar")
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
    }
}
