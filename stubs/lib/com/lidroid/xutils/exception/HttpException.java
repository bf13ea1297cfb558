// Stand-in for xUtils 2 HttpException: the error handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

/**
 * There is no exception code here, unlike xUtils, where getExceptionCode gives the HTTP status.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
