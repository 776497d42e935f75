/*
 * Lists the user's loan products with an icon, name, audit time and amount, one row per entry of
 * items in order. Views are reused through a holder kept in each row's tag, and the icon is
 * fetched from a fixed image host prefix joined to the product's image path. The time text is
 * first set from NumericStringUtils.formatTime and then, when audittime is present, replaced by a
 * minutes or hours count.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.ProductBean;

import java.util.List;

public class MyLoanListAdapter extends android.widget.BaseAdapter {

    private List<ProductBean> items;
    private Context context;
    private LayoutInflater inflater;

    public MyLoanListAdapter(Context context, List<ProductBean> items) {

        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyLoanListHolder holder = null;
        if (convertView == null) {

            // A reused row gets its holder back from the tag, so only new rows pay for inflation
            // and view lookups.
            convertView = inflater.inflate(R.layout.my_loan_list_item_layout, null);
            holder = new MyLoanListHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.my_loan_list_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.my_loan_list_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.my_loan_list_item_time);
            holder.amount = (TextView) convertView.findViewById(R.id.my_loan_list_item_amount);
            convertView.setTag(holder);
        } else {
            holder = (MyLoanListHolder) convertView.getTag();
        }

        ImageInfo imageInfo = new ImageInfo("https://img.lender.example" + StringUtil.nullToEmpty(items.get(position).pimage), holder.icon, context);
        ImageLoaderFactory.create().load(imageInfo);
        holder.name.setText(items.get(position).pname);
        holder.time.setText(NumericStringUtils.formatTime(items.get(position).audittime));
        holder.amount.setText(items.get(position).pmoneytype_string);


        // audittime is read as whole minutes and must parse as a decimal integer here, or
        // Integer.valueOf throws; an empty or null value keeps the formatTime text.
        if (!StringUtil.nullToEmpty(items.get(position).audittime).isEmpty()) {


            // Under 60 minutes the raw value is shown; from 60 up it is divided by 60 with
            // truncation, so "45" shows 45 and "150" shows 2.
            if ((Integer.valueOf(StringUtil.nullToEmpty(items.get(position).audittime))) / 60 < 1) {
                holder.time.setText(StringUtil.nullToEmpty(items.get(position).audittime));

            } else {
                holder.time.setText(String.valueOf(((Integer.valueOf(StringUtil.nullToEmpty(items.get(position).audittime))) / 60)));


            }
        }


        return convertView;
    }

    class MyLoanListHolder {

        ImageView icon;
        TextView name;
        TextView time;
        TextView amount;

    }

}
