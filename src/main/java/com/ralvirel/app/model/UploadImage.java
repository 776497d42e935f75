/*
 * Upload reply with ids and urls, each a single string.
 */
package com.ralvirel.app.model;

public class UploadImage {
    public String ids;
    public String urls;
}
