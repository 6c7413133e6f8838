/*
 * String playback states, each equal to its own name: INIT, PREPARED, PLAYING and PAUSE.
 */
package com.galmetra.android.defaults.ugc.constants;

public class VoicePlayState {

    public static final String INIT = "INIT";
    public static final String PREPARED = "PREPARED";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSE = "PAUSE";
}
