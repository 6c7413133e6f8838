/*
 * Carries one advertisement record and lets Android pass it between components by flattening it
 * into a Parcel. The record holds ids, image and link details, page-placement flags, defaults and
 * display order. Plain getters and setters hold the state. writeToParcel and the Parcel
 * constructor must walk the fields in exactly the same sequence, because a Parcel stores values by
 * position, not by name. The CREATOR field is what the platform looks up to rebuild single
 * instances and arrays from a Parcel.
 */
package com.galmetra.android.defaults.uc.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 * <p>
 *
 */
public class AdWindowInfo implements Parcelable {

    /**广告ID*/
    private String popularizeId;

   /**文件id*/
    private String storeFileId;

    /**子文件名称*/
    private String subFileName;

    /**广告图片*/
    private String fileUrl;

    /**资源类型*/
    private String sourceType;

    /**资源ID*/
    private String resourceId;

    /**链接标题*/
    private String linkTitle;

    /**链接地址*/
    private String linkUrl;

    /**是否启用*/
    private boolean enabled;

    /**机构code*/
    private String corpCode;

    /**是否应用于应用资源页面*/
    private boolean appResourcePage;

    /**是否应用于应用发现页面*/
    private boolean appDiscoverPage;

    /**是否应用于微信发现页面*/
    private boolean microDiscoverPage;

    /**默认广告ID*/
    private String defaultPopularizeId;

    /**默认广告状态*/
    private String defaultStatus;

    /**默认广告是否启用*/
    private boolean enabledBefore;

    /**广告页面是否启用*/
    private boolean enabledAdvertisementPage;

    /**显示顺序*/
    private Long showOrder;

    public String getPopularizeId() {
        return popularizeId;
    }

    public void setPopularizeId(String popularizeId) {
        this.popularizeId = popularizeId;
    }

    public String getStoreFileId() {
        return storeFileId;
    }

    public void setStoreFileId(String storeFileId) {
        this.storeFileId = storeFileId;
    }

    public String getSubFileName() {
        return subFileName;
    }

    public void setSubFileName(String subFileName) {
        this.subFileName = subFileName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public boolean isAppResourcePage() {
        return appResourcePage;
    }

    public void setAppResourcePage(boolean appResourcePage) {
        this.appResourcePage = appResourcePage;
    }

    public boolean isAppDiscoverPage() {
        return appDiscoverPage;
    }

    public void setAppDiscoverPage(boolean appDiscoverPage) {
        this.appDiscoverPage = appDiscoverPage;
    }

    public boolean isMicroDiscoverPage() {
        return microDiscoverPage;
    }

    public void setMicroDiscoverPage(boolean microDiscoverPage) {
        this.microDiscoverPage = microDiscoverPage;
    }

    public String getDefaultPopularizeId() {
        return defaultPopularizeId;
    }

    public void setDefaultPopularizeId(String defaultPopularizeId) {
        this.defaultPopularizeId = defaultPopularizeId;
    }

    public String getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(String defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public boolean isEnabledBefore() {
        return enabledBefore;
    }

    public void setEnabledBefore(boolean enabledBefore) {
        this.enabledBefore = enabledBefore;
    }

    public boolean isEnabledAdvertisementPage() {
        return enabledAdvertisementPage;
    }

    public void setEnabledAdvertisementPage(boolean enabledAdvertisementPage) {
        this.enabledAdvertisementPage = enabledAdvertisementPage;
    }

    /**
     * Boxed Long, so this returns null when no order was set, and a caller that unboxes it to long
     * would then throw.
     */
    public Long getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Long showOrder) {
        this.showOrder = showOrder;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object that would need a
     * flag here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 18 fields and ignores flags. Adding, removing or reordering a write here without
     * the matching change in the Parcel constructor shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.popularizeId);
        dest.writeString(this.storeFileId);
        dest.writeString(this.subFileName);
        dest.writeString(this.sourceType);
        dest.writeString(this.resourceId);
        dest.writeString(this.linkTitle);
        dest.writeString(this.linkUrl);
        // Each flag is stored as one byte, 1 for true and 0 for false. The constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.corpCode);
        dest.writeByte(this.appResourcePage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.appDiscoverPage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.microDiscoverPage ? (byte) 1 : (byte) 0);
        dest.writeString(this.defaultPopularizeId);
        dest.writeString(this.defaultStatus);
        dest.writeByte(this.enabledBefore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enabledAdvertisementPage ? (byte) 1 : (byte) 0);
        // fileUrl is declared fourth but written here, after the flags. The constructor reads it
        // at the same point, which is what matters, not declaration order.
        dest.writeString(this.fileUrl);
        // writeValue records a type tag before the number, so a null showOrder survives the round
        // trip, which writeLong could not do.
        dest.writeValue(this.showOrder);
    }

    /**
     * Rebuilds an instance by reading back in the same sequence writeToParcel used. For example,
     * the eighth read is the enabled byte because the eighth write was. It is reached through
     * CREATOR or a subclass.
     */
    protected AdWindowInfo(Parcel in) {
        this.popularizeId = in.readString();
        this.storeFileId = in.readString();
        this.subFileName = in.readString();
        this.sourceType = in.readString();
        this.resourceId = in.readString();
        this.linkTitle = in.readString();
        this.linkUrl = in.readString();
        this.enabled = in.readByte() != 0;
        this.corpCode = in.readString();
        this.appResourcePage = in.readByte() != 0;
        this.appDiscoverPage = in.readByte() != 0;
        this.microDiscoverPage = in.readByte() != 0;
        this.defaultPopularizeId = in.readString();
        this.defaultStatus = in.readString();
        this.enabledBefore = in.readByte() != 0;
        this.enabledAdvertisementPage = in.readByte() != 0;
        this.fileUrl = in.readString();
        // readValue returns Object, so the cast is needed, and it yields null when null was
        // written. The class loader argument lets the Parcel resolve the stored type.
        this.showOrder = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<AdWindowInfo> CREATOR = new Creator<AdWindowInfo>() {
        @Override
        public AdWindowInfo createFromParcel(Parcel source) {
            return new AdWindowInfo(source);
        }

        @Override
        public AdWindowInfo[] newArray(int size) {
            // Only allocates the array, and every slot starts as null.
            return new AdWindowInfo[size];
        }
    };
}
