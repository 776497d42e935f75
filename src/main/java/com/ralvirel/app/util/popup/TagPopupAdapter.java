/*
 * Fills the tag popup with a RecyclerView list whose rows come from SearchListTagAdapter; setData
 * refreshes the rows and a tap moves the highlight and reports the tag.
 */
package com.ralvirel.app.util.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvirel.app.R;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.SearchListTagAdapter;
import com.ralvirel.app.model.SearchTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag popup as a list of SearchListTagAdapter rows; the picked row stays highlighted.
 */
public class TagPopupAdapter extends TagPopupWindow {

    /**
     * Handed to the adapter at construction; setData edits this list in place and never reassigns
     * it.
     */
    private List<SearchTag> tags = new ArrayList<>();
    private SearchListTagAdapter adapter;

    public TagPopupAdapter(Context context) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        adapter = new SearchListTagAdapter(context, tags, R.layout.search_tag_item);
        adapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                // The selected row is stored in the adapter and the whole list redrawn, so the old
                // highlight clears.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // The listener is optional; without one a tap only moves the highlight.
                if (onTagSelectedListener != null) {
                    onTagSelectedListener.onTagSelected(item);
                }
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    public void setData(List<SearchTag> tags) {
        // tags must be non-null; clearing first makes each call replace the rows, not append to
        // them.
        this.tags.clear();
        this.tags.addAll(tags);
        adapter.notifyDataSetChanged();
    }
}
