/*
 * Holds process-wide SDK state in one lazily created instance: app key, user id, user info, a
 * package check digest and a Base64 atom string, which request builders elsewhere read straight
 * from its fields. init fills these in a fixed order, starts log reporting and, unless
 * setStartService(false) ran first, binds PelvadorConnectService. The binder arrives
 * asynchronously through BaseConnection. Until that service exists and reports itself initialised,
 * join, leave, setUserId, setUserInfo and sendMsg log an error and return false. destory unbinds
 * the connection if one was made.
 */
package com.pelvador.framework;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.framework.utils.Md5Encode;
import com.pelvador.framework.utils.SignatureUtil;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK对外业务接口入口。
 */
public final class PelvadorSDK {
    private static final String TAG = "PelvadorSDK";
    /**
     * Filled by getAtom in this order: SDK version, device brand and manufacturer, platform code,
     * user id, an empty cn and the device id.
     */
    private static final String atomFormat = "cv=%s&dt=%s&pf=%s&uid=%s&cn=%s&imei=%s";
    private static PelvadorSDK mInstance;
    protected String APP_ID = "";//应用appkey
    /**
     * Set by init to the first 16 characters of an MD5 digest over app key, signature and package
     * name; see getPackageCheck.
     */
    protected String packageCheck = "";
    private String mVersion = "v2.0.0";//SDK版本
    public String mUserId = "";//三方用户ID
    private String mUserInfo = "";//用户基本信息
    /**
     * Sent by VHAPI.getRequest as the "atom" header on every API call.
     */
    protected String mAtom = "";
    public String mIMEI = "";
    /**
     * Request paths are appended directly, so any replacement set by init keeps the trailing
     * "/sdk/".
     */
    public String mAPIHost = "https://api.vhallyun.com/sdk/";
    public String mDocHost = ""; //文档地址
    public String mLogHost = "";
    /**
     * Stays null until onServiceConnected runs; isEnable checks it before any forwarding call.
     */
    private PelvadorConnectService mService = null;
    private Context mContext;
    private BaseConnection mConnection = null;
    /**
     * Read only inside init, so it must be changed before init to have any effect.
     */
    private boolean startService = true;
    /**
     * JSON array text of accepted document extensions; it is not parsed here.
     */
    public String documentExt = "[\"txt\",\"doc\",\"docx\",\"xls\",\"xlsx\",\"ppt\",\"pptx\",\"pdf\",\"gif\",\"jpeg\",\"jpg\",\"png\",\"bmp\"]";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    public int documentMaxSize = 50 * 1024 * 1024;//50M
    /**
     * packageName and signature come from setPackageCheck; while null, getPackageCheck reads them
     * from SignatureUtil and keeps them.
     */
    private String packageName;
    private String signature;

    private PelvadorSDK() {
    }

    public static PelvadorSDK getInstance() {
        if (mInstance == null) {
            mInstance = new PelvadorSDK();
        }
        return mInstance;
    }


    public void setStartService(boolean startService) {
        this.startService = startService;
    }

    /**
     * A non-empty apiHost is wrapped in the https scheme and the "/sdk/" path; a null or empty one
     * keeps the default base.
     */
    public void init(Context context, String appKey, String userid, String apiHost) {
        if (!TextUtils.isEmpty(apiHost)) {
            mAPIHost = "https://" + apiHost + "/sdk/";
        }
        init(context, appKey, userid);
    }

    // appKey 由平台分配
    public void init(Context context, String appKey, String userid) {
        this.APP_ID = appKey;
        this.mContext = context;
        // Without a caller id, the current millisecond timestamp is used as a string. It must be
        // set before getAtom, because the atom embeds the user id.
        this.mUserId = TextUtils.isEmpty(userid) ? String.valueOf(System.currentTimeMillis()) : userid;
        // Needs APP_ID and mContext, which are assigned just above.
        this.packageCheck = getPackageCheck();
        this.mAtom = getAtom();
        LogReporter.getInstance().init(context, null, mVersion, 1, APP_ID, mUserId);
        LogInfo.getInstance().setBiz("01", "11", "des01", "des02");
        if (startService) {
            startService();
        }
    }

    public void setBiz(String biz, String sub_biz, String platform, String domain) {
        LogInfo.getInstance().setBiz(biz, sub_biz, platform, domain);
    }

    /**
     * Binding is asynchronous, so calls made right after init still fail isEnable. mUserInfo is
     * empty here unless setUserInfo ran before init.
     */
    private void startService() {
        Intent intent = new Intent(mContext, PelvadorConnectService.class);
        intent.putExtra("third_party_user_id", mUserId);
        intent.putExtra("userInfo", mUserInfo);
        mConnection = new BaseConnection();
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 加入消息服务
     * 请与leave保证对应使用
     *
     * @param service
     */
    public boolean join(IVHService service) {
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mService.join(service);
        return true;
    }

    /**
     * 取消加入服务，请与join匹配使用
     *
     * @param service
     */
    public boolean leave(IVHService service) {
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mService.leave(service);
        return true;
    }

    /**
     * 认证thirdUserId
     *
     * @param thirdUserId
     */
    public boolean setUserId(String thirdUserId) {
        // The collection event is recorded before validation, so rejected calls are counted too.
        LogReporter.getInstance().onCollection("2008", null);
        if (TextUtils.isEmpty(thirdUserId)) return false;
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        // The local id changes only after the service is known to be available, so a failed call
        // leaves it untouched.
        mUserId = thirdUserId;
        mService.setUserId(mUserId);
        return true;
    }

    /**
     * 认证授权
     *
     * @param userInfo
     */
    public boolean setUserInfo(String userInfo) {
        // Stored before parsing and validation, so even invalid JSON, or a call that returns
        // false, replaces the value that getmUserInfo returns and VHAPI.sendMsg posts as
        // "context".
        mUserInfo = userInfo;
        String dataId = "";
        try {
            JSONObject mJsonObject = new JSONObject(mUserInfo);
            // optString yields an empty string when the key is missing, which makes the call
            // return false.
            dataId = mJsonObject.optString("third_party_user_id");
            if (TextUtils.isEmpty(dataId)) return false;
            if (!isEnable()) {
                L.e(TAG, "SDK初始化失败，消息服务将不可用！");
                return false;
            }
            mUserId = dataId;
            mService.setUserInfo(userInfo);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取userInfo，用于请求中的context字段
     */
    public String getmUserInfo() {
        return mUserInfo;
    }

    /**
     * 更新用户信息，仅当third_party_user_id与当前用户一致时生效
     */
    public boolean updateUserInfo(String mUserInfo) {
        // The parameter shadows the field. With mUserId "u1", JSON whose third_party_user_id is
        // "u1" is stored; "u2", a missing id or invalid JSON returns false and keeps the old
        // value.
        try {
            JSONObject mJsonObject = new JSONObject(mUserInfo);
            String dataId = mJsonObject.optString("third_party_user_id");
            if (mUserId.equals(dataId)) {
                this.mUserInfo = mUserInfo;
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取userId
     */
    public String getmUserId() {
        return this.mUserId;
    }

    /**
     * 分发消息
     *
     * @param message
     */
    public boolean sendMsg(String message) {
        if (!isEnable()) {
            L.e(TAG, "SDK初始化失败，消息服务将不可用！");
            return false;
        }
        mService.disPatchMsg(message);
        return true;
    }

    /**
     * Inner non-static class, so creating one needs an enclosing PelvadorSDK instance.
     */
    public class PushConfig {
        public String stand;
        public int width;
        public int height;
        public int bitrate;
        public int fps;
    }

    /**
     * 获取package_name_signature加密字符串
     */
    private String getPackageCheck() {
        // Example: source "appKey|sha1|pkg" is hashed and the first 16 hex characters are kept. If
        // hashing throws, the unhashed source string is returned instead.
        if (packageName == null) packageName = SignatureUtil.getPackageName(mContext);
        if (signature == null) signature = SignatureUtil.getSignatureSHA1(mContext);
        String source = APP_ID + "|" + signature + "|" + packageName;
        try {
            String base = Md5Encode.getMD5(source);
            return base.subSequence(0, 16).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * 手动指定用于校验的包名和签名
     * @param package_name
     * @param signatureSha1
     */
    public void setPackageCheck(String package_name, String signatureSha1) {
        // Only affects package_check if called before init, because init computes packageCheck
        // once.
        this.packageName = package_name;
        this.signature = signatureSha1;
    }


    @SuppressLint("MissingPermission")
    private String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 用于api调用时的唯一key
     */
    private String getAtom() {
        // Brand and manufacturer are joined by two spaces.
        String dt = Build.BRAND + "  " + Build.MANUFACTURER;
        String cn;
        String uid = mUserId;
        String imei;
        imei = getIMEI(mContext);
        mIMEI = imei;
        cn = "";
        int pf = 5;
        // For example, with uid "u1" and an empty device id this gives "cv=v2.0.0&dt=<brand>
        // <manufacturer>&pf=5&uid=u1&cn=&imei=". NO_WRAP keeps the Base64 output on one line so it
        // can be used as a header value.
        String atomString = String.format(atomFormat, mVersion, dt, pf, uid, cn, imei);
        L.i(TAG, "atom:" + atomString);
        return Base64.encodeToString(atomString.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Leaves mService and the singleton's fields as they are.
     */
    public void destory() {
        // Unbinds only when startService ran; with startService off, mConnection is null.
        if (mConnection != null) {
            mContext.unbindService(mConnection);
        }
        L.i(TAG, "SDK destory！");
    }


    public String getVersion() {
        return mVersion;
    }

    public void setLogLevel(L.LogLevel level) {
        L.setLogLevel(level);
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    //服务是否可用
    public boolean isEnable() {
        // Both conditions are needed: the binder may not have arrived yet, or the service may not
        // have finished its own setup.
        return mService != null && mService.isInited();
    }

    /**
     * service 使用类
     */
    class BaseConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast only holds when the service runs in the same process and returns its
            // ConnectBinder.
            PelvadorConnectService.ConnectBinder mBinder = (PelvadorConnectService.ConnectBinder) iBinder;
            mService = mBinder.getService();

        }

        /**
         * Nothing is cleared on disconnect, so mService keeps its last reference.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure(String err_msg);
    }

}
