package com.velvonex.app

class HomeItemsKeyLambda(
    private val `$key`: Function1<Any?, Any>,
    private val `$items`: List<Any?>
) : Function1<Int, Any> {
    /**
     * Index must be inside the list, or List.get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return `$key`(`$items`[index])
    }
}
