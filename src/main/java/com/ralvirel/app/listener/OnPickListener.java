/*
 * Callback that a picker reports to. The tag lets one listener tell apart several pickers that
 * share it.
 */
package com.ralvirel.app.listener;

import java.util.Date;

/**
 * All four overloads take the picker's tag first; the remaining arguments are what was picked.
 */
public interface OnPickListener {

    void onPick(int tag, String option);

    void onPick(int tag, String province, String city, String area);

    void onPick(int tag, Date date);

    void onPick(int tag, int optionOne, int optionTwo, int optionThree);

}
