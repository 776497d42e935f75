/*
 * City name, listed under Province.cities and under Letter.citys.
 */
package com.ralvirel.app.model;

public class City {
    public String name;
}
