package com.velvonex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvonex.app.data.RosaApi
import com.velvonex.app.data.arr
import com.velvonex.app.data.dbl
import com.velvonex.app.data.num
import com.velvonex.app.data.str
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** Loads the dashboard's figures into stats on the given scope; a failed load leaves stats null. */
internal fun reload(scope: CoroutineScope, loading: MutableState<Boolean>, stats: MutableState<JsonObject?>) {
    scope.launch {
        loading.value = true
        stats.value = try { RosaApi.getJson("/api/dashboard/stats") as? JsonObject } catch (e: Exception) { null }
        loading.value = false
    }
}

/** A quick action: the icon over its label, clickable. */
@Composable
internal fun QuickBtn(label: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier.clip(RoundedCornerShape(14.dp)).background(MaterialTheme.colorScheme.surface).clickable(onClick = onClick).padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
        Text(label, fontSize = 12.sp)
    }
}

@Composable
fun HomeScreen(onNavigate: (String) -> Unit, onLogout: () -> Unit) {
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val stats = remember { mutableStateOf<JsonObject?>(null) }
    LaunchedEffect(Unit) { reload(scope, loading, stats) }
    val s = stats.value
    val recent = s?.arr("recent") ?: emptyList()
    Scaffold { pad ->
        LazyColumn(Modifier.padding(pad).fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("VelvoNex", Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.primary)
                    IconButton(onLogout) { Icon(Icons.AutoMirrored.Filled.Logout, "Cerrar sesión") }
                }
            }
            item {
                when {
                    loading.value -> LinearProgressIndicator(Modifier.fillMaxWidth())
                    s == null -> Text("No se pudieron cargar las estadísticas", color = MaterialTheme.colorScheme.error)
                    else -> Text("Hoy: ${num(s, "today_count")} ventas · ${money(dbl(s, "today_total"))}", style = MaterialTheme.typography.titleMedium)
                }
            }
            item { with(HomeQuickActionsPrimary(onNavigate)) { Content() } }
            item { with(HomeQuickActionsSecondary(onNavigate, scope, loading, stats)) { Content() } }
            if (s != null) item { with(DailyBarsItem(s.arr("daily"))) { Content() } }
            items(
                recent.size,
                key = HomeItemsKeyLambda({ num(it as JsonElement, "id") }, recent),
                contentType = HomeItemsContentTypeLambda(HomeItemsDefaultContentType, recent),
            ) { i -> ListRow("Venta #${num(recent[i], "id")} · ${str(recent[i], "method")}", money(dbl(recent[i], "total"))) }
        }
    }
}
