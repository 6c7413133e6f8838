// Stand-in for the video-link SDK's android.utils.StringUtils (not an Android SDK class).
package android.utils;

public class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
