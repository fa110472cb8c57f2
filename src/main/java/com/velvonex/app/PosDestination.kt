/*
 * Builds the point-of-sale destination's body; its back action pops the controller's back stack.
 */
package com.velvonex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * On an empty back stack the pop returns false and its result is ignored.
 */
internal fun PosDestination(
    controller: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PosScreen(onBack = { controller.popBackStack() })
}
