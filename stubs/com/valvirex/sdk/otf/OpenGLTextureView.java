// Stand-in for the video-link SDK's OpenGLTextureView: a plain view standing where a call's video
// source would be drawn (there is no media engine here to draw from).
package com.valvirex.sdk.otf;

import android.content.Context;
import android.view.View;

public class OpenGLTextureView extends View {
    private String sourceID;

    public OpenGLTextureView(Context context) {
        super(context);
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setContent(boolean content) {
    }

    public void requestRender() {
        invalidate();
    }
}
