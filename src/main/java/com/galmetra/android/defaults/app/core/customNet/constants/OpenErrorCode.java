/*
 * Holds the string error code for an expired session.
 */
package com.galmetra.android.defaults.app.core.customNet.constants;

/**
 * @ClassName OpenErrorCode
 * @Description 错误的code
 */
public class OpenErrorCode {
    public static final String SESSIONEXPIREDERRORCODE = "open.session.expired";
}
