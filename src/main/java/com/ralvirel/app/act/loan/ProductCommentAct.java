/*
 * Lets the user post a comment on the product whose id arrives in the intent's "id" extra. The
 * comment has three star ratings, free text and at least one label from the presenter's tag list.
 * The text watcher rejects typed emoji and shows the trimmed length. The throttled submit button
 * checks the text and labels, then builds the request. That request holds the stored user token,
 * the comma-joined ids of the selected labels and the ratings. It shows the loading view, and
 * onCommentSuccess closes the screen.
 */
package com.ralvirel.app.act.loan;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.hedgehog.ratingbar.RatingBar;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.presenter.impl.ProductCommentPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.iface.CommentView;
import com.ralvirel.app.model.TagBean;
import com.ralvirel.app.widget.LabelsView;
import com.ralvirel.app.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @Title: ProductCommentAct
 * @Description: 发表产品评论
 */
public class ProductCommentAct extends BaseAct<ProductCommentPresenter> implements TextWatcher,CommentView {
    @Bind(R.id.product_comment_ed)
    EditText mCommentEd;
    @Bind(R.id.product_comment_number)
    TextView mCommentNumber;
    @Bind(R.id.product_comment_rb_amount)
    RatingBar mAmountRb;
    @Bind(R.id.product_comment_rb_success)
    RatingBar mSuccessRb;
    @Bind(R.id.product_comment_rb_speed)
    RatingBar mSpeedRb;
    @Bind(R.id.product_comment_labels_view)
    LabelsView mLabelsView;
    @Bind(R.id.product_comment_loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.product_comment_submit)
    Button mSubmit;

    /**
     * Text before the latest edit, saved so onTextChanged can restore it when emoji are typed.
     */
    private String lastText;
    private int cursorPosition;
    /**
     * The three ratings start at 4 to match the stars set in initData, so an untouched bar still
     * submits 4.
     */
    private int successRate = 4;
    private int speed = 4;
    private int amount = 4;
    /**
     * Label names in the order of the loaded tags, handed to the LabelsView.
     */
    private ArrayList<String> labelNames;
    /**
     * Kept so selected label names can be mapped back to tag ids when submitting.
     */
    private List<TagBean> tagBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.product_comment_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new ProductCommentPresenter(this, this);
    }

    @Override
    protected void initData() {
        setTitleText(R.string.comment_title);

        mAmountRb.setStar(4);
        mSpeedRb.setStar(4);
        mSuccessRb.setStar(4);
        mLabelsView.setSelectType(LabelsView.SelectType.MULTI);
        mLabelsView.setMaxSelect(0);

        labelNames = new ArrayList<String>();
        // The tags arrive later in onTagsLoaded.
        presenter.loadTags(this);
    }

    @Override
    protected void initListeners() {
        mCommentEd.addTextChangedListener(this);
        // throttleFirst keeps a double tap from submitting twice within one second.
        RxView.clicks(mSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                submitComment();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        mSuccessRb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                // The float rating is truncated, e.g. 3.5 becomes 3.
                successRate = (int) rating;
            }
        });

        mSpeedRb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                speed = (int) rating;
            }
        });

        mAmountRb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                amount = (int) rating;
            }
        });
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        cursorPosition = mCommentEd.getSelectionEnd();
        lastText = s.toString();
    }

    /**
     * Returns early when the whole text has no emoji. It reverts only when the inserted range,
     * from start for count characters, contains one. The revert restores the text saved before the
     * edit and moves the cursor to its end. setText starts this watcher again for the restored
     * text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!NameValidator.containsEmoji(s.toString())) {
            return;
        }
        // revert the input when the inserted part is rejected as well
        if (NameValidator.containsEmoji(s.subSequence(start, start + count).toString())) {
            mCommentEd.setText(lastText);
            CharSequence text = mCommentEd.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the trimmed length. The counter shows characters used and stops updating past
        // 100, e.g. "  hello " shows 5 and a 120-character text leaves the last value shown.
        int remainderNumber = 100 - s.toString().trim().length();
        if (remainderNumber >= 0) {
            mCommentNumber.setText(String.valueOf(s.toString().trim().length()));
        }
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    @Override
    public void onCommentSuccess() {
        ToastUtils.show(this, "评论成功");
        // finish also plays the exit transition.
        finish();
    }

    @Override
    public void onTagsLoaded(List<TagBean> tagBeans) {
        // Stored even when null or empty, but labels are shown only for a non-empty list.
        this.tagBeans = tagBeans;
        if (tagBeans != null && tagBeans.size() > 0) {
            for (TagBean tagBean : tagBeans) {
                labelNames.add(tagBean.labelname);
            }
            mLabelsView.setLabels(labelNames, true);
        }
    }

    private void submitComment() {
        // Empty text is checked first, then labels, so only one toast appears.
        String comment = mCommentEd.getText().toString().trim();
        if (comment.isEmpty()) {
            ToastUtils.show(this, "请输入评论内容");
            return;
        }

        List selectLabels = mLabelsView.getSelectLabelDatas();
        if (selectLabels != null && mLabelsView.getSelectLabelDatas().size() != 0) {
            Map<String, Object> params = new HashMap<>();
            // The stored "user_info" map must hold both "token" and "tokenuid", since toString is
            // called on each.
            Map<String, Object> paramsUser = PrefsUtil.getMap(this, "user_info");
            params.put("token", paramsUser.get("token").toString());
            params.put("tokenuid", paramsUser.get("tokenuid").toString());
            Bundle bundle = getIntent().getExtras();
            // Requires the launching intent to carry extras with "id".
            params.put("pid", bundle.getString("id"));

            // join the ids of the selected labels with commas
            StringBuilder builder = new StringBuilder();
            // Maps each selected name to the id of every tag with that name. A comma is skipped
            // only after the last selected name, e.g. selections "fast" and "easy" with ids 3 and
            // 7 give "3,7".
            List<String> selectedNames = mLabelsView.getSelectLabelDatas();
            for (String labelName : selectedNames) {
                for (TagBean tagBean : tagBeans) {
                    if (TextUtils.equals(tagBean.labelname, labelName)) {
                        builder.append(tagBean.id);
                        if (!TextUtils.equals(labelName, selectedNames.get(selectedNames.size() - 1))) {
                            builder.append(",");
                        }
                    }
                }
            }

            params.put("plabels", builder.toString());
            params.put("content", mCommentEd.getText().toString().trim());
            params.put("amount", String.valueOf(amount));
            params.put("speed", String.valueOf(speed));
            params.put("success_rate", String.valueOf(successRate));

            // The log copy leaves out token and tokenuid.
            Map<String, Object> logParams = new HashMap<>(params);
            logParams.remove("token");
            logParams.remove("tokenuid");
            LogUtil.log("params--->" + logParams.toString());

            // onLoadingChanged hides this again once the presenter reports back.
            mLoadingView.setVisibility(View.VISIBLE);
            presenter.submitComment(params);
        } else {
            ToastUtils.show(this, "请选择评论标签");
        }
    }
}
