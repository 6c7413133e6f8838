/*
 * Holds a resolution value and its display name as two strings, read and written only through
 * plain getters and setters.
 */
package com.galmetra.android.defaults.live.domain;

public class LivePixel {
    private String dpi;
    private String dpiName;

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getDpiName() {
        return dpiName;
    }

    public void setDpiName(String dpiName) {
        this.dpiName = dpiName;
    }
}
