// Stand-in for the live SDK's player Constants: the player states.
package com.pelvador.player;

public class Constants {
    public enum State {
        IDLE,
        START,
        STOP
    }
}
