package com.velvonex.app

object HomeItemsDefaultKey : Function1<Any?, Void?> {
    /**
     * Returns null for every item, whatever argument it is given.
     */
    override fun invoke(it: Any?): Void? {
        return null
    }
}
