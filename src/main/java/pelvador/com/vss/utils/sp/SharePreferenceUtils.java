/*
 * Saves and reads the token and user id under fixed keys through the PreferenceManager singleton.
 * init must have run first, otherwise every call throws, and values never set read back as empty
 * strings.
 */
package pelvador.com.vss.utils.sp;

public class SharePreferenceUtils {
    private static final String KEY_VSS_TOKEN = "vss_token";
    private static final String KEY_USER_ID = "user_id";

    public static void setVssToken(String vss_token){
        PreferenceManager.getInstance().put(KEY_VSS_TOKEN, vss_token);
    }

    public static String getVssToken(){
        return PreferenceManager.getInstance().getString(KEY_VSS_TOKEN);
    }
    public static void setKeyUserId(String userId){
        PreferenceManager.getInstance().put(KEY_USER_ID, userId);
    }
    public static String getKeyUserId(){
        return PreferenceManager.getInstance().getString(KEY_USER_ID);
    }

}
