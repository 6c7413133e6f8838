// Stand-in for SmartRefreshLayout's SpinnerStyle: how a header moves; this replacement's layout slides it in with the content.
package com.scwang.smartrefresh.layout.constant;

/**
 * Only Translate exists in this stub; the library also has other styles, such as Scale and
 * FixedBehind.
 */
public enum SpinnerStyle {
    Translate
}
