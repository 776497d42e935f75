/*
 * Shows a centered, full-width dialog from business_dialog_layout with a close icon and a go
 * button. The close icon dismisses the dialog through its own onClick. The go button only calls
 * onGoClick, so the caller decides whether to close the dialog. Touching outside cancels it.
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
import android.widget.ImageView;

import com.ralvirel.app.R;

/**
 * 业务dialog
 */
public class BusinessDialog extends Dialog implements View.OnClickListener {

    Context context;
    BusinessDialogListener listener;
    ImageView closeView;
    Button goButton;

    public BusinessDialog(@NonNull Context context, BusinessDialogListener listener, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        // The content view and click handlers are set during construction, so the dialog is
        // complete before show() is called.
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.business_dialog_layout);
        closeView = (ImageView) findViewById(R.id.business_close);
        goButton = (Button) findViewById(R.id.business_go);
        setCanceledOnTouchOutside(true);
        closeView.setOnClickListener(this);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show() so they apply to the shown window. Zero
        // decor padding lets the content fill the full width.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface BusinessDialogListener {
        void onGoClick();
    }
}
