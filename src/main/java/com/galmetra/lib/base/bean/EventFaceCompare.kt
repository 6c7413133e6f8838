/*
 * Wraps one fixed flag saying whether the compared faces matched, read through isSamePerson.
 */
package com.galmetra.lib.base.bean

class EventFaceCompare constructor(private val isSamePerson: Boolean) {


    fun isSamePerson(): Boolean {
        return isSamePerson
    }
}
