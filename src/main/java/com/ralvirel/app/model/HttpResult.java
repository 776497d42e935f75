/*
 * Common reply envelope with an int ret code, msg text and a typed data payload, plus token, uid,
 * apiurl and balance fields.
 */
package com.ralvirel.app.model;

public class HttpResult<T> {
    public int ret;
    public String msg;
    public T data;
    // Set on the client from ret 202 / 203 by HttpSubscriber.
    public boolean isDefault;
    public boolean apiStatus;
    public String token;
    public String uid;
    public String apiurl;
    public String balance;
}
