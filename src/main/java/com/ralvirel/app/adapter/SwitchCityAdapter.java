/*
 * Builds the city picker list as a RecyclerView adapter: three fixed rows at the top followed by
 * one row per letter group. getItemViewType maps rows 0, 1 and 2 to types 0, 2 and 1 and every
 * later row to type 3, and bindHolder fills only type 3 rows, each with the letter name and a
 * nested vertical list of that letter's cities. Clicks on a nested city go through onCityClicked
 * to the listener set by setOnCityClickListener, which may be absent.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvirel.app.R;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.SwitchCityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchCityAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<Letter> letters;
    private List<City> hotCities;
    private List<City> allCities;
    private OnCityClickListener listener;
    private Map<Integer, SwitchCityItemAdapter> itemAdapters;

    public SwitchCityAdapter(Context context,List<Letter> letters,List<City> hotCities,List<City> allCities){
        this.context = context;
        this.letters = letters;
        this.hotCities = hotCities;
        this.allCities = allCities;
        itemAdapters = new HashMap<>();
    }

    private void onCityClicked(City city,int position){
        if(null != listener){
            listener.onCityClick(city,position);
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same switch_city_item layout; viewType is not used here.
        return ViewHolder.create(context, R.layout.switch_city_item,parent);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(ViewHolder holder, int position) {

        switch (getItemViewType(position)){
            case 3:
                // the first three rows are headers, letter rows start after them
                Letter letter = letters.get(position-3);
                holder.setText(R.id.sc_item_content,letter.name);
                RecyclerView rv = holder.findView(R.id.sc_item_recycler);
                // The nested list needs a layout manager before it can show items, and one is set
                // on each bind.
                rv.setLayoutManager(new LinearLayoutManager(context));
                // A null lookup in itemAdapters leads to a fresh SwitchCityItemAdapter built from
                // this letter's cities.
                SwitchCityItemAdapter adapter = itemAdapters.get(position);
                if(null == adapter){
                    adapter = new SwitchCityItemAdapter(context,letter.citys,R.layout.switch_item_recycyler_item);
                    adapter.setItemClickListener(new BaseAdapter.ItemClickListener() {

                        @Override
                        public void onItemClick(View view, Object item, int position) {
                            City city = (City) item;
                            // Every nested city is reported with the fixed position 3, not its
                            // index within its letter group.
                            onCityClicked(city,3);
                        }

                    });
                }
                rv.setAdapter(adapter);
                break;
        }
    }

    public void onSwitchCityEvent(SwitchCityEvent event){
        // Only row 0 is rebound for a city switch event; the event's content is not read.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // For 5 letters there are 8 rows, and row 5 binds letters.get(2).
        return letters.size()+3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (position){
            case 0:
                type = 0;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 1;
                break;
            default:
                type = 3;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public interface OnCityClickListener{
        public void onCityClick(City city,int position);
    }

}
