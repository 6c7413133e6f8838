/*
 * Parcelable error record with a code, user-facing cause, verify code and extra data, passed
 * between screens through an Intent. writeToParcel and the Parcel constructor must handle the four
 * strings in the same order. Every field may be null.
 */
package com.galmetra.android.defaults.app.business.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 错误信息：ThrowableUtil 由异常生成，也是服务端 hasException 响应体里的错误对象；
 * 随intent传给登录页（LoginActivity 以 getParcelableExtra 读）
 */
public class AppErrorInfo implements Parcelable {

    /** 错误码，例如 AppErrorCode 的值或服务端的业务码 */
    private String errorCode;

    /** 给用户看的错误原因 */
    private String cause;

    /** 需要验证来源时服务端返回的验证码 */
    private String verifyCode;

    /** 错误附带的数据 */
    private String data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public AppErrorInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both places, or values shift into the wrong fields.
     */
    protected AppErrorInfo(Parcel in) {
        errorCode = in.readString();
        cause = in.readString();
        verifyCode = in.readString();
        data = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * getParcelableExtra cannot unparcel the class without it.
     */
    public static final Creator<AppErrorInfo> CREATOR = new Creator<AppErrorInfo>() {
        @Override
        public AppErrorInfo createFromParcel(Parcel in) {
            return new AppErrorInfo(in);
        }

        @Override
        public AppErrorInfo[] newArray(int size) {
            return new AppErrorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString accept null, so null fields survive the round trip.
        dest.writeString(errorCode);
        dest.writeString(cause);
        dest.writeString(verifyCode);
        dest.writeString(data);
    }
}
