/*
 * Common base for the RecyclerView list adapters. RecyclerView's create and bind callbacks are
 * forwarded to createHolder and bindViewHolder. These inflate the given layout through
 * ViewHolder.create and hand each item to the subclass's bindItem. After bindItem runs, the whole
 * row gets a click handler that reports the item and position to an optional ItemClickListener.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    protected ItemClickListener itemClickListener;
    protected Context context;

    private int layoutId;
    protected List<T> items;

    public BaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(context, layoutId, parent);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The item and position are captured when the row is bound, but the listener field is read
     * only at click time. A listener set after binding therefore still receives clicks.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {
        final T item = items.get(position);
        bindItem(holder, item, position);

        final View itemView = holder.itemView;
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, item, position);
                    }
                }
            });
        }
    }

    public abstract void bindItem(ViewHolder holder, T item, int position);

    /**
     * Stores the given list reference as it is, then redraws all rows.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createHolder, which onCreateViewHolder uses.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface ItemClickListener {

        void onItemClick(View v, Object item, int position);
    }

}
