/*
 * Binds an account entry: a formatted time, a signed amount whose sign and colour come from the
 * type code, and a title suffix and status text from the status code. The image is shown only for
 * completed entries.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.model.AccountInfo;

import java.util.List;

public class MyAccountListAdapter extends BaseAdapter<AccountInfo> {

    public MyAccountListAdapter(Context context, List<AccountInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, AccountInfo item, int position) {
        TextView title = holder.findView(R.id.my_account_item_title);
        TextView amount = holder.findView(R.id.my_account_item_amount);
        TextView status = holder.findView(R.id.my_account_item_status);
        TextView time = holder.findView(R.id.my_account_item_time);
        ImageView img = holder.findView(R.id.my_account_item_img);
        time.setText(NumericStringUtils.formatTime(item.createtime));
        // Type "1" is shown as income, so money "50" becomes "+50" in red, while type "2" becomes
        // "-50" in black. Any other code leaves the amount as the recycled row last showed it.
        if (TextUtils.equals(item.type,"1")) {
            amount.setText("+"+item.money);
            amount.setTextColor(context.getResources().getColor(R.color.red));
        }else if(TextUtils.equals(item.type,"2")){
            amount.setText("-"+item.money);
            amount.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Status "0" hides the image and "1" shows it. Visibility is set in each branch because
        // rows are recycled.
        if (TextUtils.equals(item.status,"0")) {
            status.setText("审核中");
            title.setText(item.title+"审核中");
            img.setVisibility(View.GONE);
        }else if(TextUtils.equals(item.status,"1")){
            title.setText(item.title+"已完成");
            status.setText("已完成");
            img.setVisibility(View.VISIBLE);
        }
    }
}
