/*
 * Callbacks for choosing a city: a city event, the province found for a picked city, and the
 * letter index list.
 */
package com.ralvirel.app.view;

import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.SwitchCityEvent;

import java.util.List;

public interface SwitchCityView {

    void onCityEvent(SwitchCityEvent event);

    /**
     * province is "" when no province holds the picked city.
     */
    void returnCity(String province);

    void setLetters(List<Letter> letters);
}
