// Stand-in for the Aliyun short-video SDK's AliyunVideoParam: the output settings of an edit,
// passed between screens.
package com.aliyun.svideo.sdk.external.struct.common;

import java.io.Serializable;

public class AliyunVideoParam implements Serializable {
}
