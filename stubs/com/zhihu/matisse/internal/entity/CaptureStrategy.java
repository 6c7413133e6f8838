// Stand-in for Matisse's CaptureStrategy: where a photo taken while picking would be saved (public or private
// storage, through the FileProvider of this authority).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
