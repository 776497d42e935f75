/*
 * Shows a centered, full-width dialog for entering a verification code into a VerificationCodeView
 * of codeLength boxes, with phone text set by setPhone. A finished code reported by the code view
 * is forwarded to onCodeFinished, and the resend text calls onResendClick. Back and outside
 * touches are disabled, so only the cancel text, which hides the dialog, or the caller can close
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
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.util.ScreenUtil;
import com.ralvirel.app.widget.VerificationCodeView;

/**
 * 输入验证码dialog
 */

public class VerificationDialog extends Dialog {

    private Context context;
    private VerificationDialogListener listener;
    private VerificationCodeView codeView;
    private TextView phoneView;
    private TextView hintView;
    private TextView getCodeView;
    private int codeLength;

    public VerificationDialog(@NonNull Context context, @StyleRes int themeResId,
                              VerificationDialogListener listener, int codeLength) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.codeLength = codeLength;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setContentView(R.layout.dialog_ver_layout);
        codeView = (VerificationCodeView) window.findViewById(R.id.dialog_ver_code_view);
        phoneView = (TextView) window.findViewById(R.id.dialog_ver_phone_tv);
        hintView = (TextView) window.findViewById(R.id.dialog_ver_code_hint_tv);
        getCodeView = (TextView) window.findViewById(R.id.dialog_ver_get_code_tv);
        TextView cancelView = (TextView) window.findViewById(R.id.dialog_ver_code_cancel);
        setCanceledOnTouchOutside(false);
        // With cancelable set to false, Back does not close the dialog either.
        setCancelable(false);
        int width = ScreenUtil.getDisplayMetrics(context).widthPixels;
        codeView.setmEtNumber(codeLength);
        // Six boxes get a ninth of the screen width each; any other length gets a seventh. On a
        // screen 1080 px wide, six boxes are 120 px each and four boxes are 154 px each.
        if (codeLength == 6) {
            codeView.setmEtWidth(width / 9);
        } else {
            codeView.setmEtWidth(width / 7);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps the dialog and its views, so a later show() brings it back as it
                // was. No dismiss or cancel listener fires.
                VerificationDialog.this.hide();
            }
        });

        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResendClick();
            }
        });

        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String content) {
                listener.onCodeFinished(content);
            }
        });
    }

    public void setPhone(String phone) {
        phoneView.setText(phone);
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

    public interface VerificationDialogListener {
        void onCodeFinished(String code);

        void onResendClick();
    }

}
