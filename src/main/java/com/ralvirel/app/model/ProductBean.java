/*
 * Product as the list, detail and search replies send it. Every value, numbers included, is a
 * string, so callers must parse before any arithmetic. Each field stays null when a reply leaves
 * it out.
 */
package com.ralvirel.app.model;

import java.util.List;

public class ProductBean {
    public String id;
    public String pname;
    public String pimage;
    public String purl;
    public String url;
    public String goapi;
    public String pstate;
    public String pmoneytype_string;
    public String plixi_type;
    // Rate as the detail endpoint names it; the list endpoints call it plixi_lixinumber.
    public String plixi_number;
    public String plixi_lixinumber;
    public String pcount;
    public String audittime;
    public String pconditions;
    public String prequired;
    public String pdescribe;
    public String ptimelimit_limit1;
    public String ptimelimit_limit2;
    /**
     * Each Label holds an id and a name.
     */
    public List<Label> plabels;
    public String picPath;
    public String ed;
    public String title;
    public String interest;
    public String interestUnit;
    public String slogan;
    public String applyCount;
}
