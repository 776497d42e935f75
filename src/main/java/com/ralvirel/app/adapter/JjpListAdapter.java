/*
 * Shows each record's logo, name and application time. It turns the review status code into a
 * status label, a colour and a message: "0" is under review, "1" is approved, and "2" is rejected,
 * with the reason taken from commont or a placeholder.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.JjpInfo;

import java.util.List;

public class JjpListAdapter extends BaseAdapter<JjpInfo> {

    public JjpListAdapter(Context context, List<JjpInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, JjpInfo item, int position) {
        ImageView icon = holder.findView(R.id.jjp_item_icon);
        TextView title = holder.findView(R.id.jjp_item_name);
        TextView time = holder.findView(R.id.jjp_item_time);
        TextView status = holder.findView(R.id.jjp_item_status);
        TextView content = holder.findView(R.id.jjp_item_content);

        // The logo path is appended to a fixed host, and a null path becomes an empty string
        // first.
        ImageInfo imageInfo = new ImageInfo("https://img.example" + StringUtil.nullToEmpty(item.product_logo), icon, context);
        ImageLoaderFactory.create().load(imageInfo);
        title.setText(item.product_name);
        time.setText("申请时间："+NumericStringUtils.formatTime(item.createtime));
        // Only the codes "0", "1" and "2" are handled. For any other code, including null, the
        // status and message views keep whatever the recycled row last showed. TextUtils.equals
        // compares null without throwing.
        if (TextUtils.equals(item.review_status,"0")) {
            status.setText("审核中");
            status.setTextColor(context.getResources().getColor(R.color.text_gray));
            content.setText("正在审核中，请耐心等待...");
            content.setTextColor(context.getResources().getColor(R.color.text_gray));
        }else if(TextUtils.equals(item.review_status,"1")){
            status.setText("已通过");
            status.setTextColor(context.getResources().getColor(R.color.text_gray));
            content.setText("恭喜您获得拒就赔金额1次，请在首页【拒就赔】查看");
            content.setTextColor(context.getResources().getColor(R.color.text_gray));
        }else if(TextUtils.equals(item.review_status,"2")){
            status.setText("不通过");
            status.setTextColor(context.getResources().getColor(R.color.red));
            // A null or empty reason is replaced by a fixed placeholder text.
            if(StringUtil.nullToEmpty(item.commont).isEmpty()){
                content.setText("失败原因:"+"暂无");
            }else{
                content.setText("失败原因:"+item.commont);
            }
            status.setTextColor(context.getResources().getColor(R.color.red));
        }

    }
}
