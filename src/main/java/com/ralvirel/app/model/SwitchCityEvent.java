/*
 * Chosen city and province. The class is Serializable, so it can be put in a Bundle or an Intent.
 */
package com.ralvirel.app.model;

import java.io.Serializable;

public class SwitchCityEvent implements Serializable {
    public String city;
    public String province;
}
