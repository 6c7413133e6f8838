/*
 * Carries an activity notice (notice id, activity-material id, source type and text) as IM message
 * content in three forms. The static obtain method builds it. encode and the byte[] constructor
 * turn it into and out of a UTF-8 JSON body. writeToParcel, CREATOR and the Parcel constructor
 * pass it through an Android Parcel. Optional fields that are null or empty are left out of the
 * JSON and come back as null, whereas the Parcel copies all four fields in a fixed order.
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
 * @Title:  TamNoticeMessage.java
 * @Description: 活动通知-自定义消息
 */
@MessageTag(value = "tamNoticeMessageTypeIdentifier", flag = MessageTag.ISCOUNTED)
public class TamNoticeMessage extends MessageContent {

    private String noticeId;
    private String actMatId;//活动资料id
    private String sourceType;//来源分类
    private String noticeContent;


    /**
     * Fills the four fields through their setters with no checks; null or empty arguments are
     * accepted and only affect which JSON keys encode writes.
     */
    public static TamNoticeMessage obtain(String noticeId, String actMatId, String sourceType, String noticeContent) {
        TamNoticeMessage noticeMessage = new TamNoticeMessage();
        noticeMessage.setNoticeId(noticeId);
        noticeMessage.setActMatId(actMatId);
        noticeMessage.setSourceType(sourceType);
        noticeMessage.setNoticeContent(noticeContent);
        return noticeMessage;
    }

    public TamNoticeMessage() {
    }

    public TamNoticeMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            // Only keys present in the JSON set a field. Parsing and all reads share one try, so a
            // JSONException from malformed bytes or a bad value is logged and ends decoding with
            // the remaining fields null; nothing is thrown to the caller.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("noticeId")) {
                setNoticeId(jsonObj.getString("noticeId"));
            }
            if (jsonObj.has("actMatId")) {
                setActMatId(jsonObj.getString("actMatId"));
            }
            if (jsonObj.has("sourceType")) {
                setSourceType(jsonObj.getString("sourceType"));
            }
            if (jsonObj.has("noticeContent")) {
                setNoticeContent(jsonObj.getString("noticeContent"));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // noticeId is written unconditionally, unlike the three keys below, which are skipped
            // when TextUtils.isEmpty reports null or "". A noticeContent of "" therefore decodes
            // back as null.
            jsonObj.put("noticeId", getNoticeId());
            if (!TextUtils.isEmpty(getActMatId())) {
                jsonObj.put("actMatId", getActMatId());
            }

            if (!TextUtils.isEmpty(getSourceType())) {
                jsonObj.put("sourceType", getSourceType());
            }

            if (!TextUtils.isEmpty(getNoticeContent())) {
                jsonObj.put("noticeContent", getNoticeContent());
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            // UTF-8 matches the charset used by the byte[] constructor; if the conversion fails
            // the method returns null instead of bytes.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    //*********************** Parcelable ************************/
    public static final Creator<TamNoticeMessage> CREATOR = new Creator<TamNoticeMessage>() {

        @Override
        public TamNoticeMessage createFromParcel(Parcel source) {
            return new TamNoticeMessage(source);
        }

        @Override
        public TamNoticeMessage[] newArray(int size) {
            return new TamNoticeMessage[size];
        }
    };


    /**
     * The read order noticeId, actMatId, sourceType, noticeContent must stay identical to the
     * write order in writeToParcel, because the parcel carries no field names.
     */
    public TamNoticeMessage(Parcel in) {
        setNoticeId(ParcelUtils.readFromParcel(in));
        setActMatId(ParcelUtils.readFromParcel(in));
        setSourceType(ParcelUtils.readFromParcel(in));
        setNoticeContent(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, noticeId);

        ParcelUtils.writeToParcel(dest, actMatId);

        ParcelUtils.writeToParcel(dest, sourceType);

        ParcelUtils.writeToParcel(dest, noticeContent);

    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getActMatId() {
        return actMatId;
    }

    public void setActMatId(String actMatId) {
        this.actMatId = actMatId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }


    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
