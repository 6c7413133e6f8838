/*
 * Process-wide entry point that starts the underlying PelvadorSDK once, forwards user identity to
 * it, and exposes the token and room id held by BasePresenter. One of the init overloads should
 * run before setUserId, setUserInfo or updateUserInfo, since those go straight to the shared
 * PelvadorSDK instance. The state here is static, so the object from getInstance only serves as
 * the receiver for the instance methods.
 */
package pelvador.com.vss;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvador.document.DocumentView;
import com.pelvador.framework.PelvadorSDK;

import pelvador.com.vss.utils.rxutils.BasePresenter;

public class VssSdk {

private final static String TAG = VssSdk.class.getSimpleName();


    private static Context mContext;
    private static String mVssToken;
    private static String mRoomId;

    /**
     * volatile lets the double-checked lock in getInstance hand a fully built object to other
     * threads.
     */
    private volatile static VssSdk instance = null;

    public static VssSdk getInstance() {
        if (instance == null) {
            synchronized (VssSdk.class) {
                if (instance == null) {
                    instance = new VssSdk();
                }
            }
        }
        return instance;
    }

    public static String getVssToken() {
        // Read from BasePresenter rather than from the mVssToken field of this class.
        return BasePresenter.getVssToken();
    }

    public static String getRoomId() {
        return BasePresenter.getRoomId();
    }


    /**
     * 初始化（默认环境）
     *
     * @param context   context
     * @param appSecret appSecret
     */
    public void init(Context context, String appSecret) {
        // Init runs only while PelvadorSDK is not yet enabled, so a second call is ignored, including
        // a changed appSecret or context.
        if (!PelvadorSDK.getInstance().isEnable()) {
            mContext = context;
            PelvadorSDK.getInstance().setPackageCheck("com.vhallsaas.sdk", "YOUR_PACKAGE_SIGNATURE");
            PelvadorSDK.getInstance().init(context, "YOUR_APP_ID", appSecret);
        }
    }

    /**
     * 初始化
     *
     * @param context   context
     * @param appSecret appSecret
     * @param appId     appId
     */
    public void init(Context context, String appId, String appSecret) {
        // Like the two-argument init, this runs only before PelvadorSDK is enabled, so a later
        // call with another appId is ignored.
        if (!PelvadorSDK.getInstance().isEnable()) {
            mContext = context;
            PelvadorSDK.getInstance().setPackageCheck("com.vhallsaas.sdk", "YOUR_PACKAGE_SIGNATURE");
            // The test app id switches both the document page host and the server host passed to
            // PelvadorSDK; any other id goes through the three-argument init.
            if (appId.equals("YOUR_TEST_APP_ID")) {
                DocumentView.setHost("https://static.vhallyun.com/jssdk/doc-sdk/dist/release/mobile1.1.1.html");
                PelvadorSDK.getInstance().init(context, appId, appSecret, "t-open.e.pelvador.com");
            } else {
                PelvadorSDK.getInstance().init(context, appId, appSecret);
            }
        }
    }


    /**
     * 初始化用户id(方便各业务模块获取)
     *
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        PelvadorSDK.getInstance().setUserId(userId);
    }

    /**
     * 初始化用户数据(方便各业务模块获取)
     *
     * @param nickName 昵称
     */
    public void setUserInfo(String nickName) {
        PelvadorSDK.getInstance().setUserInfo(nickName);
    }

    /**
     * 更新用户数据(方便各业务模块获取)
     *
     * @param nickName 昵称
     */
    public void updateUserInfo(String nickName) {
        PelvadorSDK.getInstance().updateUserInfo(nickName);
    }

    //获取versionCode
    public static long packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays 0 when the package lookup fails, so callers get 0 for an unknown version;
        // getLongVersionCode needs API level 28 or higher.
        long code = 0;
        try {
            code = manager.getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

}
