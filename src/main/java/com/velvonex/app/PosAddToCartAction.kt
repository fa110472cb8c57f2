/*
 * Adds one unit of a product, read from a JSON element, to a Compose cart state, assigning a new
 * list so the state sees the change.
 */
package com.velvonex.app

import androidx.compose.runtime.MutableState
import com.velvonex.app.data.num
import com.velvonex.app.data.str
import kotlinx.serialization.json.JsonElement

/** Agrega un producto al carrito, suma qty si ya existe. */
internal class PosAddToCartAction(
    private val element: JsonElement,
    private val cart: MutableState<List<CartItem>>,
) : () -> Unit {
    override fun invoke() {
        val id = num(element, "id")
        val name = str(element, "name")
        // A price that is missing or not numeric becomes 0.0.
        val price = str(element, "price").toDoubleOrNull() ?: 0.0
        cart.value = cart.value
            .toMutableList()
            .apply {
                // Lines are matched by id only; an existing qty of 2.0 becomes 3.0, and its name
                // and price are kept.
                val idx = indexOfFirst { it.id == id }
                if (idx >= 0) this[idx] = this[idx].copy(qty = this[idx].qty + 1)
                else add(CartItem(id, name, price, 1.0))
            }
    }
}
