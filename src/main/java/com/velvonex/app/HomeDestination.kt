/*
 * Builds the home destination's body: each route the home screen picks is pushed onto the nav
 * controller, and logout runs LogoutCoroutine in a coroutine launched on the main thread.
 */
package com.velvonex.app

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Each route is passed unchanged to navigate, so it must match a route registered with this
 * controller's graph.
 */
internal fun HomeDestination(
    controller: NavHostController,
    context: Context,
    loggedIn: MutableState<Boolean>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HomeScreen(
        onNavigate = { route -> controller.navigate(route) },
        onLogout = {
            MainScope().launch { LogoutCoroutine(context, loggedIn).invoke() }
        }
    )
}
