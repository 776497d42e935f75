/*
 * One record of product_logo, product_name and createtime, together with its review state.
 */
package com.ralvirel.app.model;

public class JjpInfo {
    public String product_logo;
    public String product_name;
    public String createtime;
    // "0" in review, "1" passed, "2" rejected (reason in commont).
    public String review_status;
    public String commont;
}
