/*
 * Wraps a possibly null payload so an Observable can still emit it.
 */
package com.galmetra.lib.base.net

class BizResultNullable<T>(val value:T?)
