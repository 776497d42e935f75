/*
 * Callback that receives a single int index when a selection occurs.
 */
package com.ralvirel.app.listener;

public interface OnIndexSelectListener {
    void onIndexSelect(int index);
}
