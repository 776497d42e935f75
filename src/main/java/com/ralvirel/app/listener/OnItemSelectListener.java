/*
 * Called by BottomBtnItemDialog with the tapped row's 1-based position.
 */
package com.ralvirel.app.listener;

public interface OnItemSelectListener {
    void onItemSelect(int itemIndex);
}
