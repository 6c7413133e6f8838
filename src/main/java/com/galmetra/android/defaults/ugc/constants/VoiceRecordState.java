/*
 * String recording states, each equal to its own name; INIT, PREPARED and PAUSE match
 * VoicePlayState's values.
 */
package com.galmetra.android.defaults.ugc.constants;

public class VoiceRecordState {

    public static final String INIT = "INIT";

    public static final String PREPARED = "PREPARED";

    public static final String RECORDING = "RECORDING";

    public static final String PAUSE = "PAUSE";
}
