// Stand-in for the live SDK's VodPlayer, the on-demand player inside MPlayer: there is no decoder
// here, so nothing is ever buffered.
package com.pelvador.player.vod;

public class VodPlayer {
    public long getContentBufferedPosition() {
        return 0;
    }
}
