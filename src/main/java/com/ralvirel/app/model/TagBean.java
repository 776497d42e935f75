/*
 * Comment tag as loadTags receives it: an id and a labelname.
 */
package com.ralvirel.app.model;

public class TagBean {
    public String id;
    public String labelname;
}
