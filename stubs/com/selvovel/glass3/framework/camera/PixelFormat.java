// Stand-in for the glasses SDK's PixelFormat: the frame formats, valued as android.graphics.ImageFormat.
package com.selvovel.glass3.framework.camera;

import android.graphics.ImageFormat;

public enum PixelFormat {
    PIXEL_FORMAT_NV21(ImageFormat.NV21);

    private final int value;

    PixelFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
