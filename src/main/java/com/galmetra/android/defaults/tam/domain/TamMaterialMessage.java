/*
 * Defines an IM message content that carries one activity material (id, activity-material id,
 * source type, title, summary and cover image path) and converts it between forms. obtain builds
 * an instance for sending. encode turns the fields into a UTF-8 JSON object, and the byte[]
 * constructor rebuilds them from such bytes. writeToParcel and the Parcel constructor, reached
 * through CREATOR, move the object between Android components. The JSON path drops null or empty
 * optional fields, so they arrive as null, while the Parcel path carries all six fields in a fixed
 * order.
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
 * @Title:  TamMaterialMessage.java
 * @Description: 活动资料-自定义消息
 */
@MessageTag(value = "tamMaterialMessage", flag = MessageTag.ISCOUNTED)
public class TamMaterialMessage extends MessageContent {

    private String materialId;//资料ID
    private String actMatId;//活动资料id
    private String sourceType;//来源分类
    private String materialTitle;//资料标题
    private String materialDetail; //资料内容摘要
    private String coverUrl;// 封面图片路径


    /**
     * Builds a ready-to-send message by passing each argument through its setter; any argument may
     * be null or empty, and encode later decides which ones appear in the JSON.
     */
    public static TamMaterialMessage obtain(String materialId, String actMatId, String sourceType, String materialTitle, String materialDetail, String coverUrl) {
        TamMaterialMessage materialMessage = new TamMaterialMessage();
        materialMessage.setMaterialId(materialId);
        materialMessage.setActMatId(actMatId);
        materialMessage.setSourceType(sourceType);
        materialMessage.setMaterialTitle(materialTitle);
        materialMessage.setMaterialDetail(materialDetail);
        materialMessage.setCoverUrl(coverUrl);
        return materialMessage;
    }

    public TamMaterialMessage() {
    }

    /**
     * Rebuilds the fields from the JSON bytes produced by encode. Only keys that are present set a
     * field, so a missing key leaves its field null; for example bytes holding only
     * {"materialId":"7"} yield materialId "7" and null for the other five.
     */
    public TamMaterialMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            // One try block covers parsing and every key, so a JSONException stops decoding at
            // that point. Fields set before it keep their values, the rest stay null, and the
            // error is only logged, never thrown to the caller.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("materialId")) {
                setMaterialId(jsonObj.getString("materialId"));
            }
            if (jsonObj.has("actMatId")) {
                setActMatId(jsonObj.getString("actMatId"));
            }
            if (jsonObj.has("sourceType")) {
                setSourceType(jsonObj.getString("sourceType"));
            }
            if (jsonObj.has("materialTitle")) {
                setMaterialTitle(jsonObj.getString("materialTitle"));
            }
            if (jsonObj.has("materialDetail")) {
                setMaterialDetail(jsonObj.getString("materialDetail"));
            }
            if (jsonObj.has("coverUrl")) {
                setCoverUrl(jsonObj.getString("coverUrl"));
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // materialId is put without the emptiness check used for the other keys, so an empty
            // id is still written as "", while an empty or null title, for instance, is left out
            // entirely.
            jsonObj.put("materialId", getMaterialId());
            if (!TextUtils.isEmpty(getActMatId())) {
                jsonObj.put("actMatId", getActMatId());
            }

            if (!TextUtils.isEmpty(getSourceType())) {
                jsonObj.put("sourceType", getSourceType());
            }

            if (!TextUtils.isEmpty(getMaterialTitle())) {
                jsonObj.put("materialTitle", getMaterialTitle());
            }

            if (!TextUtils.isEmpty(getMaterialDetail())) {
                jsonObj.put("materialDetail", getMaterialDetail());
            }

            if (!TextUtils.isEmpty(getCoverUrl())) {
                jsonObj.put("coverUrl", getCoverUrl());
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

        // Serializes to UTF-8 so the byte[] constructor, which decodes with the same charset, can
        // read it back; if that conversion fails the method falls through and returns null.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    //*********************** Parcelable ************************/
    public static final Creator<TamMaterialMessage> CREATOR = new Creator<TamMaterialMessage>() {

        // Android calls this when unparcelling; it hands the parcel to the Parcel constructor,
        // which reads the fields back.
        @Override
        public TamMaterialMessage createFromParcel(Parcel source) {
            return new TamMaterialMessage(source);
        }

        @Override
        public TamMaterialMessage[] newArray(int size) {
            return new TamMaterialMessage[size];
        }
    };


    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Changing the order or
     * adding a read on one side only shifts every later value into the wrong property.
     */
    public TamMaterialMessage(Parcel in) {
        setMaterialId(ParcelUtils.readFromParcel(in));
        setActMatId(ParcelUtils.readFromParcel(in));
        setSourceType(ParcelUtils.readFromParcel(in));
        setMaterialTitle(ParcelUtils.readFromParcel(in));
        setMaterialDetail(ParcelUtils.readFromParcel(in));
        setCoverUrl(ParcelUtils.readFromParcel(in));
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, materialId);

        ParcelUtils.writeToParcel(dest, actMatId);

        ParcelUtils.writeToParcel(dest, sourceType);

        ParcelUtils.writeToParcel(dest, materialTitle);

        ParcelUtils.writeToParcel(dest, materialDetail);

        ParcelUtils.writeToParcel(dest, coverUrl);

    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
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

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public String getMaterialDetail() {
        return materialDetail;
    }

    public void setMaterialDetail(String materialDetail) {
        this.materialDetail = materialDetail;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
