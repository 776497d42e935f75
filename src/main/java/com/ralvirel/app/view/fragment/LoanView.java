/*
 * Lets a loan fragment's presenter show or hide its loading indicator.
 */
package com.ralvirel.app.view.fragment;

public interface LoanView {

    void showLoading(boolean show);
}
