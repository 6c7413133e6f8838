/*
 * A texture view that also stores the integer id of the participant whose video it draws, so a
 * layout holding several cells can find the cell for a given participant; the id is 0 until set.
 */
package com.galmetra.android.defaults.link.util;

import android.content.Context;

import com.valvirex.sdk.otf.OpenGLTextureView;

/**
 * One remote participant's video in VideoGroupView, known by the participant's id.
 */
public class VideoCell extends OpenGLTextureView {

    private int participantId;

    public VideoCell(Context context) {
        super(context);
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }
}
