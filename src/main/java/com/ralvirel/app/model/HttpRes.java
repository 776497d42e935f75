/*
 * Reply whose header carries an int rspType and its rspDesc text.
 */
package com.ralvirel.app.model;

public class HttpRes {
    public Header header;

    public static class Header {
        public int rspType;
        public String rspDesc;
    }
}
