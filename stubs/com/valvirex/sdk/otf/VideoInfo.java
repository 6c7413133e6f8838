// Stand-in for the video-link SDK's VideoInfo: one participant's video in a call.
package com.valvirex.sdk.otf;

/**
 * No code in this stub sets these fields, so every getter gives 0, null or false, where the SDK's
 * instances carry a call's values.
 */
public class VideoInfo {
    private int participantId;
    private String dataSourceID;
    private String remoteName;
    private String layoutVideoState;
    private String videoMuteReason;
    private boolean content;
    private boolean audioMute;
    private boolean videoMute;

    public int getParticipantId() {
        return participantId;
    }

    public String getDataSourceID() {
        return dataSourceID;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getLayoutVideoState() {
        return layoutVideoState;
    }

    public String getVideoMuteReason() {
        return videoMuteReason;
    }

    public boolean isContent() {
        return content;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public boolean isVideoMute() {
        return videoMute;
    }
}
