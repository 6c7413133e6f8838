// Stand-in for the LoggingInterceptor library's Level: how much of each HTTP exchange LoggingInterceptor logs.
package com.ihsanbal.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
