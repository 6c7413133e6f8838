// Stand-in for the live SDK's IVHService: a client that PelvadorSDK joins to the message service.
package com.pelvador.framework.connect;

import com.pelvador.message.ConnectServer;

public interface IVHService {
    String getChannelId();

    void onConnectStateChanged(ConnectServer.State state, int code);

    void onMessage(String body);
}
