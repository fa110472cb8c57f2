/*
 * Builds the login destination's body, which shows the login screen and sets the shared logged-in
 * flag to true once login succeeds.
 */
package com.velvonex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal fun AppLoginDestination(
    loggedIn: MutableState<Boolean>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoginScreen(onLoggedIn = { loggedIn.value = true })
}
