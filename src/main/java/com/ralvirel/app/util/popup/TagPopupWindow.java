/*
 * Base for tag drop-downs: it fixes full width and content height, and subclasses supply the
 * content view, fill it through setData and call onTagSelectedListener when a tag is picked.
 */
package com.ralvirel.app.util.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralvirel.app.model.SearchTag;

import java.util.List;

/**
 * A drop-down of filter tags shown under an anchor view; the picked tag goes to the listener.
 */
public abstract class TagPopupWindow extends PopupWindow {

    /**
     * Null until set, so subclasses must check it before calling.
     */
    protected OnTagSelectedListener onTagSelectedListener;

    public TagPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void setData(List<SearchTag> tags);

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void setOnTagSelectedListener(OnTagSelectedListener onTagSelectedListener) {
        this.onTagSelectedListener = onTagSelectedListener;
    }

    public interface OnTagSelectedListener {

        void onTagSelected(Object tag);
    }
}
