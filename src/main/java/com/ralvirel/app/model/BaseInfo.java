/*
 * Reply body that holds only the balance, kept as a string.
 */
package com.ralvirel.app.model;

public class BaseInfo {
    public String balance;
}
