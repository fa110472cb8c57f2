package com.velvonex.app

/**
 * Tipo de contenido por defecto: ninguno para cualquier elemento.
 */
object CashItemsDefaultContentType : (Any) -> Nothing? {
    /**
     * Ignores the item; null gives every item the same content type.
     */
    override operator fun invoke(item: Any): Nothing? = null
}
