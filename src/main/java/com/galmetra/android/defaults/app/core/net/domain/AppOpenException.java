/*
 * Unchecked exception carrying a string error code with optional cause text, format arguments, a
 * verification code or a wrapped throwable; the constructor used decides which are set. The
 * superclass message is always the error code as text.
 */
package com.galmetra.android.defaults.app.core.net.domain;

public class AppOpenException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private Throwable exception;

    private String errorCode;

    private String errorCause;

    private Object[] args;

    private String verifyCode;

    public AppOpenException(Throwable exception, String errorCode, String... args) {
        // String.valueOf turns a null code into the message "null".
        super(String.valueOf(errorCode), exception);
        this.exception = exception;
        this.errorCode = errorCode;
        this.args = args;
    }

    public AppOpenException(String errorCode, String errorCause, String... args) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
        this.errorCause = errorCause;
        this.args = args;
    }

    /**
     * A call with exactly three Strings picks this constructor over the varargs one, so the third
     * string becomes verifyCode, not an argument; two Strings pick the varargs form with empty
     * args.
     */
    public AppOpenException(String errorCode, String errorCause, String verifyCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
        this.errorCause = errorCause;
        this.verifyCode = verifyCode;
    }

    @Override
    public Throwable getCause() {
        // Returns the wrapped throwable's own cause, one level down, and null when that throwable
        // has none.
        if (exception != null) {
            return exception.getCause();
        } else {
            return super.getCause();
        }
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(String[] args) {
        this.args = args;
    }

    public String getErrorCause() {
        return errorCause;
    }

    public void setErrorCause(String errorCause) {
        this.errorCause = errorCause;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
