// Stand-in for the live SDK's RTC Stream: one audio/video stream of an interactive room.
package com.pelvador.vhallrtc.client;

public class Stream {
}
