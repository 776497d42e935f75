/*
 * Category entry with a url, an image and a description, all strings.
 */
package com.ralvirel.app.model;

public class CategoryBean {
    public String url;
    public String image;
    public String description;
}
