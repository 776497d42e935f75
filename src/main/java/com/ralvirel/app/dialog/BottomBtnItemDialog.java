/*
 * Builds a bottom sheet of text rows above a cancel row. init() inflates the layout and pins the
 * dialog window to the bottom-left edge, addItem() stores each row, and show() rebuilds the rows
 * from the stored items before opening the dialog. A tapped row reports its 1-based position to
 * that row's listener and closes the sheet; the cancel row cancels it instead.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.listener.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet with text rows. Call init() before show(), dismiss(),
 * setCancelableOutside() or setOnCancelListener(), since those use the dialog built there.
 */
public class BottomBtnItemDialog {

    private Context context;
    private Dialog dialog;
    private TextView cancelView, titleView;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private boolean hasTitle;
    private String title;

    private boolean roundedBottom = false;

    /**
     * Default display of the context. It gives the sheet's minimum width and, for long lists, the
     * scroll area's height.
     */
    private Display display;

    /**
     * Created on the first addItem call. While it is null or empty, addItems leaves the content
     * empty.
     */
    private List<SheetItem> items;

    public BottomBtnItemDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public BottomBtnItemDialog init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_actionsheet, null);
        // A minimum width equal to the screen width makes the sheet span the full screen width.
        view.setMinimumWidth(display.getWidth());

        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        // The cancel row uses cancel(), not dismiss(), so a listener set through
        // setOnCancelListener runs.
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog = new Dialog(context, R.style.action_sheet_dialog_style);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with x and y set to zero places the sheet flush against the bottom-left
        // corner of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Each call appends one row, but the title belongs to the whole sheet and the last call
     * decides it. For example, addItem(a, …, "T") followed by addItem(b, …, null) shows no title.
     */
    public BottomBtnItemDialog addItem(String name, SheetItemColor color,
                                    OnItemSelectListener listener, String title) {
        if (items == null)
            items = new ArrayList<>();
        if (title == null || title.isEmpty()) {
            hasTitle = false;
        } else {
            this.title = title;
            hasTitle = true;
        }

        SheetItem item = new SheetItem(name, color, listener);
        items.add(item);
        return this;
    }

    /**
     * Rows are built only here, from show(), again on each call. A title becomes an extra row at
     * position 0, so it counts toward size; it is taken out of items again once the rows are built.
     */
    private void addItems() {

        // Clearing first makes repeated show() calls rebuild the rows rather than duplicate them.
        contentLayout.removeAllViews();
        if (items == null || items.size() <= 0) {
            return;
        }
        if (hasTitle) {
            // The title row carries no color or listener; its gray text and lack of a click
            // handler are set in the loop below.
            SheetItem titleItem = new SheetItem(title, null, null);
            items.add(0, titleItem);
        }
        final int size = items.size();
        // Seven or more rows, counting the title, cap the scroll area at half the screen height so
        // the list scrolls. On a display 1920 px tall, that is 960 px.
        if (size >= 7) {
            LayoutParams params = (LayoutParams) scrollView.getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }

        // Positions run from 1 to size, so the index passed to a listener is 1-based. When a title
        // is present, the first selectable row reports 2.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem item = items.get(i - 1);
            SheetItemColor color = item.color;
            final OnItemSelectListener listener = item.listener;
            TextView textView = new TextView(context);
            textView.setText(item.text);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);


            // A lone row gets its own background; with several rows, the background depends on the
            // row's position.
            if (size == 1) {
                if (roundedBottom) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (roundedBottom) {
                    // With roundedBottom set, every row except the last gets the middle background
                    // and the last row gets the bottom one.
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    // Otherwise the first row gets the top background, the last gets the bottom
                    // and the rest get the middle. For example, size 3 gives top, middle, bottom.
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            // Rows without a color, the title row included, default to black text.
            if (color == null) {
                textView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                textView.setTextColor(Color.parseColor(color.getColorHex()));
            }

            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels, rounding to the nearest pixel. At density 2.0 this is
            // (int)(90 + 0.5) = 90; at density 1.5 it is (int)(67.5 + 0.5) = 68.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, height));
            //第一个作为分类
            if (hasTitle && i == 1) {
                textView.setText(item.text);
                textView.setTextColor(context.getResources().getColor(R.color.text_gray));

            } else {
                // Only non-title rows get a click handler. A tap reports the row position and then
                // closes the sheet with dismiss(), so the cancel listener does not run.
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listener.onItemSelect(index);
                        dialog.dismiss();
                    }
                });
            }
            contentLayout.addView(textView);
        }
        // Removing the inserted title leaves items holding only the caller's rows, so the next
        // show() does not add a second title.
        if (hasTitle) {
            items.remove(0);
        }
    }

    public void show() {
        addItems();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BottomBtnItemDialog setCancelableOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Runs when the sheet closes without a choice: the cancel row, Back or a touch outside. */
    public BottomBtnItemDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }


    /**
     * Row text colors. Each constant holds a hex string that addItems passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Default("#ff4f6995"),
        Red("#FD4A2E");

        private String colorHex;

        SheetItemColor(String colorHex) {
            this.colorHex = colorHex;
        }

        public String getColorHex() {
            return this.colorHex;
        }
    }

    /**
     * Holds one row's text, color and listener. A null color gives black text, and only the title
     * row is built with a null listener.
     */
    public class SheetItem {
        String text;
        OnItemSelectListener listener;
        SheetItemColor color;

        public SheetItem(String text, SheetItemColor color, OnItemSelectListener listener) {
            this.text = text;
            this.listener = listener;
            this.color = color;
        }
    }
}
