// Stand-in for the CC component bus's CCResult: the outcome of a component call (code, error message, data items).
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {

    static final String KEY_NO_KEY = "<no key>";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR_BUSINESS = 1;
    public static final int CODE_ERROR_UNSUPPORTED_ACTION_NAME = -2;
    public static final int CODE_ERROR_NO_COMPONENT_FOUND = -5;
    public static final int CODE_ERROR_CANCELED = -8;
    public static final int CODE_ERROR_TIMEOUT = -9;
    public static final int CODE_ERROR_CALLBACK_NOT_INVOKED = -10;

    private final int code;
    private final String errorMessage;
    private final Map<String, Object> data;

    private CCResult(int code, String errorMessage, Map<String, Object> data) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static CCResult success() {
        return new CCResult(CODE_SUCCESS, null, new HashMap<String, Object>());
    }

    public static CCResult success(Map<String, Object> data) {
        return new CCResult(CODE_SUCCESS, null, new HashMap<>(data));
    }

    public static CCResult successWithNoKey(Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(KEY_NO_KEY, value);
        return new CCResult(CODE_SUCCESS, null, data);
    }

    public static CCResult error(String message) {
        return new CCResult(CODE_ERROR_BUSINESS, message, new HashMap<String, Object>());
    }

    public static CCResult errorUnsupportedActionName() {
        return error(CODE_ERROR_UNSUPPORTED_ACTION_NAME, "unsupported action name");
    }

    static CCResult error(int code, String message) {
        return new CCResult(code, message, new HashMap<String, Object>());
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, Object> getDataMap() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) data.get(key);
    }

    public <T> T getDataItemWithNoKey() {
        return getDataItem(KEY_NO_KEY);
    }

    public <T> T getDataItemWithNoKey(T defaultValue) {
        T value = getDataItem(KEY_NO_KEY);
        return value != null ? value : defaultValue;
    }

    @Override
    public String toString() {
        return "CCResult{code=" + code + ", errorMessage=" + errorMessage + ", data=" + data + "}";
    }
}
