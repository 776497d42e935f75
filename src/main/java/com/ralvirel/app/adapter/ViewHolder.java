/*
 * Wraps one inflated RecyclerView row and memoizes its child views by id in a SparseArray, so
 * rebinding a recycled row skips repeated findViewById calls. setText reads through the same
 * cache.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder that looks up child views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder create(Context context, int layoutId, ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * A missing id caches null, which get treats as absent, so the id is searched again on the
     * next call. The unchecked cast fails at the caller's assignment if the view has the wrong
     * type.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        textView.setText(text);
    }
}
