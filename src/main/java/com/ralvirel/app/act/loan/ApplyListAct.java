/*
 * A screen listing the user's loan application records, with recommended products below as an
 * alternative. initData builds both lists, fills the recommendations with either the even- or
 * odd-indexed configured products, and asks the presenter for records, which arrive in
 * showRecords. Record rows call back for service, apply, comment and pay actions, while
 * recommendation rows lead to either product details or an application. The application path,
 * identity dialog and result handling work the same way as on the single-product success screen,
 * sharing selectedProducts and selectedProduct across the asynchronous presenter calls. An empty
 * support phone number opens a prompt whose confirm action copies a fixed text and launches
 * another app.
 */
package com.ralvirel.app.act.loan;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.info.account.RechargeVipAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.ApplyListItemAdapter;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.dialog.PromptDialog;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.presenter.loan.ApplyListPresenter;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.NumericStringUtils;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.loan.ApplyActionListener;
import com.ralvirel.app.model.ApplyRecordInfo;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ApplyListAct extends BaseAct<ApplyListPresenter> implements ApplyListItemAdapter.ApplyItemClickListener,
        OnIndexSelectListener, UserInfoDialog.UserInfoDialogListener, PromptDialog.ConfirmListener, ApplyActionListener {
    @Bind(R.id.apply_list_record_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.apply_list_record_lv)
    LoadingView mLoadingView;
    @Bind(R.id.apply_list_record_recommend_recycler)
    XRecyclerView mRecommendXRecyclerView;
    @Bind(R.id.apply_list_record_scrollview)
    ScrollView mScrollView;
    /**
     * Holds the single product chosen in onIndexSelect, reused when the identity dialog is
     * confirmed.
     */
    List<ProductBean> selectedProducts;
    private ApplyListItemAdapter recordAdapter;
    /**
     * Backing list of recordAdapter; showRecords replaces its contents in place so the adapter
     * keeps the same list instance.
     */
    private List<ApplyRecordInfo> records;
    private List<ProductBean> recommendProducts;
    private ComLoanItemAdapter recommendAdapter;
    private UserInfoDialog identityDialog;
    private ProductBean selectedProduct;
    /**
     * Created only when a record has no phone number; its confirm button calls onConfirm.
     */
    private PromptDialog phoneDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.apply_list_layout;
    }

    @Override
    protected void initData() {
        //record page
        setTitleText(R.string.apply_list_title);
        //xrecyclerview bottom recommends
        recommendProducts = new ArrayList<>();
        recommendAdapter = new ComLoanItemAdapter(this, recommendProducts, R.layout.com_loan_item_layout, this);
        RecyclerUtil.setLayoutManager(mRecommendXRecyclerView, new LinearLayoutManager(this));
        mRecommendXRecyclerView.setAdapter(recommendAdapter);
        mRecommendXRecyclerView.setNestedScrollingEnabled(false);
        // records
        selectedProducts = new ArrayList<>();
        records = new ArrayList<>();
        recordAdapter = new ApplyListItemAdapter(this, records, R.layout.apply_list_item_layout, this);

        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(recordAdapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
        // Recommendations come from local config and are filled right away, while records load
        // asynchronously. presenter is already used here, so initPresenter must have run before
        // initData.
        filterRecommendProducts();
        presenter.loadRecords(this);
    }

    @Override
    public void onIndexSelect(int index) {
        if (!UserHolder.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            finishAnimation();
        } else {
            selectedProducts.clear();
            // A logged-out user is sent to login; otherwise the tapped recommendation becomes the
            // only candidate.
            selectedProducts.add(recommendProducts.get(index));
            applyForRandomProduct(selectedProducts);
        }
    }

    @Override
    public void onServiceClick(String phone) {
        // An empty or null phone number shows the prompt dialog instead of dialing.
        if (StringUtil.nullToEmpty(phone).isEmpty()) {
            phoneDialog = new PromptDialog(this, this, R.style.alert_dialog_style);
            phoneDialog.show();
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onApplyClick(String url, String title) {
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putString("name", title);
        openActivity(WebViewAct.class, params);
        finishAnimation();
    }

    @Override
    public void showRecords(List<ApplyRecordInfo> applyRecords) {
        // The pull-to-refresh indicator is stopped first, whether or not any records came back.
        mXRecyclerView.refreshComplete();

        // Non-empty results replace the records and show the list, hiding the scroll view. On null
        // or empty results the old records stay in the adapter but the list is hidden and the
        // scroll view is shown instead.
        if (applyRecords != null && applyRecords.size() > 0) {
            records.clear();
            records.addAll(applyRecords);
            recordAdapter.notifyDataSetChanged();
            mXRecyclerView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        } else {
            mXRecyclerView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // The loading view is hidden whether or not the load failed.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCommentClick(String productCode) {
        Bundle params = new Bundle();
        params.putString("id", productCode);
        openActivity(ProductCommentAct.class, params);
        finishAnimation();
    }

    private void filterRecommendProducts() {
        List<ProductBean> products = ConfigManager.getInstance().getProductList();
        if (products != null && products.size() > 0) {
            recommendProducts.clear();
            // show either the even- or the odd-indexed products, picked by a random number
            int randMod = Integer.valueOf(NumericStringUtils.getRandomNumber()).intValue() % 2;
            if (randMod == 0) {
                for (int i = 0; i < products.size(); i++) {
                    if (i % 2 == 0)
                        recommendProducts.add(products.get(i));
                }
            } else {
                for (int i = 0; i < products.size(); i++) {
                    if (i % 2 != 0)
                        recommendProducts.add(products.get(i));
                }
            }
            // Nothing changes when the config list is null or empty, so the adapter keeps its
            // previous state.
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        // Pull-to-refresh reloads all records; load-more is left empty, so records are never
        // paged.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadRecords(ApplyListAct.this);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // recommendAdapter is created in initData, so this must run after it.
        recommendAdapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle params = new Bundle();
                params.putString("pid", recommendProducts.get(position).id);
                openActivity(ProductDetailAct.class, params);
                finishAnimation();
            }
        });
    }

    @Override
    public void onPayClick(int position) {
        // Only a user whose vip field is exactly "1" gets the pay page with the record's id, name
        // and image; others get an alert offering to open the VIP recharge page.
        if (TextUtils.equals(UserHolder.getInstance().getUser().vip, "1")) {
            Bundle params = new Bundle();
            params.putString("pid", records.get(position).id);
            params.putString("name", records.get(position).pname);
            params.putString("img", records.get(position).pimage);
            openActivity(ApplyLoanPayAct.class, params);
            finishAnimation();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示")
                    .setMessage("充值VIP享受拒就赔特权,立即充值?");
            builder.setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openActivity(RechargeVipAct.class);
                    finishAnimation();
                }
            }).create().show();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new ApplyListPresenter(this, this);
    }

    @Override
    public void onApplyResult(HttpResult result) {
        // isDefault shows the identity dialog; apiStatus with one candidate shows an "already
        // applied" alert and with more retries a random pick; any other result moves on to a
        // success or web page and closes this screen.
        if (result.isDefault) {
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();
        } else if (result.apiStatus) {
            if (selectedProducts.size() == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示")
                        .setMessage("您已申请过" + selectedProduct.pname + "产品");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                applyForRandomProduct(selectedProducts);
            }
        } else {
            Bundle params = new Bundle();
            params.putString("name", selectedProduct.pname);
            // goapi "1" with an empty apiurl opens ApiLoanSuccessAct for the product, a non-empty
            // apiurl opens in WebViewAct, and any other goapi opens the product's purl in
            // WebViewAct.
            if (TextUtils.equals(selectedProduct.goapi, "1")) {
                if (StringUtil.nullToEmpty(result.apiurl).isEmpty()) {
                    params.putString("pid", selectedProduct.id);
                    openActivity(ApiLoanSuccessAct.class, params);
                } else {
                    params.putString("url", result.apiurl);
                    openActivity(WebViewAct.class, params);
                }
            } else {
                params.putString("url", selectedProduct.purl);
                openActivity(WebViewAct.class, params);
            }
            finishAnimation();
        }
    }

    /**
     * Chooses a random candidate and submits an application for it with fixed amount strings. The
     * list must be non-empty, since Random.nextInt(0) throws; a null list is ignored.
     */
    public void applyForRandomProduct(List<ProductBean> products) {
        if (products != null) {
            Random random = new Random();
            int position = random.nextInt(products.size());
            selectedProduct = products.get(position);
            if (selectedProduct != null)
                presenter.submitApply(this, "30", "5000", selectedProduct.id);
        }
    }

    @Override
    public void onDialogConfirm() {
        // Relies on identityDialog having been created in onApplyResult's isDefault branch.
        identityDialog.dismiss();
        applyForRandomProduct(selectedProducts);
    }

    @Override
    public void onConfirm() {
        try {
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The fixed text goes onto the clipboard before the app is launched, so the user can
            // paste it there.
            ClipData data = ClipData.newPlainText("Label", "示例公众号");
            manager.setPrimaryClip(data);
            Intent weChat = new Intent(Intent.ACTION_MAIN);
            // An explicit component targets that app's launcher activity; if it is not installed
            // startActivity throws ActivityNotFoundException, which shows a toast and leaves this
            // screen open.
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm" +
                    ".ui.LauncherUI");
            weChat.addCategory(Intent.CATEGORY_LAUNCHER);
            weChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            weChat.setComponent(componentName);
            startActivity(weChat);
            // Reached only when the launch succeeded.
            finishAnimation();
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is run after super.finish() so it applies to this activity's
        // closing.
        playExitTransition();
    }

    @Override
    public void onSubmitClick() {
        // Name is validated before ID number and only the first failing check is reported; the
        // presenter receives the values only when both pass.
        if (!NameValidator.isValid(StringUtil.nullToEmpty(identityDialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
        } else if (!IdCardValidator.isValid(StringUtil.nullToEmpty(identityDialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
        } else {
            presenter.submitIdentity(this, identityDialog.getName(), identityDialog.getIdNo());
        }
    }
}
