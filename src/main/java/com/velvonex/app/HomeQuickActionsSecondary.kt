/*
 * Shows a second row of three equal-width quick-action buttons. Two of them pass route strings to
 * onNavigate. The third calls reload with the scope and the loading and stats states given to the
 * constructor. These states are the caller's own MutableState objects, so any value reload writes
 * into them is seen by everything else that reads them.
 */
package com.velvonex.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject

class HomeQuickActionsSecondary(private val onNavigate: (String) -> Unit, private val scope: CoroutineScope, private val loading: MutableState<Boolean>, private val stats: MutableState<JsonObject?>) {
    @Composable
    fun LazyItemScope.Content() {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            QuickBtn("Caja", Icons.Default.AccountBalanceWallet, Modifier.weight(1f)) { onNavigate("cash") }
            QuickBtn("Perfil", Icons.Default.Person, Modifier.weight(1f)) { onNavigate("profile") }
            // This button does not navigate. Every tap hands reload the same scope and state
            // holders.
            QuickBtn("Actualizar", Icons.Default.Refresh, Modifier.weight(1f)) { reload(scope, loading, stats) }
        }
    }
}
