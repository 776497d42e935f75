/*
 * Shows a centered, full-width dialog with name and ID number inputs and a submit button. Submit
 * only calls onSubmitClick, and the caller reads the current values through getName() and
 * getIdNo(). The dialog neither checks the input nor closes itself on submit. Touching outside
 * cancels it.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ralvirel.app.R;
import com.ralvirel.app.util.StringUtil;

/**
 * 用户信息dialog
 */
public class UserInfoDialog extends Dialog {

    Context context;
    UserInfoDialogListener listener;
    EditText nameInput;
    EditText idNoInput;
    Button submitButton;

    public UserInfoDialog(@NonNull Context context, UserInfoDialogListener listener, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.user_info_dialog_layout);
        nameInput = (EditText) findViewById(R.id.user_info_dialog_name);
        idNoInput = (EditText) findViewById(R.id.user_info_dialog_idNo);
        submitButton = (Button) findViewById(R.id.user_info_dialog_submit);
        setCanceledOnTouchOutside(true);
        // The click carries no values; the listener pulls them from the getters, so the text is
        // read when the listener asks.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onSubmitClick();
            }
        });
    }

    /**
     * Trims surrounding whitespace and then passes the text through StringUtil.clean. For example,
     * "  abc " reaches clean as "abc".
     */
    public String getName() {
        return StringUtil.clean(nameInput.getText().toString().trim());
    }

    /**
     * Applies the same trimming and cleaning as getName to the ID number field.
     */
    public String getIdNo() {
        return StringUtil.clean(idNoInput.getText().toString().trim());
    }

    @Override
    public void show() {
        // Attributes are set after super.show() so the shown window is centered and full width.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface UserInfoDialogListener {
        void onSubmitClick();
    }

}
