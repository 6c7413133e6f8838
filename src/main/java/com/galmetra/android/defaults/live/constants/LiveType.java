package com.galmetra.android.defaults.live.constants;

/**
 * 直播信息类型工具类
 */
public class LiveType {
  //视频类型
  public static final String VIDEO = "VIDEO";
  //图文音频类型
  public static final String DOC_AUDIO = "DOC_AUDIO";
  //图文视频类型
  public static final String DOC_VIDEO = "DOC_VIDEO";
  //直播链接地址
  public static final String ADDRESS = "address";
  
}
