// Stand-in for the glasses SDK's camera Size: one frame size the glasses camera offers.
package com.selvovel.glass3.sdk.camera;

public class Size {
    public final int width;
    public final int height;

    public Size(int type, int frameType, int index, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
