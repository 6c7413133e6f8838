// Stand-in for the live SDK's IVHVideoPlayer: a view a player draws its video into.
package com.pelvador.player.stream.play;

public interface IVHVideoPlayer {
}
