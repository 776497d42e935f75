/*
 * Shows a centered dialog with a circular progress bar and a text label, both set by the caller
 * through setProgress and setProgressText. Back does not close it, so it stays until the caller
 * dismisses it.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.widget.CircleProgress;

/**
 * 下载进度dialog
 */
public class DownloadDialog extends Dialog {

    private TextView progressText;
    private CircleProgress progressBar;

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.download_dialog_layout);
        progressText = (TextView) window.findViewById(R.id.download_version_progress_num);
        progressBar = (CircleProgress) window.findViewById(R.id.download_version_progress);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For Back this returns true without calling super, whose key-up handling is what closes a
        // dialog on Back. Other keys keep the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Unlike the full-width dialogs, this window wraps its content and keeps 50 px of decor
        // padding on every side.
        getWindow().getDecorView().setPadding(50, 50, 50, 50);
        getWindow().setAttributes(params);
    }

}
