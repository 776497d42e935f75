/*
 * Application record of money, product_id and username, all strings.
 */
package com.ralvirel.app.model;

public class NewApplyLoan {
    public String money;
    public String product_id;
    public String username;
}
