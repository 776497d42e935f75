/*
 * Letter group: a name and the City entries listed under it in citys.
 */
package com.ralvirel.app.model;

import java.util.List;

public class Letter {
    public String name;
    public List<City> citys;
}
