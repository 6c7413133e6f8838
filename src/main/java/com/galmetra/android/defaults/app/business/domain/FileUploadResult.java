/*
 * Serializable result of one upload: the stored file ID, a signed access URL, and the order number
 * copied from the FormFile so results can be matched to the files sent.
 */
package com.galmetra.android.defaults.app.business.domain;

import java.io.Serializable;

/**
 * 文件上传到对象存储后返回的结果
 */
public class FileUploadResult implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /** 存储中心的文件ID */
    private String storedFileId;

    /** 带签名的访问地址 */
    private String signedUrl;

    /** 上传时的顺序，由 FormFile 带回 */
    private Integer order;

    public String getStoredFileId() {
        return storedFileId;
    }

    public void setStoredFileId(String storedFileId) {
        this.storedFileId = storedFileId;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    /**
     * Boxed Integer, so it is null when no order came back.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
