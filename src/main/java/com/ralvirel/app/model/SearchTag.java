/*
 * Id and name of one search option, both set through the constructor.
 */
package com.ralvirel.app.model;

public class SearchTag {
    public String id;
    public String name;

    public SearchTag(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
