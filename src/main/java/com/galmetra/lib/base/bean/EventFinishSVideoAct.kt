/*
 * Has no fields or methods, so an instance carries meaning only through its type.
 */
package com.galmetra.lib.base.bean

class EventFinishSVideoAct constructor() {
}
