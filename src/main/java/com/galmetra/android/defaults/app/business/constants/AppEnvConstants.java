/*
 * Mutable static server settings shared across the app. The two DEFAULT_ values are read once from
 * system properties at class load. The other fields start from them and are later overwritten and
 * restored by other code.
 */
package com.galmetra.android.defaults.app.business.constants;

/**
 * 服务器环境配置。
 * <p>
 * 启动时的服务器地址是一个设置：JVM 系统属性 {@code galmetra.host}（默认 {@code localhost}）与
 * {@code galmetra.host_header}（默认 {@code http://}），读取一次；登录时 NetUtil 按企业的 NetInfo
 * 改写 host、baseUrl、customBaseUrl、appKey、appSecret，InitCenter.initEnvConfig 恢复为启动时的值。
 */
public class AppEnvConstants {

    /** 启动时的服务器主机名（可带端口），来自系统属性 galmetra.host */
    public static final String DEFAULT_HOST = System.getProperty("galmetra.host", "localhost");

    /** 启动时的协议头，来自系统属性 galmetra.host_header */
    public static final String DEFAULT_HOST_HEADER = System.getProperty("galmetra.host_header", "http://");

    /** 接口所在目录 */
    public static String baseDir = "app";

    /** 学习集市打通接口所在目录 */
    public static String custom_baseDir = "open";

    /**
     * Concatenated directly in front of host, so it must carry its own "://" separator.
     */
    public static String host_header = DEFAULT_HOST_HEADER;

    public static String host = DEFAULT_HOST;

    /** Retrofit 接口的根地址：host_header + host + "/" + baseDir + "/" */
    public static String baseUrl = host_header + host + "/" + baseDir + "/";

    /** 学习集市接口的根地址：host_header + host + "/" + custom_baseDir + "/" */
    public static String customBaseUrl = host_header + host + "/" + custom_baseDir + "/";

    /** 开放接口签名用的 key 与密钥（登录时由企业的 NetInfo 给出） */
    public static String appKey = "YOUR_APP_KEY";

    public static String appSecret = "YOUR_APP_SECRET";

    /** 请求来源（_requestFrom） */
    public static String appName = "android";

    /** 视频连线 SDK 的 key */
    public static String linkKey = "YOUR_LINK_KEY";
}
