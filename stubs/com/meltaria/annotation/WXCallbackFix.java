// Stand-in for the com.meltaria.annotation package's WXCallbackFix: a plain annotation naming the
// package of the WeChat callback activities.
package com.meltaria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface WXCallbackFix {
    String value();
}
