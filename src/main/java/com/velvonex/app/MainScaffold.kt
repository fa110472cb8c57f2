package com.velvonex.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velvonex.app.data.RosaApi

/**
 * Routes between the screens. loggedIn starts from the session that RosaApi.init restored; each
 * change of it starts a new back stack, at home once logged in and at login after logout.
 */
@Composable
fun MainScaffold() {
    val context = LocalContext.current
    val loggedIn = remember { mutableStateOf(RosaApi.loggedIn) }
    key(loggedIn.value) {
        val controller = rememberNavController()
        NavHost(controller, startDestination = if (loggedIn.value) "home" else "login") {
            composable("login", content = AppLoginDestination(loggedIn))
            composable("home", content = HomeDestination(controller, context, loggedIn))
            composable("pos", content = PosDestination(controller))
            composable("products", content = ProductsDestination(controller))
            composable("clients", content = ClientsDestination(controller))
            composable("cash", content = CashDestination(controller))
            composable("profile", content = ProfileDestination(controller))
        }
    }
}
