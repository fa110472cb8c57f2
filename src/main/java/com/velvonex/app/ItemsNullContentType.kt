package com.velvonex.app

/**
 * Gives every item the same null content type.
 */
internal object ItemsNullContentType : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = null
}
