/*
 * Binds each application record to a list row: it loads the product icon, shows the name and
 * application time, and routes four row buttons to an ApplyItemClickListener supplied by the host.
 * The open, service and comment buttons pass fields of the record: its link and name, its phone,
 * and its id. The pay button passes only the row position, so the host looks up that record in its
 * own list.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.ImageInfo;

import java.util.List;

public class ApplyListItemAdapter extends BaseAdapter<ApplyRecordInfo> {

    /**
     * Held for the adapter's lifetime and called by each of the row's four click handlers.
     */
    private ApplyItemClickListener listener;

    public ApplyListItemAdapter(Context context, List<ApplyRecordInfo> items, int layoutId,
                                ApplyItemClickListener listener) {
        super(context, items, layoutId);
        this.listener = listener;
    }

    @Override
    public void bindItem(ViewHolder holder, final ApplyRecordInfo record, final int position) {
        ImageView icon = holder.findView(R.id.apply_list_item_icon);
        TextView name = holder.findView(R.id.apply_list_item_name);
        TextView time = holder.findView(R.id.apply_list_item_time);
        TextView btn = holder.findView(R.id.apply_list_item_btn);
        TextView service = holder.findView(R.id.apply_list_item_service);
        TextView comment = holder.findView(R.id.apply_list_item_comment);
        TextView pay = holder.findView(R.id.apply_list_item_pay);

        // The stored image path is appended to a fixed host. A null path is first turned into an
        // empty string, so the concatenation never contains the text "null".
        ImageInfo imageInfo = new ImageInfo("https://img.example" + StringUtil.nullToEmpty(record.pimage), icon,
                context);
        ImageLoaderFactory.create().load(imageInfo);
        // Visibility is set in both branches because rows are recycled. A row that hid the button
        // for one record must show it again for a record that has a link.
        if (StringUtil.nullToEmpty(record.purl).isEmpty()) {
            btn.setVisibility(View.GONE);
        }
        else{
            btn.setVisibility(View.VISIBLE);
        }
        name.setText(record.pname);
        time.setText("申请时间:" + NumericStringUtils.formatTime(record.createtime));

        // Each handler captures the record and position from this bind. Rebinding replaces the
        // handlers, so a recycled row reports the record it currently displays.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onApplyClick(record.purl,record.pname);
            }
        });
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServiceClick(record.ptel);
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(record.id);
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayClick(position);
            }
        });
    }

    public interface ApplyItemClickListener {

        void onApplyClick(String url,String title);

        void onServiceClick(String tel);

        void onCommentClick(String id);

        void onPayClick(int index);
    }
}
