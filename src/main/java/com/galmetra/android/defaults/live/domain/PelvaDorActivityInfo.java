/*
 * Holds the fields of one live activity, such as ids, times, text, media links and recording
 * flags, and lets Android pass it between components as a Parcelable. writeToParcel flattens every
 * field into a Parcel in a fixed sequence, and the protected Parcel constructor reads them back in
 * that same sequence. CREATOR is the entry point the framework calls to rebuild an instance from a
 * Parcel. Apart from the boxed setEnableGain overload, the getters and setters are plain field
 * access.
 */
package com.galmetra.android.defaults.live.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建VHall直播活动传递信息实体
 */
public class PelvaDorActivityInfo implements Parcelable {

  private String roomId;
  private String activityId;
  /**
   * Declared as a primitive long, so it defaults to 0 and is never null, yet it is parceled in
   * boxed form through writeValue and readValue.
   */
  private long reserveTotal;
  private long amount;
  private String activityName;
  /**
   * Boxed, unlike reserveTotal, so null stays representable and survives a round trip through the
   * Parcel.
   */
  private Long startTime;
  private Long endTime;
  private String status;
  private String anchorName;
  private String introduction;
  private String viewType;
  private String password;
  private Long activityNum;
  private String liveType;
  private String fileUrl;
  private String posterUrl;
  private String templateId;
  private Long onLine;
  private String anchorFaceUrl;
  private Long buffer;
  private String category;
  private boolean autoRecord;
  private boolean isAllowExtension;
  private boolean enableRecord;
  private boolean hasRecord;
  private String dataTreating;
  private boolean enableGain;
  private String id;
  private Integer tipAmount;
  private String createSource;
  /**
   * A Boolean, so it can be true, false or null; the parcel code keeps all three states.
   */
  private Boolean startAuth;
  private boolean hasReserve;
  private String activityType;
  private Double period;
  private Double score;

  /**
   * Overload taking a boxed Boolean that is unboxed into the primitive field, so a null argument
   * throws NullPointerException. A call with a literal true or false binds to the primitive
   * overload below, because Java prefers the match that needs no boxing.
   */
  public void setEnableGain(Boolean enableGain){
      this.enableGain = enableGain;
  }

  public long getReserveTotal() {
    return reserveTotal;
  }

  public void setReserveTotal(long reserveTotal) {
    this.reserveTotal = reserveTotal;
  }

  public boolean isHasReserve() {
    return hasReserve;
  }

  public void setHasReserve(boolean hasReserve) {
    this.hasReserve = hasReserve;
  }

  public long getAmount() {
    return amount;
  }

  public void setAmount(long amount) {
    this.amount = amount;
  }

  public boolean getEnableGain() {
    return enableGain;
  }

  public void setEnableGain(boolean enableGain) {
    this.enableGain = enableGain;
  }

  public String getDataTreating() {
    return dataTreating;
  }

  public void setDataTreating(String dataTreating) {
    this.dataTreating = dataTreating;
  }

  public String getRoomId() {
    return roomId;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  public String getActivityId() {
    return activityId;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  public String getActivityName() {
    return activityName;
  }

  public void setActivityName(String activityName) {
    this.activityName = activityName;
  }

  public Long getStartTime() {
    return startTime;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public Long getEndTime() {
    return endTime;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getAnchorName() {
    return anchorName;
  }

  public void setAnchorName(String anchorName) {
    this.anchorName = anchorName;
  }

  public String getIntroduction() {
    return introduction;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public String getViewType() {
    return viewType;
  }

  public void setViewType(String viewType) {
    this.viewType = viewType;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Long getActivityNum() {
    return activityNum;
  }

  public void setActivityNum(Long activityNum) {
    this.activityNum = activityNum;
  }

  public String getLiveType() {
    return liveType;
  }

  public void setLiveType(String liveType) {
    this.liveType = liveType;
  }

  public String getFileUrl() {
    return fileUrl;
  }

  public void setFileUrl(String fileUrl) {
    this.fileUrl = fileUrl;
  }

  public String getPosterUrl() {
    return posterUrl;
  }

  public void setPosterUrl(String posterUrl) {
    this.posterUrl = posterUrl;
  }

  public String getTemplateId() {
    return templateId;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  public Long getOnLine() {
    return onLine;
  }

  public void setOnLine(Long onLine) {
    this.onLine = onLine;
  }

  public String getAnchorFaceUrl() {
    return anchorFaceUrl;
  }

  public void setAnchorFaceUrl(String anchorFaceUrl) {
    this.anchorFaceUrl = anchorFaceUrl;
  }

  public Long getBuffer() {
    return buffer;
  }

  public void setBuffer(Long buffer) {
    this.buffer = buffer;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public boolean isAutoRecord() {
    return autoRecord;
  }

  public void setAutoRecord(boolean autoRecord) {
    this.autoRecord = autoRecord;
  }

  public boolean isAllowExtension() {
    return isAllowExtension;
  }

  public void setAllowExtension(boolean allowExtension) {
    isAllowExtension = allowExtension;
  }

  public boolean getEnableRecord() {
    return enableRecord;
  }

  public void setEnableRecord(boolean enableRecord) {
    this.enableRecord = enableRecord;
  }

  public boolean getHasRecord() {
    return hasRecord;
  }

  public void setHasRecord(boolean hasRecord) {
    this.hasRecord = hasRecord;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Integer getTipAmount() {
    return tipAmount;
  }

  public void setTipAmount(Integer tipAmount) {
    this.tipAmount = tipAmount;
  }

  public String getCreateSource() {
    return createSource;
  }

  public void setCreateSource(String createSource) {
    this.createSource = createSource;
  }

  public Boolean getStartAuth() {
    return startAuth;
  }

  public void setStartAuth(Boolean startAuth) {
    this.startAuth = startAuth;
  }

  public String getActivityType() {
    return activityType;
  }

  public void setActivityType(String activityType) {
    this.activityType = activityType;
  }

  public Double getPeriod() {
    return period;
  }

  public void setPeriod(Double period) {
    this.period = period;
  }

  public Double getScore() {
    return score;
  }

  public void setScore(Double score) {
    this.score = score;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Leaves object fields null and primitives at 0 or false. It must be written out because
   * declaring the Parcel constructor removes the implicit no-argument one.
   */
  public PelvaDorActivityInfo() {
  }
  /**
   * Write order must match the read order in PelvaDorActivityInfo(Parcel) exactly. Parcel has no
   * field names, so adding, removing or reordering a field on one side only shifts every later
   * value and breaks the read.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.roomId);
    dest.writeString(this.activityId);
    // reserveTotal and amount are primitives but go through writeValue, which autoboxes them to
    // Long and writes a type tag first. The reader must therefore use readValue for these slots,
    // not readLong.
    dest.writeValue(this.reserveTotal);
    dest.writeValue(this.amount);
    dest.writeString(this.activityName);
    // writeValue also accepts null, writing only a null tag, which is why the boxed Long fields
    // use it.
    dest.writeValue(this.startTime);
    dest.writeValue(this.endTime);
    dest.writeString(this.status);
    dest.writeString(this.anchorName);
    dest.writeString(this.introduction);
    dest.writeString(this.viewType);
    dest.writeString(this.password);
    dest.writeValue(this.activityNum);
    dest.writeString(this.liveType);
    dest.writeString(this.fileUrl);
    dest.writeString(this.posterUrl);
    dest.writeString(this.templateId);
    dest.writeValue(this.onLine);
    dest.writeString(this.anchorFaceUrl);
    dest.writeValue(this.buffer);
    dest.writeString(this.category);
    // These two flags are packed as one byte each, 1 for true and 0 for false.
    dest.writeByte(this.autoRecord ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isAllowExtension ? (byte) 1 : (byte) 0);
    // enableRecord and hasRecord use writeValue instead of a byte, so their slots carry a Boolean
    // type tag; each slot must be read with the same method it was written with, not just the same
    // type.
    dest.writeValue(this.enableRecord);
    dest.writeValue(this.hasRecord);
    dest.writeString(this.id);
    dest.writeValue(this.tipAmount);
    dest.writeString(this.createSource);
    // For a null startAuth this writes only a null tag, and readValue later returns null, so the
    // unset state is kept.
    dest.writeValue(this.startAuth);
    dest.writeValue(this.hasReserve);
    dest.writeString(this.activityType);
    dest.writeValue(this.period);
    dest.writeValue(this.score);
    // enableGain and dataTreating come last although they are declared mid-class: slot order
    // follows this method, not field declaration order.
    dest.writeByte(this.enableGain ? (byte) 1 : (byte) 0);
    dest.writeString(this.dataTreating);
  }

  /**
   * Reached through CREATOR. Each read fills the slot written at the same position in
   * writeToParcel.
   */
  protected PelvaDorActivityInfo(Parcel in) {
    this.roomId = in.readString();
    this.activityId = in.readString();
    // readValue returns a Long that is unboxed into the primitive field. A null here would throw
    // on unboxing, but the writer always writes a boxed primitive, so the slot is never null.
    this.reserveTotal = (Long) in.readValue(Long.class.getClassLoader());
    this.amount = (Long) in.readValue(Long.class.getClassLoader());
    this.activityName = in.readString();
    // These stay boxed, so a null written by writeValue comes back as null rather than 0.
    this.startTime = (Long) in.readValue(Long.class.getClassLoader());
    this.endTime = (Long) in.readValue(Long.class.getClassLoader());
    this.status = in.readString();
    this.anchorName = in.readString();
    this.introduction = in.readString();
    this.viewType = in.readString();
    this.password = in.readString();
    this.activityNum = (Long) in.readValue(Long.class.getClassLoader());
    this.liveType = in.readString();
    this.fileUrl = in.readString();
    this.posterUrl = in.readString();
    this.templateId = in.readString();
    this.onLine = (Long) in.readValue(Long.class.getClassLoader());
    this.anchorFaceUrl = in.readString();
    this.buffer = (Long) in.readValue(Long.class.getClassLoader());
    this.category = in.readString();
    // Any nonzero byte reads as true, the inverse of the 1/0 encoding at the writer.
    this.autoRecord = in.readByte() != 0;
    this.isAllowExtension = in.readByte() != 0;
    // Cast and unbox in one step, matching the writeValue encoding used for these primitive
    // booleans.
    this.enableRecord = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.hasRecord = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.id = in.readString();
    this.tipAmount = (Integer) in.readValue(Integer.class.getClassLoader());
    this.createSource = in.readString();
    // Kept boxed, so the null, true and false states written earlier all come back unchanged.
    this.startAuth = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.hasReserve = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.activityType = in.readString();
    this.period = (Double) in.readValue(Double.class.getClassLoader());
    this.score = (Double) in.readValue(Double.class.getClassLoader());
    // Byte-encoded like autoRecord, and in the same position near the end as at the writer.
    this.enableGain = in.readByte() != 0;
    this.dataTreating = in.readString();
  }

  /**
   * The framework looks up this public static final field, named exactly CREATOR, when it rebuilds
   * an instance from a Parcel.
   */
  public static final Creator<PelvaDorActivityInfo> CREATOR = new Creator<PelvaDorActivityInfo>() {
    @Override
    public PelvaDorActivityInfo createFromParcel(Parcel source) {
      return new PelvaDorActivityInfo(source);
    }

    @Override
    public PelvaDorActivityInfo[] newArray(int size) {
      // Returns an array of the given size with every slot null, for the framework to fill when it
      // reads typed arrays.
      return new PelvaDorActivityInfo[size];
    }
  };
}
