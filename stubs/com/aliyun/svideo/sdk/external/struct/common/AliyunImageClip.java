// Stand-in for the Aliyun short-video SDK's AliyunImageClip: a picture shown for a while in a project.
package com.aliyun.svideo.sdk.external.struct.common;

public class AliyunImageClip {
    private String source;
    private long duration;

    public static class Builder {
        private final AliyunImageClip clip = new AliyunImageClip();

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder duration(long duration) {
            clip.duration = duration;
            return this;
        }

        public AliyunImageClip build() {
            return clip;
        }
    }
}
