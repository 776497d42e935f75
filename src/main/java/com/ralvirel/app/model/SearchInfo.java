/*
 * Search reply: money, order and sort SearchTag lists, plus the products found.
 */
package com.ralvirel.app.model;

import java.util.List;

public class SearchInfo {
    public List<SearchTag> moneyList;
    public List<SearchTag> orderList;
    public List<SearchTag> sortList;
    public List<ProductBean> productList;
}
