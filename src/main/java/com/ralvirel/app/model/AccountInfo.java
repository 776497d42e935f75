/*
 * One account record as the server sends it, with every field a string.
 */
package com.ralvirel.app.model;

public class AccountInfo {
    public String title;
    public String money;
    // "1" income, "2" expense.
    public String type;
    // "0" in review, "1" done.
    public String status;
    public String createtime;
}
