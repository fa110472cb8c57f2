/*
 * Ends the session with RosaApi and then sets the shared logged-in flag to false.
 */
package com.velvonex.app

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velvonex.app.data.RosaApi

internal class LogoutCoroutine(
    private val context: Context,
    private val loggedIn: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        RosaApi.logout(context)
        // This runs only if logout returns without throwing.
        loggedIn.value = false
    }
}
