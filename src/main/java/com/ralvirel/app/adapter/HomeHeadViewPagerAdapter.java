/*
 * Pages through a fixed list of prebuilt views, one per position. A view is added when its page is
 * created and removed when the pager discards the page. A null list reports zero pages.
 */
package com.ralvirel.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HomeHeadViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public HomeHeadViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view must have no parent when its page is created, because addView throws if it
        // does.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
