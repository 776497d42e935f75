/*
 * Shows a centered, full-width dialog from login_dialog_layout with agreement and privacy links, a
 * cancel button and an OK button. The links and cancel only forward to the listener. OK writes
 * isLoginPop = 1 into the guide_info preference map and cancels the dialog itself. Outside touches
 * are ignored, so a button or Back has to close it.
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
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.PrefsUtil;

import java.util.Map;

/**
 * 首次登录dialog
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

    Context context;
    LoginDialogListener listener;
    TextView agreementView;
    TextView privacyView;
    TextView okView;
    TextView cancelView;

    public LoginDialog(@NonNull Context context, LoginDialogListener listener, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.login_dialog_layout);
        agreementView = (TextView) findViewById(R.id.login_dialog_agreement);
        privacyView = (TextView) findViewById(R.id.login_dialog_privacy);
        okView = (TextView) findViewById(R.id.login_dialog_ok);
        cancelView = (TextView) findViewById(R.id.login_dialog_cancel);
        setCanceledOnTouchOutside(false);
        // Cancel does not close the dialog on its own; the listener decides what happens.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick();
            }
        });
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgreementClick();
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPrivacyClick();
            }
        });
        // OK is handled by the dialog's own onClick, unlike the other views, which forward to the
        // listener.
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The whole guide_info map is read, the flag is added and the map is saved back, so other
        // entries in it are kept. cancel() runs after the save, so a cancel listener set by the
        // caller sees the stored flag.
        Map<String, Object> params = PrefsUtil.getMap(context, "guide_info");
        params.put("isLoginPop", 1);
        PrefsUtil.saveMap(params, context, "guide_info");
        cancel();
    }

    @Override
    public void show() {
        // Attributes are set after super.show() so they apply to the shown window at full width.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface LoginDialogListener {
        void onCancelClick();

        void onAgreementClick();

        void onPrivacyClick();
    }

}
