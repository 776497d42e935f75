/*
 * Every value, term and amounts included, is held as a string.
 */
package com.ralvirel.app.model;

/**
 * One instalment of a repayment plan.
 */
public class RateLoanBean {
    public String term;
    public String time;
    public String amount;
    public String selfAmount;
    public String rate;
}
