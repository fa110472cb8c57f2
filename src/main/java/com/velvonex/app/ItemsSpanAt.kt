/*
 * Wraps a per-item grid span lambda so a lazy grid can ask for spans by index.
 */
package com.velvonex.app

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemsSpanAt(
  private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan,
  private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  /**
   * The grid's scope is passed through unchanged to the item lambda.
   */
  override fun invoke(
    scope: LazyGridItemSpanScope,
    index: Int,
  ): GridItemSpan = span(scope, items[index])
}
