/*
 * Serializable holder for the latest app version the server reports: a version string and a
 * download URL.
 */
package com.galmetra.android.defaults.app.business.domain;

import java.io.Serializable;

/**
 * 服务端登记的最新应用版本
 */
public class AppVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 版本号，例如 "3.2.1" */
    private String version;

    /** 新版本的下载地址 */
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * url has no setter. Outside this class it can only be filled by reflection, such as a JSON or
     * Java deserializer.
     */
    public String getUrl() {
        return url;
    }
}
