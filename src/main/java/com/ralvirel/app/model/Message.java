/*
 * Message with a title, content, time and a productId, all strings.
 */
package com.ralvirel.app.model;

public class Message {
    public String title;
    public String content;
    public String time;
    public String productId;
}
