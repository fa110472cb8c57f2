/*
 * Posts the cart to the backend as a sale form and reports the result through Compose states. Each
 * cart line becomes indexed product_id and qty fields, plus one payment of the whole total when
 * any method exists. On success the cart is emptied.
 */
package com.velvonex.app

import androidx.compose.runtime.MutableState
import com.velvonex.app.data.RosaApi
import com.velvonex.app.data.num
import com.velvonex.app.data.str
import kotlinx.serialization.json.JsonElement

/** Envía la venta al backend: items + pago en efectivo. */
internal suspend fun posCheckout(
    cart: MutableState<List<CartItem>>,
    methods: MutableState<List<JsonElement>>,
    total: Double,
    msg: MutableState<String>,
    paying: MutableState<Boolean>,
) {
    try {
        val fields = mutableMapOf<String, String>()
        cart.value.forEachIndexed { i, item ->
            fields["items[$i][product_id]"] = item.id.toString()
            fields["items[$i][qty]"] = item.qty.toString()
        }
        // Método de pago: el primero marcado como efectivo, o el primero disponible.
        val cash = methods.value.firstOrNull { str(it, "is_cash") == "1" || str(it, "is_cash") == "true" }
            ?: methods.value.firstOrNull()
        // With no methods at all, the sale is sent with no payment fields.
        if (cash != null) {
            fields["payments[0][method_id]"] = num(cash, "id").toString()
            fields["payments[0][amount]"] = total.toString()
            fields["payments[0][tendered]"] = total.toString()
        }
        // The key comes from the current time in milliseconds, so each call sends a new one.
        fields["idempotency_key"] = "app-${System.currentTimeMillis()}"
        fields["_csrf"] = RosaApi.csrfToken
        val res = RosaApi.postJson("/eco/pos/cobrar", fields)
        if (str(res, "ok") == "true") {
            cart.value = emptyList()
            msg.value = "Venta registrada ✓"
        } else {
            val err = str(res, "error")
            msg.value = err.ifEmpty { "Error al cobrar" }
        }
    } catch (e: Exception) {
        msg.value = "Error: ${e.message}"
    }
    // Runs after success, backend errors and caught exceptions alike, so the paying flag is always
    // cleared.
    paying.value = false
}
