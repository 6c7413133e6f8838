/*
 * Result of a generic HTTP call: an error flag plus either response text or an error message.
 * Nothing ties the fields together, so callers should check isError before reading value.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 普通 HTTP 请求的结果：成功时有返回内容，失败时有错误信息
 */
public class OpenResult {

    /** 是否出错 */
    private boolean error;

    /** 返回内容 */
    private String value;

    /** 错误信息 */
    private String errorMsg;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
