/*
 * Product row: icon url, pName, message, rate with rateType, applyNum and successRate.
 */
package com.ralvirel.app.model;

public class Product {
    public String iconUrl;
    public String pName;
    public String message;
    public String rate;
    public String rateType;
    public String applyNum;
    public String successRate;
}
