/*
 * Turns streams of BaseResponse envelopes into streams of their payloads. Any code other than 1001
 * becomes an ApiException error carrying the message and code.
 */
package com.galmetra.lib.base.net

import com.galmetra.lib.base.net.exception.ApiException

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

object ResponseUtils {

    /**
     * On code 1001 bizResult is emitted as is. A null bizResult would make Observable.just throw,
     * which handleResultNullable avoids.
     */
    fun <T> handleResult(): ObservableTransformer<BaseResponse<T>, T> {
        return ObservableTransformer { upstream ->
            upstream.flatMap { resp ->
                val code = resp.code
                val msg = resp.msg
                if (1001 == code) {
                    val data = resp.bizResult
                    return@flatMap Observable.just(data)
                } else {
                    return@flatMap Observable.error<T>(ApiException(msg, code))
                }
            }
        }
    }

    /**
     * Same check, but the payload is wrapped, so a null bizResult arrives as a BizResultNullable
     * holding null.
     */
    fun <T> handleResultNullable(): ObservableTransformer<BaseResponse<T>, BizResultNullable<T>> {
        return ObservableTransformer { upstream ->
            upstream.flatMap { resp ->
                val code = resp.code
                val msg = resp.msg
                if (1001 == code) {
                    val data = resp.bizResult
                    return@flatMap Observable.just(BizResultNullable(data))
                } else {
                    return@flatMap Observable.error<BizResultNullable<T>>(ApiException(msg, code))
                }
            }
        }
    }
}
