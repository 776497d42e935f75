/*
 * Collects a free-text feedback message and sends it through the presenter. A text watcher on the
 * input saves the text before each edit, undoes any edit whose inserted characters contain emoji,
 * and updates a trimmed-length counter after each edit. Throttled submit clicks check the trimmed
 * text, start the request and show the loading view. The presenter later calls hideLoading, and
 * onFeedbackSuccess shows a toast and closes the screen.
 */
package com.ralvirel.app.act.setting;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.presenter.setting.FeedbackPresenter;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.setting.FeedbackView;
import com.ralvirel.app.widget.LoadingView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class FeedbackAct extends BaseAct<FeedbackPresenter> implements TextWatcher, FeedbackView {
    @Bind(R.id.feedback_ed)
    EditText mEditText;
    @Bind(R.id.feedback_submit)
    Button mSubmitBtn;
    @Bind(R.id.feedback_number)
    TextView mNumber;
    @Bind(R.id.feedback_loading_view)
    LoadingView mLoadingView;

    /**
     * The full text is captured just before each edit, so onTextChanged can put the old text back;
     * the inserted span is found from the edit's own start.
     */
    private String lastText;

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_layout;
    }

    @Override
    public void hideLoading(boolean hasError) {
        // The view is hidden on both success and error; after an error the typed text stays, so
        // the user can submit again.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setTitleText(R.string.feedback_title);
    }

    @Override
    protected void initListeners() {
        // The activity itself is the watcher, so beforeTextChanged and onTextChanged share
        // lastText.
        mEditText.addTextChangedListener(this);
        // Submit clicks are throttled to one per second
        RxView.clicks(mSubmitBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        submitFeedback();
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new FeedbackPresenter(this, this);
    }

    private void submitFeedback() {
        // Whitespace-only input counts as empty, so no request is sent and only a toast is shown.
        if (mEditText.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, "请输入评论内容");
        } else {
            // The trimmed text is sent, and the loading view is shown only after the request has
            // been started.
            presenter.submitFeedback(this, mEditText.getText().toString().trim());
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFeedbackSuccess() {
        ToastUtils.show(this, "反馈成功");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rejected input restores the previous text and moves the cursor to the end
        if (NameValidator.containsEmoji(s.toString()) && NameValidator.containsEmoji(s.subSequence(start, start + count).toString())) {
            mEditText.setText(lastText);
            CharSequence text = mEditText.getText();
            if (text instanceof Spannable) {
                Selection.setSelection((Spannable) text, text.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter only updates while the trimmed length is at most 100; typing a 101st
        // character leaves it showing its last value, 100.
        if (100 - s.toString().trim().length() >= 0) {
            mNumber.setText(String.valueOf(s.toString().trim().length()));
        }
    }
}
