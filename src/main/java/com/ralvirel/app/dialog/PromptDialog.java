/*
 * Prompt dialog with a close icon and a go button. Close dismisses it; go calls
 * ConfirmListener.onConfirm and leaves the dialog open unless the listener dismisses it. The
 * layout is bound in the constructor, and show() widens the window to full width with wrapped
 * height.
 */
package com.ralvirel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvirel.app.R;

public class PromptDialog extends Dialog implements View.OnClickListener {

    Context context;

    ImageView closeView;
    Button goButton;

    ConfirmListener listener;

    public PromptDialog(@NonNull Context context,ConfirmListener listener,@StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        getWindow().setContentView(R.layout.wei_xi_dialog_layout);
        closeView = (ImageView) findViewById(R.id.wei_xi_close);
        goButton = (Button) findViewById(R.id.wei_xi_go);

        // Unlike LoanDetailDialog, a touch outside dismisses this dialog.
        setCanceledOnTouchOutside(true);

        closeView.setOnClickListener(this);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is only read at tap time, so it must be non-null by the time the button
                // is tapped.
                listener.onConfirm();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width, height wrapped to the layout, centered vertically; the zero decor padding
        // removes the inset around the content.
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
