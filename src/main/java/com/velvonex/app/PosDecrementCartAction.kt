/*
 * Removes one unit from a cart line, matched by id, by assigning a new list to the cart state.
 */
package com.velvonex.app

import androidx.compose.runtime.MutableState

/** Quita una unidad; elimina la línea si llega a 0. */
internal class PosDecrementCartAction(
    private val cart: MutableState<List<CartItem>>,
    private val item: CartItem,
) : () -> Unit {
    override fun invoke() {
        cart.value = cart.value
            .toMutableList()
            .apply {
                val i = indexOfFirst { it.id == item.id }
                if (i >= 0) {
                    // A qty of 1.0 or below drops the line; 2.5 becomes 1.5.
                    if (get(i).qty > 1.0) this[i] = this[i].copy(qty = this[i].qty - 1) else removeAt(i)
                }
            }
    }
}
