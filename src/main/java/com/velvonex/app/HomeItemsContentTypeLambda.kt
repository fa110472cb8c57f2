/*
 * Turns a list index into that item's content type using the supplied function.
 */
package com.velvonex.app

class HomeItemsContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
