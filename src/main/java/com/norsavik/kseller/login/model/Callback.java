/*
 * Receives a request's outcome: JSON text on success, or failure or cancellation details.
 */
package com.norsavik.kseller.login.model;

import com.lidroid.xutils.exception.HttpException;

public interface Callback {
    void success(String jsonSrc);
    void onFailure(HttpException e, String s);
    void onCancelled(String s);
}
