/*
 * Carries a vote notice (vote id, activity-material id, source type and vote type) as IM message
 * content. obtain builds it. encode writes a UTF-8 JSON object that the byte[] constructor reads
 * back key by key. writeToParcel and the Parcel constructor, used through CREATOR, copy the four
 * strings in one fixed order. Null or empty optional values are dropped from the JSON, so a round
 * trip turns "" into null.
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
 * @Title:  TamVoteMessage.java
 * @Description: 投票-自定义消息
 */
@MessageTag(value = "tamVoteMessageTypeIdentifier", flag = MessageTag.ISCOUNTED)
public class TamVoteMessage extends MessageContent {

    private String voteId;
    private String actMatId;//活动资料id
    private String sourceType;//来源分类
    private String voteType;//投票类型


    /**
     * Stores each argument through its setter without validation; encode decides later which
     * values reach the JSON.
     */
    public static TamVoteMessage obtain(String voteId, String actMatId, String sourceType, String voteType) {
        TamVoteMessage voteMessage = new TamVoteMessage();
        voteMessage.setVoteId(voteId);
        voteMessage.setActMatId(actMatId);
        voteMessage.setSourceType(sourceType);
        voteMessage.setVoteType(voteType);
        return voteMessage;
    }

    public TamVoteMessage() {
    }

    /**
     * A key that is absent leaves its field null. Parsing and all four reads sit in one try, so a
     * JSONException is logged and ends decoding there, keeping fields already set; the caller gets
     * an object either way.
     */
    public TamVoteMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("JSONException", e.getMessage());
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("voteId")) {
                setVoteId(jsonObj.getString("voteId"));
            }
            if (jsonObj.has("actMatId")) {
                setActMatId(jsonObj.getString("actMatId"));
            }
            if (jsonObj.has("sourceType")) {
                setSourceType(jsonObj.getString("sourceType"));
            }
            if (jsonObj.has("voteType")) {
                setVoteType(jsonObj.getString("voteType"));
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // voteId is the only key written without an emptiness check. actMatId, sourceType and
            // voteType are omitted when null or "", so for example a voteType of "" produces no
            // voteType key.
            jsonObj.put("voteId", getVoteId());
            if (!TextUtils.isEmpty(getActMatId())) {
                jsonObj.put("actMatId", getActMatId());
            }

            if (!TextUtils.isEmpty(getSourceType())) {
                jsonObj.put("sourceType", getSourceType());
            }

            if (!TextUtils.isEmpty(getVoteType())) {
                jsonObj.put("voteType", getVoteType());
            }

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

        // Encodes with UTF-8 to match the decoding constructor; a failure there makes the method
        // return null.
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    //*********************** Parcelable ************************/
    public static final Creator<TamVoteMessage> CREATOR = new Creator<TamVoteMessage>() {

        @Override
        public TamVoteMessage createFromParcel(Parcel source) {
            return new TamVoteMessage(source);
        }

        @Override
        public TamVoteMessage[] newArray(int size) {
            return new TamVoteMessage[size];
        }
    };


    /**
     * Must read the same four strings in the order writeToParcel writes them, since the parcel
     * stores values by position only.
     */
    public TamVoteMessage(Parcel in) {
        setVoteId(ParcelUtils.readFromParcel(in));
        setActMatId(ParcelUtils.readFromParcel(in));
        setSourceType(ParcelUtils.readFromParcel(in));
        setVoteType(ParcelUtils.readFromParcel(in));
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, voteId);

        ParcelUtils.writeToParcel(dest, actMatId);

        ParcelUtils.writeToParcel(dest, sourceType);

        ParcelUtils.writeToParcel(dest, voteType);

    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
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

    public String getVoteType() {
        return voteType;
    }

    public void setVoteType(String voteType) {
        this.voteType = voteType;
    }
}
