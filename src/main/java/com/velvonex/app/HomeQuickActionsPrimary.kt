/*
 * Shows one row of three equal-width quick-action buttons. Each button passes a fixed route string
 * to the caller's onNavigate callback. Content extends LazyItemScope, so it is called from inside
 * a lazy list item.
 */
package com.velvonex.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HomeQuickActionsPrimary(private val onNavigate: (String) -> Unit) {
    @Composable
    fun LazyItemScope.Content() {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Giving every button weight(1f) splits the row's width into equal thirds, minus the
            // 10dp gaps.
            QuickBtn("POS", Icons.Default.PointOfSale, Modifier.weight(1f)) { onNavigate("pos") }
            QuickBtn("Productos", Icons.Default.Inventory2, Modifier.weight(1f)) { onNavigate("products") }
            QuickBtn("Clientes", Icons.Default.People, Modifier.weight(1f)) { onNavigate("clients") }
        }
    }
}
