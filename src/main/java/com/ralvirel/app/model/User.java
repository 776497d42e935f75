/*
 * Session id and vip value, both strings.
 */
package com.ralvirel.app.model;

public class User {
    public String sessionId;
    public String vip;
}
