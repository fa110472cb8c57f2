package com.velvonex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvonex.app.data.dbl
import com.velvonex.app.data.str
import kotlinx.serialization.json.JsonElement

internal class DailyBarsItem(
    private val daily: List<JsonElement>
) {
    @Composable
    fun LazyItemScope.Content() {
            // Scale comes from the 14 entries drawn, so an older day that is not drawn leaves the
            // bars as they are. An empty list falls back to 1.0. If every total is 0, 0/0 gives
            // NaN, toInt turns it into 0, and the floor lifts it to 4.
            val shown = daily.takeLast(14)
            val maxT = shown.maxOfOrNull { dbl(it, "total") } ?: 1.0
            Row(Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(14.dp)).background(MaterialTheme.colorScheme.surface).padding(12.dp), verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Only the last 14 entries are drawn. A total of 50 against a max of 200 gives 90
                // * 0.25 = 22dp.
                shown.forEach { d ->
                    // bar height scaled against the largest total, never below 4
                    val t = dbl(d, "total"); val h = (90.0 * (t / maxT)).toInt().coerceAtLeast(4)
                    Column(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(Modifier.width(20.dp).height(h.dp).clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)).background(MaterialTheme.colorScheme.primary))
                        // The label keeps only the last five characters of "d".
                        Text(str(d, "d").takeLast(5), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 8.sp)
                    }
                }
            }
    }
}
