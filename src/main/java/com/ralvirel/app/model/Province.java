/*
 * Province name with its City entries in cities.
 */
package com.ralvirel.app.model;

import java.util.List;

public class Province {
    public String name;
    public List<City> cities;
}
