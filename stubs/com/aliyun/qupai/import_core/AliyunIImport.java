// Stand-in for the Aliyun short-video SDK's AliyunIImport: builds an edit project from clips.
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunVideoClip clip);

    void addMediaClip(AliyunImageClip clip);

    String generateProjectConfigure();

    void release();
}
