/*
 * Binds search tags as single text items on the shared generic adapter and highlights one selected
 * tag. selectedPosition starts at 0, so the first tag is highlighted until setSelectedPosition or
 * a click changes it.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.model.SearchTag;

import java.util.List;

public class SearchListTagAdapter extends BaseAdapter<SearchTag> {

    private int selectedPosition = 0;

    public SearchListTagAdapter(Context context, List<SearchTag> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public void bindItem(ViewHolder holder, SearchTag item, final int position) {
        holder.setText(R.id.jl_item, item.name);
        final TextView textView = holder.findView(R.id.jl_item);
        final Resources resources  = context.getResources();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click and passes the view, tag and position on; text colors follow
                // selectedPosition the next time rows are bound.
                selectedPosition = position;
                if(null != itemClickListener){
                    itemClickListener.onItemClick(holder.itemView,item,position);
                }
            }
        });

        // Both branches set a color, so a reused view never keeps an old highlight.
        if(selectedPosition == position) {
            textView.setTextColor(resources.getColor(R.color.colorAccent));
        } else {
            textView.setTextColor(resources.getColor(R.color.text_gray_small));
        }
    }
}
