/*
 * Pages a fixed list of views endlessly. The reported count is effectively unbounded, and each
 * position is folded onto the list with a modulo, so the same View objects serve many positions.
 */
package com.ralvirel.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<View> views;
    private int pageCount;

    public BannerAdapter(List<View> views) {
        this.views = views;
        // The size is read once here. An empty list makes every modulo below throw
        // ArithmeticException.
        this.pageCount = views.size();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view may still be attached from an earlier position, so it is detached first, because
        // adding a view that already has a parent throws. For example, with 3 views, position 7
        // maps to index 1.
        ViewGroup p = (ViewGroup) views.get(position % pageCount).getParent();
        if (p != null) {
            p.removeView(views.get(position % pageCount));
        }
        container.addView(views.get(position % pageCount));
        return views.get(position % pageCount);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With three or fewer views, pages stay attached here and are detached by instantiateItem
        // when they are reused.
        if (views.size() > 3) {
            container.removeView(views.get(position % pageCount));
        }
    }
}
