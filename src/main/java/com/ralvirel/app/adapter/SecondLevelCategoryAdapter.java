/*
 * Shows second-level categories as image tiles sized from the screen width, one per entry in
 * categories. Each row holds only an ImageView, reused through a holder stored in the view tag,
 * and its picture is loaded with rounded corners from a fixed image host prefix joined to the
 * category's image path.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvirel.app.R;
import com.ralvirel.app.util.ScreenUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.CategoryBean;
import com.ralvirel.app.model.ImageInfo;

import java.util.List;

public class SecondLevelCategoryAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<CategoryBean> categories;

    public SecondLevelCategoryAdapter(Context context, List<CategoryBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryHolder holder = null;
        if (convertView == null) {

            holder = new CategoryHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.second_level_category_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.second_level_category_img);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }

        CategoryBean bean = categories.get(position);
        // two images per row, each three times as wide as high
        int width = (ScreenUtil.getDisplayMetrics(context).widthPixels - 11) / 2;
        int height = width / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        // Size is set on every bind, not only at inflation, so reused views get it too.
        holder.icon.setLayoutParams(params);
        ImageInfo imageInfo = new ImageInfo("https://img.lender.example" + StringUtil.nullToEmpty(bean.image), holder.icon, context);
        ImageLoaderFactory.create().loadRounded(imageInfo);
        return convertView;
    }

     /**
      * Static, so holders keep no reference to the adapter.
      */
     static class CategoryHolder {
        ImageView icon;
    }
}
