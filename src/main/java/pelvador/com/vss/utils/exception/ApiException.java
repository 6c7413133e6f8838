/*
 * Checked exception that carries the server code plus two texts: the Throwable message given to
 * super, and a separate displayMessage.
 */
package pelvador.com.vss.utils.exception;

/**
 * 接口返回非成功码时的异常：code 为服务端的 code，displayMessage 为给用户看的信息
 */
public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(int code, String message, String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
