/*
 * Gson fills the private fields directly, so there are no setters; a response without code reads
 * as 0.
 */
package pelvador.com.vss.data;

/**
 * 接口返回的外层：code 为 200 时 data 为结果，否则 msg 为错误信息
 */
public class ResponseJe<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
