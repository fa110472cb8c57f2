package com.velvonex.app

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.velvonex.app.data.dbl
import com.velvonex.app.data.list
import com.velvonex.app.data.str

@Composable
fun ProductsScreen(onBack: () -> Unit) = LoadedScreen("Productos", "/api/products", onBack) { data ->
    LazyColumn { items(data.list()) { p -> ListRow(str(p, "name"), money(dbl(p, "price"))) } }
}
