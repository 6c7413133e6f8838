/*
 * Serializable holder of five String fields describing one knowledge-map share: title,
 * description, access URL, image URL and source. Every field starts null, and the setters store
 * values unchecked.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields makes earlier serialized copies unreadable.
 */
public class ShareKmDetail implements Serializable{
    //知识地图分享标题
    private String titleKm;
    //知识地图分享描述
    private String descrKm;
    //知识地图访问地址
    private String kmShareUrl;
    //知识地图分享图片地址
    private String kmShareImageUrl;
    //知识地图分享来源
    private String shareFromKm;

    public String getTitleKm() {
        return titleKm;
    }

    public void setTitleKm(String titleKm) {
        this.titleKm = titleKm;
    }

    public String getDescrKm() {
        return descrKm;
    }

    public void setDescrKm(String descrKm) {
        this.descrKm = descrKm;
    }

    public String getKmShareUrl() {
        return kmShareUrl;
    }

    public void setKmShareUrl(String kmShareUrl) {
        this.kmShareUrl = kmShareUrl;
    }

    public String getKmShareImageUrl() {
        return kmShareImageUrl;
    }

    public void setKmShareImageUrl(String kmShareImageUrl) {
        this.kmShareImageUrl = kmShareImageUrl;
    }

    public String getShareFromKm() {
        return shareFromKm;
    }

    public void setShareFromKm(String shareFromKm) {
        this.shareFromKm = shareFromKm;
    }
}
