package com.velvonex.app

/**
 * Devuelve el tipo de contenido del elemento en la posicion indicada.
 */
class CashItemsContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * Index must lie in 0 until items.size; a null result passes through.
     */
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
