/*
 * Shows each loan step as a row holding a description text and an image. It adds no click handling
 * beyond the item click that BaseAdapter installs.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.model.ImageInfo;

import java.util.List;

public class ApplyLoanStepItemAdapter extends BaseAdapter<ApplyLoanStep.LoanStep> {

    public ApplyLoanStepItemAdapter(Context context, List<ApplyLoanStep.LoanStep> items,
                                    int layoutResource) {
        super(context, items, layoutResource);
    }

    @Override
    public void bindItem(ViewHolder holder, ApplyLoanStep.LoanStep item, int position) {
        TextView content = holder.findView(R.id.apply_loan_step_item_content);
        ImageView img = holder.findView(R.id.apply_loan_step_item_img);
        content.setText(item.porcessdesc);
        // The step's image path is appended to a fixed host, and a null path becomes an empty
        // string first. The image loader then fills the row's ImageView.
        ImageInfo info = new ImageInfo("https://img.example" + StringUtil.nullToEmpty(item.porcessurl), img, context);
        ImageLoaderFactory.create().load(info);
    }
}
