/*
 * Stores a caller-supplied InitResultListener and returns the same object from getListener; its
 * initResult callback takes a single success flag.
 */
package com.galmetra.lib.base.bean

class EventRongIMInit constructor(private val listener: InitResultListener) {
    interface InitResultListener{
        fun initResult(success : Boolean)
    }
    fun getListener():InitResultListener{
        return listener
    }
}
