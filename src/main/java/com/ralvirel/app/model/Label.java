/*
 * Id and name pair, used in ProductBean.plabels.
 */
package com.ralvirel.app.model;

public class Label {
    public String id;
    public String name;
}
