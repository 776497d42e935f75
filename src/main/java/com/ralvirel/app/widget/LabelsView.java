/*
 * Flow layout of tag-like TextViews. setLabels rebuilds the children, toggle changes a label's
 * selected flag under selectType and maxSelect, applyStyle redraws the label from that flag, and
 * getSelectLabelDatas reads the flags back. Measuring and layout share flow, so the height found
 * in onMeasure matches the rows placed in onLayout.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text labels laid out in rows that wrap. With SelectType.MULTI a tap selects or clears a label,
 * up to maxSelect selected labels (0 = no limit).
 */
public class LabelsView extends ViewGroup {

    public enum SelectType {
        NONE, MULTI
    }

    /**
     * Colour of a selected label's border and text; the fill uses the same colour at low alpha.
     */
    private static final int ACCENT = Color.rgb(0xff, 0x5e, 0x1f);

    private SelectType selectType = SelectType.NONE;
    /**
     * With a positive value, toggle refuses new selections once that many labels are selected.
     */
    private int maxSelect;
    private int spacing;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, e.g. 16 px at density 2; used for the gap between labels and rows, the
        // label padding and the corner radius.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    /**
     * Replaces the labels; all start unselected. Only clickable labels respond to taps.
     */
    public void setLabels(List<String> labels, boolean clickable) {
        // Old labels and their selection are dropped; a null list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            // final so the click listener toggles this very view.
            final TextView labelView = new TextView(getContext());
            labelView.setText(label);
            labelView.setTextSize(12);
            labelView.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            if (clickable) {
                labelView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(labelView);
                    }
                });
            }
            // Styled before adding, so it starts with the unselected look.
            applyStyle(labelView);
            addView(labelView);
        }
    }

    private void toggle(TextView labelView) {
        // Taps do nothing while the select type is NONE, even on clickable labels.
        if (selectType == SelectType.NONE) {
            return;
        }
        // Clearing is always allowed; selecting counts the selected children first. Example:
        // maxSelect 2 with two selected gives 2 < 2 false, so the tap is ignored.
        if (labelView.isSelected()) {
            labelView.setSelected(false);
        } else if (maxSelect == 0 || getSelectLabelDatas().size() < maxSelect) {
            labelView.setSelected(true);
        }
        // Restyled even when the tap changed nothing.
        applyStyle(labelView);
    }

    private void applyStyle(TextView labelView) {
        boolean selected = labelView.isSelected();
        // A new drawable each time; the view's selected flag is the only selection state.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(spacing);
        background.setStroke(2, selected ? ACCENT : Color.LTGRAY);
        background.setColor(selected ? Color.argb(0x22, 0xff, 0x5e, 0x1f) : Color.TRANSPARENT);
        labelView.setBackground(background);
        labelView.setTextColor(selected ? ACCENT : Color.GRAY);
    }

    public List<String> getSelectLabelDatas() {
        List<String> selectLabels = new ArrayList<>();
        // Texts come back in child order; two selected labels with the same text both appear.
        for (int i = 0; i < getChildCount(); i++) {
            TextView labelView = (TextView) getChildAt(i);
            if (labelView.isSelected()) {
                selectLabels.add(labelView.getText().toString());
            }
        }
        return selectLabels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content width left for rows; no child may be wider than this.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An unspecified height spec lets each label take its natural height.
        measureChildren(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // A dry run of flow gives the rows' height without placing anything.
        int height = flow(maxWidth, false);
        // The width always takes the full spec size; resolveSize fits the height to an exact or
        // at-most spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same content width as in onMeasure, so rows break at the same labels.
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Places the labels left to right, starting a new row where one would not fit; returns the
     * height used.
     */
    private int flow(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 keeps a label wider than maxWidth alone on a row instead of opening empty
            // rows. Example: maxWidth 300, spacing 16, widths 120, 120, 100: the first two go at x
            // 0 and 136, then x is 272 and 272 + 100 > 300, so the third starts a row at y = first
            // row height + 16.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            // The gap after the label is added here but never tested against maxWidth, since the
            // check uses x + w.
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // Height of all rows with no gap below the last; with no labels it is 0.
        return y + rowHeight;
    }
}
