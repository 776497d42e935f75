/*
 * Builds mEtNumber one-digit EditTexts and registers itself as TextWatcher and OnKeyListener on
 * each, so all boxes share one afterTextChanged and one onKey. After any edit the row is scanned
 * from left to right. The first empty box takes focus; if no box is empty, the digits are joined
 * and passed to OnCodeFinishListener. Delete in an empty box clears the box before it and focuses
 * it.
 */
package com.ralvirel.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes. Typing moves on to the next empty box, delete in an empty box goes
 * back one, and once every box holds a digit the listener gets the whole code.
 */
public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener {

    /**
     * Box count; changing it through the setter rebuilds every box, dropping any digits already
     * typed.
     */
    private int mEtNumber = 4;
    /**
     * Width and height of each box in pixels. Each side also gets a margin of a tenth of it, so
     * the default 120 gives 12 px on each side.
     */
    private int mEtWidth = 120;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews();
    }

    public void setmEtNumber(int mEtNumber) {
        this.mEtNumber = mEtNumber;
        initViews();
    }

    public void setmEtWidth(int mEtWidth) {
        this.mEtWidth = mEtWidth;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.width = mEtWidth;
            params.height = mEtWidth;
            // Edits the existing params in place; requestLayout below makes the new sizes take
            // effect.
            params.setMargins(mEtWidth / 10, 0, mEtWidth / 10, 0);
        }
        requestLayout();
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    private void initViews() {
        removeAllViews();
        for (int i = 0; i < mEtNumber; i++) {
            EditText box = new EditText(getContext());
            LayoutParams params = new LayoutParams(mEtWidth, mEtWidth);
            params.setMargins(mEtWidth / 10, 0, mEtWidth / 10, 0);
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box, so a second digit typed into a full box is dropped; focus
            // moves only through afterTextChanged.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(this);
            box.setOnKeyListener(this);
            addView(box);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            EditText box = (EditText) getChildAt(i);
            // Stops at the first empty box, so the listener is reached only when every box holds a
            // digit.
            if (box.length() == 0) {
                // Focus moves only when the edited box gained text; a box that was just cleared
                // leaves focus where onKey put it.
                if (s.length() > 0) {
                    box.requestFocus();
                }
                return;
            }
            code.append(box.getText());
        }
        // Runs again on any later edit that leaves all boxes full, so one row can report a code
        // more than once.
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onCodeFinish(code.toString());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int index = indexOfChild(v);
        // Handles only the key-down of delete, in an empty box that is not the first. A delete in
        // a box that holds a digit returns false, so the EditText removes the digit itself.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && ((EditText) v).length() == 0 && index > 0) {
            EditText previous = (EditText) getChildAt(index - 1);
            // Clearing the previous digit as well as focusing it means one press in an empty box
            // both steps back and erases.
            previous.setText("");
            previous.requestFocus();
            return true;
        }
        return false;
    }

    public interface OnCodeFinishListener {
        void onCodeFinish(String content);
    }
}
