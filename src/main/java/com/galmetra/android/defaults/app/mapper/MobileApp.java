/*
 * Describes one app entry (its identifiers, install-package link, corp code, single-sign-on flag
 * and linked material) and lets it be passed between Android components as a Parcelable.
 * writeToParcel flattens eleven fields, and the Parcel constructor, called through CREATOR, reads
 * them back in the same order. The two lists must stay in step. materialInfo is not written, so a
 * copy rebuilt from a Parcel keeps materialId but has a null materialInfo.
 */
package com.galmetra.android.defaults.app.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmetra.android.defaults.tam.domain.MaterialInfo;

public class MobileApp implements Parcelable{
	private String appId;
	private String appCode;
	private String appName;
	private String appIcon;
	private String apkId;
	private String apkDownloadUrl;
	private String appType;//App类型
	private String corpCode;     
	private Boolean singleSignOn;//统一认证标记
	private String materialId;
	private String sourceType;//资源类型
	/**
	 * Held only in memory; it is not part of the parceled state, so it has to be set again after
	 * unparceling if it is needed.
	 */
	private MaterialInfo materialInfo;
	
	public MobileApp() {
		
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; a Parcel carries no field
	 * names, so any mismatch would shift values into the wrong fields.
	 */
	protected MobileApp(Parcel in) {
		appId = in.readString();
		appCode = in.readString();
		appName = in.readString();
		appIcon = in.readString();
		apkId = in.readString();
		apkDownloadUrl = in.readString();
		appType = in.readString();
		corpCode = in.readString();
		// readValue brings back the Boolean including a null, which a primitive boolean read could
		// not represent.
		singleSignOn = (Boolean)in.readValue(Boolean.class.getClassLoader());
		materialId = in.readString();
		sourceType = in.readString();
	}	
	
	public MobileApp(String appId) {
		super();
		this.appId = appId;
	}

	public MobileApp(String appId, String appCode, String appName, String appIcon, String apkId,
                     String apkDownloadUrl, String appType, String corpCode, Boolean singleSignOn, String materialId, String sourceType) {
		super();
		this.appId = appId;
		this.appCode = appCode;
		this.appName = appName;
		this.appIcon = appIcon;
		this.apkId = apkId;
		this.apkDownloadUrl = apkDownloadUrl;
		this.appType = appType;
		this.corpCode = corpCode;
		this.singleSignOn = singleSignOn;
		this.materialId = materialId;
		this.sourceType = sourceType;
	}
	
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getApkId() {
		return apkId;
	}

	public void setApkId(String apkId) {
		this.apkId = apkId;
	}

	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}

	public void setApkDownloadUrl(String apkDownloadUrl) {
		this.apkDownloadUrl = apkDownloadUrl;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public Boolean getSingleSignOn() {
		return singleSignOn;
	}

	public void setSingleSignOn(Boolean singleSignOn) {
		this.singleSignOn = singleSignOn;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public MaterialInfo getMaterialInfo() {
		return materialInfo;
	}

	public void setMaterialInfo(MaterialInfo materialInfo) {
		this.materialInfo = materialInfo;
	}

	/**
	 * 0 declares that the parceled content holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	// write object to each value read
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appId);
		dest.writeString(appCode);
		dest.writeString(appName);
		dest.writeString(appIcon);
		dest.writeString(apkId);
		dest.writeString(apkDownloadUrl);
		dest.writeString(appType);
		dest.writeString(corpCode);
		// writeValue is used instead of a primitive write so that a null singleSignOn survives the
		// round trip.
		dest.writeValue(singleSignOn);
		dest.writeString(materialId);
		dest.writeString(sourceType);
	}

	/**
	 * Android looks up this static field named CREATOR to rebuild MobileApp objects from a Parcel;
	 * newArray supplies typed arrays of them.
	 */
	public static final Parcelable.Creator<MobileApp> CREATOR = new Parcelable.Creator<MobileApp>() {
		public MobileApp createFromParcel(Parcel in) {
			return new MobileApp(in);
		}

		public MobileApp[] newArray(int size) {
			return new MobileApp[size];
		}
	};
}
