/*
 * Static helper that maps any Throwable to the one ApiException type.
 */
package pelvador.com.vss.utils.exception;

/**
 * 把请求中出现的异常统一成 ApiException：ApiException 原样返回，其余异常的码为 -1，信息为异常自身的信息
 */
public class CustomException {

    public static ApiException handleException(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        // A throwable with no message gives null for both texts.
        return new ApiException(-1, throwable.getMessage(), throwable.getMessage());
    }
}
