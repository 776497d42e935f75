/*
 * Renders each comment with its phone text, formatted time and content, a star rating averaged
 * from three scores, and a display-only set of labels. The divider under the row is hidden on the
 * last row.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.ralvirel.app.R;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.widget.LabelsView;

import java.util.List;

public class CommentListAdapter extends BaseAdapter<CommentInfo.Comment> {

    public CommentListAdapter(Context context, List<CommentInfo.Comment> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, CommentInfo.Comment item, int position) {
        TextView tel = holder.findView(R.id.comment_list_item_tel);
        TextView time = holder.findView(R.id.comment_list_item_time);
        TextView content = holder.findView(R.id.comment_list_item_content);
        RatingBar rb = holder.findView(R.id.comment_list_item_rb);
        LabelsView labelsView = holder.findView(R.id.comment_list_item_labels_view);
        View line = holder.findView(R.id.comment_list_item_line);

        tel.setText(item.tel);
        time.setText(NumericStringUtils.formatTime(item.createtime));
        content.setText(item.content);
        // The three scores are summed and divided as integers before the conversion to float, so
        // the average is truncated. For example, 5, 4 and 4 give 13 / 3 = 4, not 4.33. A
        // non-numeric score throws NumberFormatException.
        rb.setStar(Float.valueOf((Integer.valueOf(item.amount).intValue() + Integer.valueOf(item.speed).intValue()
                + Integer.valueOf(item.success_rate).intValue()) / 3));
        // Selection type NONE and a maximum of zero keep the labels display-only.
        labelsView.setSelectType(LabelsView.SelectType.NONE);
        labelsView.setMaxSelect(0);
        labelsView.setLabels(item.label_string, false);
        // The line is set in both branches because a recycled row may previously have been the
        // last one.
        if (getItemCount() - 1 == position) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
