/*
 * Binds each city of one letter group as a text row with a divider below it.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.View;

import com.ralvirel.app.R;
import com.ralvirel.app.model.City;

import java.util.List;

public class SwitchCityItemAdapter extends BaseAdapter<City> {

    public SwitchCityItemAdapter(Context context, List<City> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, City item, int position) {
        holder.setText(R.id.sci_recycler_item,item.name);
        View divider = holder.findView(R.id.divider);
        // The divider is hidden only on the last row: with 4 cities, position 3 hides it, and the
        // else branch restores it on reused views.
        if(position == getItemCount()-1){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }
    }

}
