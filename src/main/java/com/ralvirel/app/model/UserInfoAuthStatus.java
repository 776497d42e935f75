/*
 * Five status strings, one for each section: base, assets, family, contact and bank card.
 */
package com.ralvirel.app.model;

/**
 * Each status is "1" when that part of the user's information is complete.
 */
public class UserInfoAuthStatus {
    public String baseInfoStatus;
    public String assetsInfoStatus;
    public String familyInfoStatus;
    public String contactInfoStatus;
    public String bankCardInfoStatus;
}
