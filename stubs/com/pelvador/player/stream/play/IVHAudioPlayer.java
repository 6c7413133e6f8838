// Stand-in for the live SDK's IVHAudioPlayer: a custom audio output for a player.
package com.pelvador.player.stream.play;

public interface IVHAudioPlayer {
}
