// Stand-in for the glasses SDK's ConnectionStatusListener: told when the SDK's link to the glasses
// service comes up or goes down.
package com.selvovel.glass3.framework;

public interface ConnectionStatusListener {
    void onStatusChange(boolean connected);
}
