/*
 * Carries four WeChat user strings between components as a Parcelable. writeToParcel writes them
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.galmetra.android.defaults.wxapi.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信登录返回的用户信息，可随intent传递.
 */
public class WxLoginUserInfo implements Parcelable {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public WxLoginUserInfo(String openid, String unionid, String nickname, String headimgurl) {
        this.openid = openid;
        this.unionid = unionid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
    }

    /**
     * The reads must follow exactly the order writeToParcel uses: openid, unionid, nickname,
     * headimgurl. Swapping either side silently mixes up the fields.
     */
    protected WxLoginUserInfo(Parcel in) {
        openid = in.readString();
        unionid = in.readString();
        nickname = in.readString();
        headimgurl = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild instances; newArray only makes an
     * empty array of the requested size.
     */
    public static final Creator<WxLoginUserInfo> CREATOR = new Creator<WxLoginUserInfo>() {
        @Override
        public WxLoginUserInfo createFromParcel(Parcel in) {
            return new WxLoginUserInfo(in);
        }

        @Override
        public WxLoginUserInfo[] newArray(int size) {
            return new WxLoginUserInfo[size];
        }
    };

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(headimgurl);
    }
}
