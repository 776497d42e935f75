/*
 * Application record that shares pname, pimage and purl with ProductBean, plus ptel and
 * createtime.
 */
package com.ralvirel.app.model;

public class ApplyRecordInfo {
    public String id;
    public String pname;
    public String pimage;
    public String purl;
    public String ptel;
    public String createtime;
}
