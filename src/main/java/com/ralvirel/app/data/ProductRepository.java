/*
 * A lazily created singleton that overwrites the leading entries of a product list with fixed
 * names, image paths and URLs, keeping every other field of those entries. Lists of one or two
 * products come back whole, with each entry overwritten. Lists of three or more have their first
 * three overwritten and only those three returned, and an empty list gives an empty result.
 */
package com.ralvirel.app.data;

import com.ralvirel.app.model.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class ProductRepository {

    private static ProductRepository instance;

    private ProductBean template;

    private ProductRepository() {
        this.template = new ProductBean();
    }

    public synchronized static ProductRepository getInstance() {
        if (instance == null) {
            instance = new ProductRepository();
        }
        return instance;
    }

    // Overrides the first (up to three) products with fixed entries
    public List<ProductBean> selectProducts(List<ProductBean> products) {
        // The given objects are changed in place, so the caller's list sees the new values too;
        // the result holds the same objects. A list of 5 returns its first 3, and items 3 and 4
        // stay unchanged but are dropped.
        List<ProductBean> adaptiveProducts = new ArrayList<>();
        if (products.size() == 1) {
            products.get(0).pname = "拍拍贷";
            products.get(0).pimage = "/uploads/20190730/319bddc23ebd644cdd422ff934d13777.png";
            products.get(0).url = "https://loan.alpha-lender.example/apply";
            adaptiveProducts.addAll(products);
        } else if (products.size() == 2) {
            products.get(0).pname = "拍拍贷";
            products.get(0).pimage = "/uploads/20190730/319bddc23ebd644cdd422ff934d13777.png";
            products.get(0).url = "https://loan.alpha-lender.example/apply";

            products.get(1).pname = "捷信-超贷";
            products.get(1).pimage = "/uploads/20180702/f9c2d292d3d41ba89031d5b71dbfcbee.png";
            products.get(1).url = "https://apply.beta-credit.example/landing";
            adaptiveProducts.addAll(products);
        } else if (products.size() >= 3) {
            products.get(0).pname = "拍拍贷";
            products.get(0).pimage = "/uploads/20190730/319bddc23ebd644cdd422ff934d13777.png";
            products.get(0).url = "https://loan.alpha-lender.example/apply";

            products.get(1).pname = "捷信-超贷";
            products.get(1).pimage = "/uploads/20180702/f9c2d292d3d41ba89031d5b71dbfcbee.png";
            products.get(1).url = "https://apply.beta-credit.example/landing";


            products.get(2).pname = "还到";
            products.get(2).pimage = "/uploads/20180612/8826f7a6e6fb2a437c193f8d2eb6614c.jpg";
            products.get(2).url = "https://www.gamma-borrow.example/";


            adaptiveProducts.add(products.get(0));
            adaptiveProducts.add(products.get(1));
            adaptiveProducts.add(products.get(2));
        }

        return adaptiveProducts;
    }
}
