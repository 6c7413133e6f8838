/*
 * Carries a sign-in notice (sign-in id, source type and an integer effective time) as counted IM
 * message content. obtain assembles one for sending. encode and the byte[] constructor convert it
 * to and from a UTF-8 JSON object. writeToParcel and the Parcel constructor, reached through
 * CREATOR, pass it between Android components in a fixed field order.
 */
package com.galmetra.android.defaults.tam.domain;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title:  TamSignMessage.java
 * @Description: 签到通知-自定义消息
 */
@MessageTag(value = "tamSignMessageContent", flag = MessageTag.ISCOUNTED)
public class TamSignMessage extends MessageContent {

    private String signId;//签到ID
    private String sourceType;//来源分类
    private Integer effectiveTime;//有效时间


    public static TamSignMessage obtain(String signId, String sourceType, Integer effectiveTime) {
        TamSignMessage signMessage = new TamSignMessage();
        signMessage.setSignId(signId);
        signMessage.setSourceType(sourceType);
        signMessage.setEffectiveTime(effectiveTime);
        return signMessage;
    }

    public TamSignMessage() {
    }

    /**
     * Each key sets its field only when present. effectiveTime is read with getInt, so a value
     * that cannot be read as an int throws JSONException, which is logged. Because it is the last
     * key, signId and sourceType already set are kept while effectiveTime stays null.
     */
    public TamSignMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("signId")) {
                setSignId(jsonObj.getString("signId"));
            }

            if (jsonObj.has("sourceType")) {
                setSourceType(jsonObj.getString("sourceType"));
            }

            if (jsonObj.has("effectiveTime")) {
                setEffectiveTime(jsonObj.getInt("effectiveTime"));
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("signId", getSignId());

            if (!TextUtils.isEmpty(getSourceType())) {
                jsonObj.put("sourceType", getSourceType());
            }

            // effectiveTime is checked against null rather than emptiness, so 0 is still written;
            // signId is put with no check at all.
            if (getEffectiveTime() != null) {
                jsonObj.put("effectiveTime", getEffectiveTime());
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

        // Returns null only if the UTF-8 conversion fails; the byte[] constructor decodes with the
        // same charset.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    //*********************** Parcelable ************************/
    public static final Creator<TamSignMessage> CREATOR = new Creator<TamSignMessage>() {

        @Override
        public TamSignMessage createFromParcel(Parcel source) {
            return new TamSignMessage(source);
        }

        @Override
        public TamSignMessage[] newArray(int size) {
            return new TamSignMessage[size];
        }
    };


    /**
     * Reads signId, sourceType, then effectiveTime as an int, mirroring the order in
     * writeToParcel; the int read here must pair with the Integer write there.
     */
    public TamSignMessage(Parcel in) {
        setSignId(ParcelUtils.readFromParcel(in));
        setSourceType(ParcelUtils.readFromParcel(in));
        setEffectiveTime(ParcelUtils.readIntFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, signId);

        ParcelUtils.writeToParcel(dest, sourceType);

        ParcelUtils.writeToParcel(dest, effectiveTime);

    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Integer effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
