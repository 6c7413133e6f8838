// Stand-in for the live SDK's VHPlayerListener: player events and errors.
package com.pelvador.player;

public interface VHPlayerListener {
    void onEvent(int event, String msg);

    void onError(int errorCode, int innerCode, String msg);
}
