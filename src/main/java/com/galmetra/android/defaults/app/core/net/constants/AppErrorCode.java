/*
 * Integer result codes for the networking layer: a success value, local failures in the hundreds,
 * HTTP-style codes 402, 403 and 500, business codes from 2000, and login-related codes from 20001.
 */
package com.galmetra.android.defaults.app.core.net.constants;

/**
 * All values are distinct plain ints, so a new code must not reuse an existing number or the two
 * become indistinguishable.
 */
public class AppErrorCode {

    /**
     * 正常情况
     */
    public static final int SUCCESS = 1001;

    /**
     * 请求超时
     */
    public static final int NETWORK_DISABLE = 100;

    /**
     * 未知异常
     */
    public static final int UNKNOWN_ERROR = 101;

    /**
     * 时间戳异常
     */
    public static final int TIME_STAMP_ERROR = 402;

    /**
     * session过期异常
     */
    public static final int SESSION_EXPIRED = 403;

    /**
     * 服务器端运行异常
     */
    public static final int SERVER_ERROR = 500;

    /**
     * 业务错误信息
     */
    public static final int BUSINIESS_ERROR = 2000;

    /**
     * 非a-plus系统抛出的异常错误码
     */
    public static final int SYSTEM_ERROR = 2001;

    /**
     * 表示专家资料过期  验证来源
     */
    public static final int VERIFY_ERROR = 2002;

    /**
     * 表示专家资料过期  第一次登陆必须修改密码
     */
    public static final int FIRST_LOGIN_MODIFY_PWD = 20001;

    /**
     * 表示专家资料过期  提示已绑定不能登陆
     */
    public static final int DEVICEID_BOND_ERROR = 20002;
}
