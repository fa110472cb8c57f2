/*
 * Content-type function that returns null for any item passed in.
 */
package com.velvonex.app

object HomeItemsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
