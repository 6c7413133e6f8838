/*
 * Has no state or behaviour; an instance conveys information only through its class.
 */
package com.galmetra.lib.base.bean

class EventIndex2Community constructor() {
}
