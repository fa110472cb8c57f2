package com.velvonex.app

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.velvonex.app.data.list
import com.velvonex.app.data.str

@Composable
fun ClientsScreen(onBack: () -> Unit) = LoadedScreen("Clientes", "/api/clients", onBack) { data ->
    LazyColumn { items(data.list()) { c -> ListRow(str(c, "name"), str(c, "phone")) } }
}
