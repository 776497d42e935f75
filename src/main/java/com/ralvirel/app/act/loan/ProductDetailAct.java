/*
 * Shows one loan product's details, its related products and its first comments, and lets the user
 * apply for a product. initData reads the product id from the intent and asks the presenter for
 * the detail and a first page of comments. showProductDetail and showComments then fill the bound
 * views and the two lists. The apply button and a related item's index select both check login,
 * set selectedProduct and call applyLoan. onApplyResult then asks for name and ID, offers to
 * leave, or opens the next screen. productId, detailProduct and selectedProduct are shared across
 * these steps, and CustomApplication.simpleMode changes the rate, title, limit and next screen.
 */
package com.ralvirel.app.act.loan;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.info.AuthInfoAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.CommentListAdapter;
import com.ralvirel.app.adapter.TypeLoanListItemAdapter;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.dialog.RateLoanDialog;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.presenter.impl.ProductPresenter;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.callback.ProductDetailCallback;
import com.ralvirel.app.model.CommentInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.RateLoanBean;
import com.ralvirel.app.widget.ZoomScrollView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 产品详情
 * 包括还款模式，申请按钮
 */

public class ProductDetailAct extends BaseAct<ProductPresenter> implements AdapterView.OnItemClickListener,
        TypeLoanListItemAdapter.OnBottomClickListener, OnIndexSelectListener, UserInfoDialog.UserInfoDialogListener, ProductDetailCallback, ZoomScrollView.ScrollListener {

    @Bind(R.id.product_detail_scrollview)
    ZoomScrollView mGradationScrollView;
    /**
     * Header height in pixels, set once by initScrollListener after the first layout and 0 before
     * that. It is the scroll distance over which the toolbar fades in.
     */
    private int headHeight;
    @Bind(R.id.product_detail_apply_amount)
    TextView mApplyAmountTv;
    @Bind(R.id.product_detail_toolball_layout)
    LinearLayout mToolBallLayout;
    @Bind(R.id.product_detail_title)
    TextView mTitleTv;
    @Bind(R.id.product_detail_rate)
    TextView mRateTv;
    @Bind(R.id.product_detail_rate_tv)
    TextView mRateTxtTv;
    @Bind(R.id.product_detail_limit)
    TextView mLimitTv;
    @Bind(R.id.product_detail_limit_tv)
    TextView mLimitTxtTv;
    @Bind(R.id.product_detail_condition)
    TextView mConditionTv;
    @Bind(R.id.product_detail_required)
    TextView mRequiredTv;
    @Bind(R.id.product_detail_des)
    TextView mDesTv;
    @Bind(R.id.product_detail_apply_btn)
    LinearLayout mApplyBtn;
    @Bind(R.id.product_detail_head_layout)
    LinearLayout mHeadLayout;
    @Bind(R.id.product_detail_back)
    LinearLayout mBack;
    @Bind(R.id.product_detail_listview)
    XRecyclerView mListView;
    private TypeLoanListItemAdapter typeLoanAdapter;
    /**
     * Related products shown by typeLoanAdapter. showProductDetail clears and refills it in place
     * and then notifies the adapter. onIndexSelect and the item click listener index into it.
     */
    private List<ProductBean> productList;
    @Bind(R.id.product_detail_audit_time)
    TextView mAuditTimeTv;
    @Bind(R.id.product_detail_audit_time_txt)
    TextView mAuditTimeTxt;
    @Bind(R.id.product_detail_comment_layout)
    LinearLayout mCommentLayout;
    @Bind(R.id.product_detail_comment_listview)
    XRecyclerView mCommentListView;
    @Bind(R.id.product_detail_comment_tv)
    TextView mCommentTv;
    private CommentListAdapter commentAdapter;
    /**
     * Rows for commentAdapter. It is filled in place by showComments.
     */
    private List<CommentInfo.Comment> commentList;
    @Bind(R.id.product_detail_more_comment_tv)
    TextView mMoreCommentTv;

    @Bind(R.id.product_detail_apply_count_hint)
    TextView mCountHintTv;
    @Bind(R.id.product_detail_apply_step)
    TextView mApplyStepTv;


    @Bind(R.id.product_detail_apply_txt)
    TextView mApplyTxt;

    /**
     * Created by onApplyResult when the server asks for identity. onSubmitClick and
     * onDialogConfirm read it, so they depend on that dialog having been shown first.
     */
    private UserInfoDialog identityDialog;
    private Bundle extras;
    private String productId;
    /**
     * The product the current apply request is for. onApplyResult reads its id, pname, goapi and
     * purl.
     */
    private ProductBean selectedProduct;
    private ProductBean clickedProduct;
    /**
     * Product from the latest showProductDetail call, and null before it. Until then, the apply
     * button leads applyLoan to send nothing.
     */
    private ProductBean detailProduct;

    /**
     * 构建还款时间表
     *
     * @param count  期限:个月
     * @param amount 借款金额:元
     * @param rate   借款利率:%
     */
    private List<RateLoanBean> buildRateSchedule(int count, int amount, int rate) {
        // Interest is flat at the yearly rate: each of the count monthly instalments carries
        // amount*rate/1200, all in whole yuan. count must be above 0, or the division throws.
        List<RateLoanBean> dataList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH counts from 0, so +2 gives the 1-based number of next month. In March
        // MONTH is 2 and the first date falls in month 4. In December month is 13, which the wrap
        // below turns into month 1 of the next year.
        int month = calendar.get(Calendar.MONTH) + 2;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // For 12 months, 30000 and 24: rateMoney = 30000*24/1200 = 600 and perAmount = 2500 + 600
        // = 3100. Integer division drops remainders, so for 10000 over 6 months the principal part
        // is 1666 and the instalment is 1866.
        int rateMoney = amount * rate / 1200; //利息
        int perAmount = amount / count + rateMoney;
        for (int i = 0; i < count; i++) {
            RateLoanBean bean = new RateLoanBean();
            if (month + i > 12) {
                bean.time = (year + 1) + "/" + (month + i - 12) + "/" + day;
            } else {
                bean.time = year + "/" + (month + i) + "/" + day;
            }
            bean.term = String.valueOf(i + 1);
            bean.amount = String.valueOf(perAmount);
            bean.selfAmount = String.valueOf(amount / count);
            bean.rate = String.valueOf(rateMoney);
            dataList.add(bean);
        }
        return dataList;
    }

    /**
     * Requests the product detail as well as the comments, both for productId. Comments are asked
     * for as page 1 with 3 rows. Both initData and a related-item click call it, so calling it
     * again switches the whole screen to another product.
     */
    private void loadComments() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("pid", productId);
        dataMap.put("currentPage", "1");
        dataMap.put("limit", "3");
        presenter.getProductDetail(productId);
        presenter.loadComments(dataMap);
    }

    /**
     * When logged out it only opens the login screen and does not apply on return. When logged in
     * it applies for the product now shown.
     */
    private void checkLoginAndApply() {
        if (!UserHolder.getInstance().isLoggedIn()) { //未登录
            openActivity(LoginAct.class);
            playTransition();
        } else {
            selectedProduct = detailProduct;
            applyLoan();
        }
    }

    private void applyLoan() {
        if (selectedProduct != null) {
            // The request carries fixed values "30" and "5000" with the product id. The answer
            // comes back through onApplyResult.
            presenter.submitApply(this, "30", "5000", selectedProduct.id);
        }
    }

    /**
     * Runs from the one-shot layout listener in initListeners, so mHeadLayout already has its real
     * height. The scroll listener is only registered here, after headHeight is known.
     */
    private void initScrollListener() {
        headHeight = mHeadLayout.getHeight();
        mGradationScrollView.setOnScrollListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_detail_layout;
    }

    /**
     * index points into productList, the related-products list. Login is checked first, as for the
     * main apply button.
     */
    @Override
    public void onIndexSelect(int index) {
        if (!UserHolder.getInstance().isLoggedIn()) { //未登录
            openActivity(LoginAct.class);
            playTransition();
        } else {
            clickedProduct = productList.get(index);
            selectedProduct = clickedProduct;
            applyLoan();
        }
    }

    @Override
    public void onBottomClick() {

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Inside the header the alpha grows with the scroll. With headHeight 200 and t 50, scale
        // is 0.25 and alpha is 63 after the int cast drops .75. From headHeight on, the bar is
        // fully opaque.
        if (t <= 0) { // 头部不显示
            mToolBallLayout.setBackgroundColor(Color.argb(0, 0xff, 0x5e, 0x1f));
        } else if (t > 0 && t <= headHeight) { //滑动距离小于头部高度时，背景透明度渐变
            float scale = (float) t / headHeight;
            float alpha = (255 * scale);
            mToolBallLayout.setBackgroundColor(Color.argb((int) alpha, 0xff, 0x5e, 0x1f));
        } else {
            // 显示
            mToolBallLayout.setBackgroundColor(Color.argb(255, 0xff, 0x5e, 0x1f));
        }
    }

    @Override
    public void showComments(CommentInfo info) {
        // Cleared first, so an empty or null reply leaves no old rows behind the hidden section.
        commentList.clear();
        if (info != null && info.list != null && info.list.size() > 0) {
            // The count comes from info.total, while the list holds only the rows returned, at
            // most 3 from loadComments.
            mCommentTv.setText("用户评论(" + info.total + ")");
            commentList.addAll(info.list);
            mCommentLayout.setVisibility(View.VISIBLE);
        } else {
            commentAdapter.notifyDataSetChanged();
            mCommentLayout.setVisibility(View.GONE);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onApplyResult(HttpResult result) {
        // Checked in order: isDefault first, then apiStatus, then the success path. A result with
        // both flags set shows only the identity dialog.
        if (result.isDefault) {
            //需要用户填写姓名和身份证号
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();

        } else if (result.apiStatus) {
            //已注册过此产品
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示")
                    .setMessage("您已注册过" + selectedProduct.pname + ",查看更多贷款产品?");
            builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sets the static flag on MainAct and closes this screen.
                    MainAct.switchToSearchOnResume = true;
                    finish();
                }
            }).setNegativeButton("不查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            //跳到产品详情第三方
            Bundle bundle = new Bundle();
            bundle.putString("pid", selectedProduct.id);
            // For the product shown the name is taken from the title view. In simpleMode that is
            // the name from the config list, not the server's pname.
            bundle.putString("name", selectedProduct == detailProduct
                    ? mTitleTv.getText().toString() : selectedProduct.pname);

            // In simpleMode every success goes to AuthInfoAct. Otherwise, goapi "1" opens
            // result.apiurl in the web view, or ApiLoanSuccessAct when that url is empty. Any
            // other goapi opens the product's purl.
            if (CustomApplication.simpleMode) {
                openActivity(AuthInfoAct.class, bundle);
            } else {
                if (TextUtils.equals(selectedProduct.goapi, "1")) {
                    //使用接口，显示申请成功页面
                    if (StringUtil.nullToEmpty(result.apiurl).isEmpty()) {
                        openActivity(ApiLoanSuccessAct.class, bundle);
                    } else {
                        bundle.putString("url", result.apiurl);
                        openActivity(WebViewAct.class, bundle);
                    }

                } else {
                    bundle.putString("url", selectedProduct.purl);
                    openActivity(WebViewAct.class, bundle);
                }
            }

            finish();
            playExitTransition();
        }

    }

    @Override
    public void showProductDetail(ProductBean productBean) {
        List<ProductBean> savedProducts = ConfigManager.getInstance().getProductList();
        // Scrolls back to the top, so switching to a related product starts at the header.
        mGradationScrollView.scrollTo(0, 0);
        detailProduct = productBean;
        mApplyAmountTv.setText(StringUtil.nullToEmpty(productBean.pmoneytype_string));
        mConditionTv.setText(productBean.pconditions);
        mRequiredTv.setText(productBean.prequired);
        mDesTv.setText(productBean.pdescribe);
        // pcount must parse as an int, because this line is outside any try. For "123456":
        // 123456/10000 is 12 and (123456 - 120000)/1000 is 3, so the hint reads 12.3.
        int count = Integer.valueOf(productBean.pcount);
        mCountHintTv.setText("(已有" + count / 10000 + "." + (count - count / 10000 * 10000) / 1000 + "万人申请成功)");
        mRateTv.setText(productBean.plixi_number);
        // Type "1" treats the limits as days and turns them into months, writing them back into
        // productBean. 90 and 360 become "3-12". A lower limit under 30 becomes "0" and an upper
        // one under 30 becomes "1". Type "3" shows days unchanged. Any other type leaves the rate
        // label and limit as they were.
        if (TextUtils.equals(productBean.plixi_type, "1")) { //月利率
            mRateTxtTv.setText("参考月利息(%)");
            try {
                if (Integer.valueOf(productBean.ptimelimit_limit1) < 30) {
                    productBean.ptimelimit_limit1 = "0";
                } else {
                    productBean.ptimelimit_limit1 = String.valueOf(Integer.valueOf(productBean.ptimelimit_limit1) / 30);
                }
                if (Integer.valueOf(productBean.ptimelimit_limit2) < 30) {
                    productBean.ptimelimit_limit2 = "1";
                } else {
                    productBean.ptimelimit_limit2 = String.valueOf(Integer.valueOf(productBean.ptimelimit_limit2) / 30);
                }
                mLimitTv.setText(productBean.ptimelimit_limit1 + "-" + productBean.ptimelimit_limit2);
            } catch (Exception ex) {
                // Shows the fields as they now stand. If only limit2 failed to parse, limit1 has
                // already been turned into months.
                mLimitTv.setText(productBean.ptimelimit_limit1 + "-" + productBean.ptimelimit_limit2);
            }

            mLimitTxtTv.setText("贷款期限(月)");
        } else if (TextUtils.equals(productBean.plixi_type, "3")) { //日利率
            mRateTxtTv.setText("参考日利息(%)");
            mLimitTv.setText(productBean.ptimelimit_limit1 + "-" + productBean.ptimelimit_limit2);
            mLimitTxtTv.setText("贷款期限(天)");
        }
        // simpleMode replaces the rate with a fixed 24 and the title with the config-list name for
        // productId. If several entries match, the last one wins.
        if (CustomApplication.simpleMode) {
            mRateTxtTv.setText("综合年化率(%):");
            mRateTv.setText("24");
            for (ProductBean bean : savedProducts) {
                if (TextUtils.equals(productId, bean.id)) {
                    mTitleTv.setText(StringUtil.nullToEmpty(bean.pname));
                }
            }
            // These three config names get fixed limits of 12, 6 and 6 months. They match the
            // schedules that the mApplyStepTv click builds for the same titles.
            if (TextUtils.equals("拍拍贷", mTitleTv.getText().toString())) {
                mLimitTxtTv.setText("贷款期限(月)");
                mLimitTv.setText("12");
            } else if (TextUtils.equals("捷信-超贷", mTitleTv.getText().toString())) {
                mLimitTxtTv.setText("贷款期限(月)");
                mLimitTv.setText("6");
            } else if (TextUtils.equals("还到", mTitleTv.getText().toString())) {
                mLimitTxtTv.setText("贷款期限(月)");
                mLimitTv.setText("6");
            }
        } else
            mTitleTv.setText(StringUtil.nullToEmpty(productBean.pname));

        // audittime is read as minutes. Below 60 it is shown as minutes, otherwise as whole hours:
        // 150 shows 2.
        if (!StringUtil.nullToEmpty(productBean.audittime).isEmpty()) {
            if ((Integer.valueOf(StringUtil.nullToEmpty(productBean.audittime)) / 60) < 1) {//1小时
                mAuditTimeTv.setText(StringUtil.nullToEmpty(productBean.audittime));
                mAuditTimeTxt.setText("放款时间(分钟)");
            } else {
                mAuditTimeTv.setText(String.valueOf(Integer.valueOf(StringUtil.nullToEmpty(productBean.audittime)) / 60));
                mAuditTimeTxt.setText("放款时间(小时)");
            }
        }

        // The related list is rebuilt only when the config list has entries. Otherwise the
        // previous entries stay.
        if (savedProducts != null && savedProducts.size() > 0) {
            productList.clear();
            //相关产品
            if (Integer.valueOf(NumericStringUtils.getRandomNumber()) % 2 == 0) {
                for (int i = 0; i < savedProducts.size(); i++) {
                    if (i % 2 == 0 && !TextUtils.equals(productId, savedProducts.get(i).id))
                        productList.add(savedProducts.get(i));
                }
            } else {
                for (int i = 0; i < savedProducts.size(); i++) {
                    if (i % 2 != 0 && !TextUtils.equals(productId, savedProducts.get(i).id))
                        productList.add(savedProducts.get(i));
                }
            }

            typeLoanAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onLoadingChanged(boolean hasError) {
    }

    @Override
    protected void initData() {
        // Lists and adapters are created before loadComments runs below, since showComments and
        // showProductDetail fill them.
        commentList = new ArrayList<>();
        commentAdapter = new CommentListAdapter(this, commentList, R.layout.comment_list_item_layout);
        RecyclerUtil.setLayoutManager(mCommentListView, new LinearLayoutManager(this));
        mCommentListView.setAdapter(commentAdapter);
        mCommentListView.setNestedScrollingEnabled(false);

        productList = new ArrayList<>();
        typeLoanAdapter = new TypeLoanListItemAdapter(this, productList, R.layout.type_loan_list_item_layout, this, this, false);
        RecyclerUtil.setLayoutManager(mListView, new LinearLayoutManager(this));
        mListView.setAdapter(typeLoanAdapter);
        mListView.setNestedScrollingEnabled(false);
        // Without extras nothing is requested and productId stays null.
        extras = getIntent().getExtras();
        if (extras != null) {
            productId = extras.getString("pid");
            loadComments();
        }

        // The step view only appears in simpleMode. Its click handler builds a schedule only for
        // three product titles.
        if (CustomApplication.simpleMode) {
            mApplyStepTv.setVisibility(View.VISIBLE);
        } else {
            mApplyStepTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        // mHeadLayout has height 0 until it is laid out. The listener removes itself on its first
        // call, so headHeight is read only once.
        mHeadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeadLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initScrollListener();
            }
        });

        typeLoanAdapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                //相关产品点击
                productId = productList.get(position).id;
                loadComments();
            }
        });

        // throttleFirst passes the first click and drops any others within the following second.
        // Each passed click reaches onSuccess.
        RxView.clicks(mApplyBtn).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onFinish(boolean hasError) {

                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        checkLoginAndApply();
                    }
                });

        RxView.clicks(mMoreCommentTv).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onFinish(boolean hasError) {

                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        //跳转至评论列表
                        Bundle bundle = new Bundle();
                        bundle.putString("pid", productId);
                        openActivity(CommentListAct.class, bundle);
                        playTransition();
                    }
                });

        RxView.clicks(mBack).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        finish();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });

        RxView.clicks(mApplyStepTv).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        // Only the three titles below get a dialog, and any other title does
                        // nothing. The totals "7200" and "1200" equal the monthly interest times
                        // the months: 600*12 and 200*6.
                        RateLoanDialog dialog = null;
                        if (TextUtils.equals("拍拍贷", mTitleTv.getText().toString())) {
                            dialog = new RateLoanDialog(ProductDetailAct.this, R.style.alert_dialog_style, "30000", "12个月", "24", "7200", buildRateSchedule(12, 30000, 24), false);
                        } else if (TextUtils.equals("捷信-超贷", mTitleTv.getText().toString())) {
                            dialog = new RateLoanDialog(ProductDetailAct.this, R.style.alert_dialog_style, "10000", "6个月", "24", "1200", buildRateSchedule(6, 10000, 24), false);
                        } else if (TextUtils.equals("还到", mTitleTv.getText().toString())) {
                            dialog = new RateLoanDialog(ProductDetailAct.this, R.style.alert_dialog_style, "10000", "6个月", "24", "1200", buildRateSchedule(6, 10000, 24), false);
                        }
                        if (dialog != null)
                            dialog.show();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
    }


    @Override
    protected void initPresenter() {
        // The activity is passed both as context and as the ProductDetailCallback that receives
        // the results.
        presenter = new ProductPresenter(this, this);
    }


    @Override
    public void onDialogConfirm() {
        // Re-applies with the same selectedProduct after the identity step.
        identityDialog.dismiss();
        applyLoan();
    }


    @Override
    public void finish() {
        // Every finish, including those in onApplyResult and the back button, also plays the exit
        // transition.
        super.finish();
        playExitTransition();
    }

    @Override
    public void onSubmitClick() {
        // The name is checked before the ID number, and the first failure shows a toast and stops.
        // The identity is sent to the presenter only when both pass.
        if (!NameValidator.isValid(StringUtil.nullToEmpty(identityDialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
        } else if (!IdCardValidator.isValid(StringUtil.nullToEmpty(identityDialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
        } else {
            presenter.submitIdentity(this, identityDialog.getName(), identityDialog.getIdNo());
        }
    }
}
