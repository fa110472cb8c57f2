/*
 * Content-type function that returns null for every item, whatever it holds.
 */
package com.velvonex.app

internal object ItemsNullContentType : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? = null
}
