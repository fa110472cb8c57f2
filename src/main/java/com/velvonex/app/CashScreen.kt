package com.velvonex.app

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.velvonex.app.data.arr
import com.velvonex.app.data.dbl
import com.velvonex.app.data.num
import com.velvonex.app.data.str
import kotlinx.serialization.json.JsonElement

@Composable
fun CashScreen(onBack: () -> Unit) = LoadedScreen("Caja", "/api/cash", onBack) { data ->
    val movements = data.arr("movements")
    LazyColumn {
        item { Text("Saldo: ${money(dbl(data, "balance"))}", style = MaterialTheme.typography.titleLarge) }
        items(
            movements.size,
            key = CashItemsKeyLambda({ num(it as JsonElement, "id") }, movements),
            contentType = CashItemsContentTypeLambda(CashItemsDefaultContentType, movements),
        ) { i -> ListRow(str(movements[i], "concept"), money(dbl(movements[i], "amount"))) }
    }
}
