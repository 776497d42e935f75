/*
 * Shows the loan products of one category, chosen by the launching intent's "type", "id", "key"
 * and "name" extras, under a header image and background colour picked from the type.
 * applyTypeStyle styles the screen and asks the presenter for products. The presenter answers
 * through onProductList or onSearchResult, and both refill the productList that the adapter
 * shares. When the adapter reports a selected index, a logged-in user's pick goes through
 * applyProduct to presenter.submitApply. onApplyResult then asks for name and ID number in a
 * UserInfoDialog, says the product was already applied for, or opens the product's page. Three
 * bottom images restyle the screen and reload it for fixed categories.
 */
package com.ralvirel.app.act.loan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.TypeLoanListItemAdapter;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.presenter.impl.LoanTypePresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.util.ScreenUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.iface.ProductListView;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * @Title: LoanTypeListAct
 * @Description: 贷款类型列表
 */
public class LoanTypeListAct extends BaseAct<LoanTypePresenter> implements TypeLoanListItemAdapter
        .OnBottomClickListener, OnIndexSelectListener, UserInfoDialog.UserInfoDialogListener,ProductListView {
    /**
     * Header banner; initData resizes it to a fixed aspect ratio of the screen width.
     */
    @Bind(R.id.loan_type_list_head_img)
    ImageView mImg;
    @Bind(R.id.loan_type_list_layout)
    ScrollView mLoanTypeLayout;
    @Bind(R.id.loan_type_list_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.loan_type_list_bottom_layout)
    LinearLayout mBottomLayout;
    @Bind(R.id.loan_type_list_sjhjk)
    ImageView mSjhjkImg;
    @Bind(R.id.loan_type_list_bczx)
    ImageView mBczxImg;
    @Bind(R.id.loan_type_list_wshb)
    ImageView mWshbImg;

    /**
     * Built over productList, so showProducts must change that list in place rather than replace
     * it.
     */
    private TypeLoanListItemAdapter adapter;
    /**
     * Created only when an apply result asks for identity; onSubmitClick and onDialogConfirm read
     * it and assume it exists.
     */
    private UserInfoDialog dialog;
    /**
     * Set by applyProduct and read by onApplyResult, so it must be set before any apply result
     * arrives.
     */
    private ProductBean selectedProduct;
    List<ProductBean> selectedList;
    /**
     * The same instance the adapter displays; item clicks and onIndexSelect index into it by
     * adapter position.
     */
    List<ProductBean> productList;

    @Override
    protected int getLayoutId() {
        return R.layout.loan_type_list_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new LoanTypePresenter(this, this);
    }

    @Override
    @RequiresApi(api = 21)
    protected void initData() {
        // Height is 300/1080 of the width with integer division, e.g. 1080 px wide gives 300 and
        // 720 px wide gives 200.
        int width = ScreenUtil.getDisplayMetrics(this).widthPixels;
        int height = width * 300 / 1080;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (width, height);
        mImg.setLayoutParams(layoutParams);

        // Holds the product picked for applying; onIndexSelect always clears it and adds exactly
        // one item.
        selectedList = new ArrayList<>();

        // Created before the adapter because the adapter keeps this reference.
        productList = new ArrayList<>();
        adapter = new TypeLoanListItemAdapter(this, productList, R.layout
                .type_loan_list_item_layout, this, this, false);
        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // Without extras the screen is neither styled nor loaded.
        if (bundle != null) {
            applyTypeStyle(bundle.getString("type"), bundle.getString("id"), bundle.getString
                    ("key"), bundle.getString("name"));
        }
    }

    /**
     * Sets the title and header, then picks the request by type. "0", "5" to "10" and "-1" load by
     * category id through loadProductsByType and ignore key. For example ("1", "3", "moneytype",
     * name) sends {"moneytype": "3"} to loadProducts. The string comparison also tolerates a null
     * type, which takes the key path.
     */
    private void applyTypeStyle(String type, String id, String key, String name) {
        setTitleText(name);
        // Visibility is restored on every call because the "-1" branch hides the header and a
        // bottom image can restyle the screen later.
        mImg.setVisibility(View.VISIBLE);
        if (TextUtils.equals(type, "0")) {
            mImg.setBackgroundResource(R.mipmap.xesd_head_bg);
            mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.sfzxk_color));
            // Type "0" sits in the outer if, so it never reaches the key-based load in the else
            // branch.
            presenter.loadProductsByType(id);
        } else {
            if (TextUtils.equals(type, "1")) {
                mImg.setBackgroundResource(R.mipmap.gxd_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.gxd_color));
            } else if (TextUtils.equals(type, "2")) {
                mImg.setBackgroundResource(R.mipmap.lqdwq_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.lqdwq_color));
            } else if (TextUtils.equals(type, "3")) {
                mImg.setBackgroundResource(R.mipmap.sdd_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.sdd_color));
            } else if (TextUtils.equals(type, "4")) {
                mImg.setBackgroundResource(R.mipmap.ywdww_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.ywdww_color));
            } else if (TextUtils.equals(type, "5")) {
                mImg.setBackgroundResource(R.mipmap.sjhj_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.sjhj_color));
                presenter.loadProductsByType(id);
                // Returning skips the key-based load at the end of the else branch, so only one
                // request is sent.
                return;
            } else if (TextUtils.equals(type, "6")) {
                mImg.setBackgroundResource(R.mipmap.xbzx_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.xbzx_color));
                presenter.loadProductsByType(id);
                return;
            } else if (TextUtils.equals(type, "7")) {
                mImg.setBackgroundResource(R.mipmap.bczx_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.bczx_color));
                presenter.loadProductsByType(id);
                return;
            } else if (TextUtils.equals(type, "8")) {
                mImg.setBackgroundResource(R.mipmap.zmf_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.zmf_color));
                presenter.loadProductsByType(id);
                return;
            } else if (TextUtils.equals(type, "9")) {
                mImg.setBackgroundResource(R.mipmap.wshb_head_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.wshb_color));
                presenter.loadProductsByType(id);
                return;
            } else if (TextUtils.equals(type, "10")) {
                mImg.setBackgroundResource(R.mipmap.new_loan_bg);
                mLoanTypeLayout.setBackgroundColor(getResources().getColor(R.color.new_loan_color));
                presenter.loadProductsByType(id);
                return;
            } else if (TextUtils.equals(type, "-1")) {
                // This type shows no header and uses a full background image instead of a colour.
                mImg.setVisibility(View.GONE);
                mLoanTypeLayout.setBackgroundResource(R.mipmap.xesd_bg);
                presenter.loadProductsByType(id);
                return;
            }
            // types 1-4 and unknown types load the list with the given key
            Map<String, Object> params = new HashMap<>();
            params.put(key, id);
            presenter.loadProducts(params);
        }
    }

    @Override
    protected void initListeners() {
        adapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();
                // The clicked position is used directly as an index into productList.
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                // Leaves this screen after opening details, which also plays the exit transition
                // in finish.
                finishAnimation();
            }
        });

        // throttleFirst passes the first click and drops any others within the next second, so one
        // quick double tap sends one reload.
        RxView.clicks(mSjhjkImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Restyles this screen in place as type "5" with category id "1"; that branch
                // returns before the "moneytype" key is used.
                applyTypeStyle("5", "1", "moneytype", "手机号借5千");
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        RxView.clicks(mBczxImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Type "7" with category id "4"; loads by category, so the key is not used.
                applyTypeStyle("7", "4", "moneytype", "不查征信");
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        RxView.clicks(mWshbImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Type "9" with category id "6"; loads by category, so the key is not used.
                applyTypeStyle("9", "6", "moneytype", "无视黑白");
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });
    }

    /**
     * Has three outcomes. When isDefault is set, it asks for identity first. When apiStatus is
     * set, it reports an earlier application. Otherwise it opens the product.
     */
    @Override
    public void onApplyResult(HttpResult httpResult) {
        if (httpResult.isDefault) {
            // Kept in the field so onSubmitClick can read the typed values and onDialogConfirm can
            // dismiss it.
            dialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            dialog.show();
        } else if (httpResult.apiStatus) {
            // selectedList holds the single pick from onIndexSelect here, so the alert names the
            // product that was just submitted.
            if (selectedList.size() == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("您已申请过" + selectedProduct.pname +
                        "产品");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                // Picks from selectedList again and resubmits.
                applyProduct(selectedList);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", selectedProduct.pname);
            bundle.putString("pid", selectedProduct.id);

            // A goapi of "1" opens the in-app success screen with name and pid; any other value
            // opens the product's purl in the web view.
            if (TextUtils.equals(selectedProduct.goapi, "1")) {
                openActivity(ApiLoanSuccessAct.class, bundle);
            } else {
                bundle.putString("url", selectedProduct.purl);
                openActivity(WebViewAct.class, bundle);
            }
            finishAnimation();
        }
    }

    @Override
    public void onSubmitClick() {
        // A null name is checked as an empty string, and each check stops at its first failure
        // with a toast.
        if (!NameValidator.isValid(StringUtil.nullToEmpty(dialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
            return;
        }
        if (!IdCardValidator.isValid(StringUtil.nullToEmpty(dialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
            return;
        }

        // Sends the raw dialog values only after both checks pass.
        presenter.submitIdentity(this, dialog.getName(), dialog.getIdNo());
    }

    @Override
    public void onDialogConfirm() {
        // Retries the apply with the same selection after the dialog closes.
        dialog.dismiss();
        applyProduct(selectedList);
    }

    @Override
    public void onIndexSelect(int selectPosition) {
        // Logged-out users are sent to login, and this screen closes instead of applying.
        if (UserHolder.getInstance().isLoggedIn()) {
            selectedList.clear();
            selectedList.add(productList.get(selectPosition));
            applyProduct(selectedList);
        } else {
            openActivity(LoginAct.class);
            finishAnimation();
        }
    }

    /**
     * Picks a random element of the list and submits it with the same two fixed values every time.
     * With one element, nextInt(1) always returns 0, so that element is chosen. A null list
     * submits nothing.
     */
    public void applyProduct(List<ProductBean> list) {
        if (list != null) {
            selectedProduct = list.get(new Random().nextInt(list.size()));
            if (selectedProduct != null) {
                presenter.submitApply(this, "30", "5000", selectedProduct.id);
            }
        }
    }

    @Override
    public void onBottomClick() {

    }

    @Override
    public void onLoadingChanged(boolean hasError) {

    }

    @Override
    public void onSearchResult(SearchInfo searchInfo) {
        // Search results and category results share one display path.
        showProducts(searchInfo.productList);
    }

    @Override
    public void onProductList(List<ProductBean> productList) {
        showProducts(productList);
    }

    /**
     * Replaces the shown items. A null or empty response falls back to the product list held by
     * ConfigManager rather than showing an empty list.
     */
    private void showProducts(List<ProductBean> productList) {
        this.productList.clear();
        if (productList != null && productList.size() > 0) {
            this.productList.addAll(productList);
        } else {
            List<ProductBean> products = ConfigManager.getInstance().getProductList();
            this.productList.addAll(products);
        }

        // The adapter is notified inside runLayoutAnimation, so no separate notify is needed here.
        runLayoutAnimation(mXRecyclerView);
        // The bottom shortcut images stay hidden until the first result arrives.
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Installs the fall-down layout animation, then notifies the adapter, then schedules the
     * animation. The animation therefore plays on the rows laid out for the new data.
     */
    private void runLayoutAnimation(RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context,
                R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition plays on every finish, including the finishAnimation calls made after
        // navigation.
        playExitTransition();
    }
}
