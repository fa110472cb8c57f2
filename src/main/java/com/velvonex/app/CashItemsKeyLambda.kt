package com.velvonex.app

/**
 * Devuelve la clave del elemento en la posicion indicada.
 */
class CashItemsKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * Index must lie in 0 until items.size, or the lookup throws.
     */
    override operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
