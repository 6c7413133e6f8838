/*
 * Generic envelope for an API response: an int status code, a message and a typed payload.
 * RxJavaUtil.applySchedulersAndHandleError turns it into either the payload or an
 * AppOpenException.
 */
package com.galmetra.android.defaults.app.core.net.domain;

import java.io.Serializable;

/**
 * 接口返回的外层结构：code 为 1001（AppErrorCode.SUCCESS）时 result 是数据，否则 msg 是错误原因
 */
public class ResponseModel<T> implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private int code;

    private String msg;

    /**
     * May be null, notably when code is not the success value.
     */
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
