/*
 * Shows a centered, full-width dialog from home_dialog_layout with a close icon and an image. The
 * close icon dismisses the dialog through its own onClick. Tapping the image only calls
 * onImageClick and leaves the dialog open unless the caller closes it. Touching outside cancels
 * it.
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
import android.widget.ImageView;

import com.ralvirel.app.R;

/**
 * 首页弹窗dialog
 */
public class HomeDialog extends Dialog implements View.OnClickListener {

    Context context;
    HomeDialogListener listener;
    ImageView closeView;
    ImageView imageView;

    public HomeDialog(@NonNull Context context, HomeDialogListener listener, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        // Views and click handlers are bound during construction, so the dialog is ready to show
        // as soon as it is built.
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.home_dialog_layout);
        closeView = (ImageView) findViewById(R.id.home_dialog_close);
        imageView = (ImageView) findViewById(R.id.home_dialog_img);
        setCanceledOnTouchOutside(true);
        closeView.setOnClickListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        // Attributes are applied after super.show() so they affect the shown window. Zero decor
        // padding with MATCH_PARENT width lets the image span the screen width.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface HomeDialogListener {
        void onImageClick();
    }
}
