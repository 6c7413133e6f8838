/*
 * Read-only holder of the resource an AR target points to. It gives the company the resource
 * belongs to, its type and subtype, and either an id or a video or link address.
 */
package com.galmetra.android.defaults.see.domain;

/**
 * AR 识别到的目标所带的资源信息（识别目标的 meta，JSON）
 */
public class ArCallBackResult {
    /** 企业编号，default 表示不限企业 */
    private String corpCode;
    /** 资源类型：COURSE、KM、EXAM、LONG_VIDEO、LINK、VIDEO */
    private String resourceType;
    /** 子类型，如课程的 MICROCOURSE、知识的 VIDEO/AUDIO */
    private String subResourceType;
    private String resourceId;
    /** 视频或链接地址 */
    private String resourceUrl;

    public String getCorpCode() {
        return corpCode;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getSubResourceType() {
        return subResourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
