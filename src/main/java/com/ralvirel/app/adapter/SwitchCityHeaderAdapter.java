/*
 * Binds header city names into fixed-size text cells on the shared generic adapter, with the cell
 * size given at construction.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.DensityUtil;
import com.ralvirel.app.model.City;

import java.util.List;

public class SwitchCityHeaderAdapter extends BaseAdapter<City> {

    private int itemWidth;
    private int itemHeight;

    @Override
    public void bindItem(ViewHolder holder, City item, int position) {
        holder.setText(R.id.sc_header_item,item.name);
        TextView view = holder.findView(R.id.sc_header_item);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,itemHeight);
        // The 8dp top margin is converted to pixels with DensityUtil, while itemWidth and
        // itemHeight are applied as given, so they must already be pixels.
        params.topMargin = DensityUtil.dp2px(context,8f);
        view.setLayoutParams(params);
    }

    public SwitchCityHeaderAdapter(Context context, List<City> items, int layoutId, int itemWidth, int itemHeight) {
        super(context, items, layoutId);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

}
