// Stand-in for the video-link SDK's CallSdkJniListener: the native call engine's events, of which
// the app uses the roster type.
package vulture.module.call.sdk;

public interface CallSdkJniListener {
    class PostRosterInfo {
    }
}
