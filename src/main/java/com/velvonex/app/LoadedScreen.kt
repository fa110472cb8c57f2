package com.velvonex.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velvonex.app.data.RosaApi
import kotlinx.serialization.json.JsonElement

internal fun money(v: Double): String = "$%.2f".format(v)

/** One line of a list: a label, and its value at the right. */
@Composable
internal fun ListRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(label, Modifier.weight(1f))
        Text(value, fontWeight = FontWeight.Bold)
    }
}

/**
 * A screen with a top bar and a back arrow that GETs path when it opens: progress while loading,
 * a message when the request fails, else content with the answer.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LoadedScreen(title: String, path: String, onBack: () -> Unit, content: @Composable (JsonElement) -> Unit) {
    var data by remember { mutableStateOf<JsonElement?>(null) }
    var error by remember { mutableStateOf("") }
    LaunchedEffect(path) {
        try { data = RosaApi.getJson(path) } catch (e: Exception) { error = "No se pudo cargar: ${e.message}" }
    }
    Scaffold(topBar = {
        TopAppBar(title = { Text(title) }, navigationIcon = {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Volver") }
        })
    }) { pad ->
        Box(Modifier.padding(pad).fillMaxSize().padding(16.dp)) {
            val d = data
            when {
                error.isNotEmpty() -> Text(error, color = MaterialTheme.colorScheme.error)
                d == null -> CircularProgressIndicator()
                else -> content(d)
            }
        }
    }
}
