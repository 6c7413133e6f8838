/*
 * Holds the outcome of a user's sign-in to an activity (activity id and name, ranking, points
 * earned and whether photo taking is enabled) and lets it pass between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor, reached only through CREATOR, must
 * agree on field order.
 */
package com.galmetra.android.defaults.tam.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到结果对象
 */
public class UserSignResult implements Parcelable {

    private String activityId;//活动ID

    private Integer signRanking;//签到榜名次

    private String activityName;//活动名称

    private Integer signScore;//获得积分

    private boolean enablePic;//是否打开拍照

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Integer getSignRanking() {
        return signRanking;
    }

    public void setSignRanking(Integer signRanking) {
        this.signRanking = signRanking;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Integer getSignScore() {
        return signScore;
    }

    public void setSignScore(Integer signScore) {
        this.signScore = signScore;
    }

    public boolean isEnablePic() {
        return enablePic;
    }

    public void setEnablePic(boolean enablePic) {
        this.enablePic = enablePic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        // writeValue stores a type tag with the value, so a null ranking or score survives the
        // round trip; writeInt could not take a null Integer.
        dest.writeValue(signRanking);
        dest.writeString(activityName);
        dest.writeValue(signScore);
        // The boolean travels as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(enablePic ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserSignResult> CREATOR = new Parcelable.Creator<UserSignResult>() {
        @Override
        public UserSignResult createFromParcel(Parcel source) {
            return new UserSignResult(source);
        }

        @Override
        public UserSignResult[] newArray(int size) {
            return new UserSignResult[size];
        }
    };

    public UserSignResult() {
    }

    private UserSignResult(Parcel in) {
        this.activityId = in.readString();
        // readValue needs a class loader to rebuild the tagged value; the result is cast back to
        // Integer and may be null.
        this.signRanking = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityName = in.readString();
        this.signScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enablePic = in.readByte() != 0;
    }
}
