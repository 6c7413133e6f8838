// Stand-in for the CC component bus's CCResult: the outcome of a component call (code, error message, data items).
// Kotlin, because Kotlin callers read the keyless item both as a property (dataItemWithNoKey) and as a generic call
// (getDataItemWithNoKey<T>()), which one Java getter can't offer.
package com.billy.cc.core.component

class CCResult private constructor(
    val code: Int,
    val errorMessage: String,
    val dataMap: Map<String, Any?>
) {

    val isSuccess: Boolean
        get() = code == CODE_SUCCESS

    /** The item sent with successWithNoKey, untyped. */
    @get:JvmName("dataItemWithNoKey")
    val dataItemWithNoKey: Any?
        get() = dataMap[KEY_NO_KEY]

    @Suppress("UNCHECKED_CAST")
    fun <T> getDataItem(key: String): T = dataMap[key] as T

    fun <T> getDataItemWithNoKey(): T = getDataItem(KEY_NO_KEY)

    fun <T> getDataItemWithNoKey(defaultValue: T): T = getDataItem<T>(KEY_NO_KEY) ?: defaultValue

    override fun toString(): String = "CCResult{code=$code, errorMessage=$errorMessage, data=$dataMap}"

    companion object {
        /** The key of an item sent or read "with no key". */
        const val KEY_NO_KEY = "<no key>"

        const val CODE_SUCCESS = 0
        const val CODE_ERROR_BUSINESS = 1
        const val CODE_ERROR_UNSUPPORTED_ACTION_NAME = -2
        const val CODE_ERROR_NO_COMPONENT_FOUND = -5
        const val CODE_ERROR_CANCELED = -8
        const val CODE_ERROR_TIMEOUT = -9
        const val CODE_ERROR_CALLBACK_NOT_INVOKED = -10

        @JvmStatic
        fun success(): CCResult = CCResult(CODE_SUCCESS, "", emptyMap())

        @JvmStatic
        fun success(data: Map<String, Any?>): CCResult = CCResult(CODE_SUCCESS, "", HashMap(data))

        @JvmStatic
        fun successWithNoKey(value: Any?): CCResult = CCResult(CODE_SUCCESS, "", mapOf(KEY_NO_KEY to value))

        @JvmStatic
        fun error(message: String?): CCResult = CCResult(CODE_ERROR_BUSINESS, message ?: "", emptyMap())

        @JvmStatic
        fun errorUnsupportedActionName(): CCResult =
            error(CODE_ERROR_UNSUPPORTED_ACTION_NAME, "unsupported action name")

        @JvmStatic
        fun error(code: Int, message: String?): CCResult = CCResult(code, message ?: "", emptyMap())
    }
}
