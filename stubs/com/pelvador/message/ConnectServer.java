// Stand-in for the live SDK's ConnectServer: the message connection whose state the SDK reports.
// No connection to the live message server is made here, so no state is ever reported.
package com.pelvador.message;

public class ConnectServer {
    public enum State {
    }
}
