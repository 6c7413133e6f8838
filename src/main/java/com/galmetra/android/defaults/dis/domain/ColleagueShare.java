/*
 * A plain data holder with a getter and a setter per field and no validation, so any field may be
 * null until it is set. The two resource fields identify the shared item, and the other four only
 * feed the share card.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

/**
 * A resource (course, knowledge, live, question ...) shared to the colleague circle: its id and
 * type, and the title, description, link and cover shown on the share card. Serializable, as it
 * travels to DisColleagueSendShareActivity under the "shareKmDetail" extra.
 */
public class ColleagueShare implements Serializable {
    //分享标题
    private String shareTitle;
    //分享描述
    private String shareDescription;
    //分享链接
    private String shareUrl;
    //分享图片地址
    private String imageUrl;
    //资源id
    private String resourceId;
    //资源类型
    private String resourceType;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public String toString() {
        // Prints only the id, type, title and link; the description and image URL are left out.
        return "ColleagueShare{resourceId='" + resourceId + "', resourceType='" + resourceType
                + "', shareTitle='" + shareTitle + "', shareUrl='" + shareUrl + "'}";
    }
}
