// Stand-in for the video-link SDK's CallController: the native call engine whose rosters it would
// pass on can't be had here, so a roster given to it is only logged.
package vulture.module.call;

import android.log.L;

import vulture.module.call.sdk.CallSdkJniListener;

public class CallController {
    private static final String TAG = "CallController";

    public void sendRoster(CallSdkJniListener.PostRosterInfo rosterInfo, CallSdkJniListener.PostRosterInfo item) {
        L.i(TAG, "sendRoster " + rosterInfo + " " + item);
    }
}
