// Stand-in for the video-link SDK's RosterWrapper: the roster of a meeting.
package com.valvirex.sdk.otf;

public class RosterWrapper {
    private int participantsNum;

    public int getParticipantsNum() {
        return participantsNum;
    }
}
