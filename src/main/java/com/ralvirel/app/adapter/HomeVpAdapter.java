/*
 * Builds one image page per URL for a ViewPager. Each page inflates a fresh ImageView, asks the
 * image loader for a bitmap and sets it when the callback delivers it. Taps report the page
 * position to an optional OnPageClickListener. Every existing page is reported as having no
 * position, so all pages are rebuilt whenever the data set changes.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvirel.app.R;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;

import java.util.List;

public class HomeVpAdapter extends PagerAdapter {

    private Context context;

    private OnPageClickListener pageClickListener;

    private List<String> urls;

    public HomeVpAdapter(Context context, List<String> urls, OnPageClickListener pageClickListener) {
        this.context = context;
        this.urls = urls;
        this.pageClickListener = pageClickListener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so changes to
        // the URL list show up on pages that are already displayed.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LogUtil.log("app size--->" + urls.size());
        // A new view is inflated for every page instead of being reused. The layout's root is cast
        // to ImageView, so the layout root must be one.
        final ImageView imageView = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.vp_image_item,
                        null);
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.context = context;
        imageInfo.url = urls.get(position);
        imageInfo.imageView = imageView;
        // The bitmap arrives asynchronously through the target's callback. A null bitmap is
        // ignored, which leaves the view as it was inflated.
        ImageLoaderFactory.create().loadBitmap(imageInfo, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (imageView == null || resource == null) {
                    return;
                }

                imageView.setImageBitmap(resource);
                imageView.invalidate();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    // The position reported is the one this page was created with.
                    pageClickListener.onPageClick(v, position);
                }
            }
        });
        ViewParent p = imageView.getParent();
        if (p != null) {
            ViewGroup group = (ViewGroup) p;
            group.removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnPageClickListener {

        void onPageClick(View v, int position);
    }
}
