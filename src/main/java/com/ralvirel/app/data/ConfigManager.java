/*
 * Process-wide holder, created lazily under a lock, for the product list and a single loan-entry
 * fragment that screens share. saveProducts replaces the list reference, and getProductUrl reads
 * the first element of that list.
 */
package com.ralvirel.app.data;

import android.support.v4.app.Fragment;

import com.ralvirel.app.fragment.LoanFragment;
import com.ralvirel.app.model.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the product list loaded at start and on the home page, for the screens that recommend or
 * pick products.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private List<ProductBean> products = new ArrayList<>();
    private Fragment loanEntry;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Keeps the caller's list itself, not a copy. The list must not be null, because getProductUrl
     * calls isEmpty on it.
     */
    public void saveProducts(List<ProductBean> products) {
        this.products = products;
    }

    public List<ProductBean> getProductList() {
        return products;
    }

    /**
     * The product the loan ad opens: the first one kept, or null before any list was saved.
     */
    public ProductBean getProductUrl() {
        return products.isEmpty() ? null : products.get(0);
    }

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public Fragment getLoanEntry() {
        if (loanEntry == null) {
            loanEntry = new LoanFragment();
        }
        return loanEntry;
    }
}
