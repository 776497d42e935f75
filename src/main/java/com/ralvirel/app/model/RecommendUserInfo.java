/*
 * Profile of one user as thirteen string fields, from name and cardid through pay, pay_gjj,
 * pay_sb, credit_card, property, car and success_loan.
 */
package com.ralvirel.app.model;

public class RecommendUserInfo {
    public String name;
    public String cardid;
    public String zm_score;
    public String city;
    public String profession;
    public String education;
    public String pay;
    public String pay_gjj;
    public String pay_sb;
    public String credit_card;
    public String property;
    public String car;
    public String success_loan;
}
