/*
 * A screen that confirms an application to one product and lists other products to apply to next.
 * initData reads the applied product's id, its name and a pay flag from the intent extras, sets
 * the title and hint from the flag, and fills the list from the configured products minus that id.
 * Tapping a row opens the product's details, while the adapter's index callback starts an
 * application through the presenter, whose answer arrives in onApplyResult. That answer leads to
 * an identity dialog, an "already applied" alert, or a jump to another page. selectedProducts and
 * selectedProduct carry the choice across these asynchronous steps.
 */
package com.ralvirel.app.act.loan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.presenter.loan.ApiLoanPresenter;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.view.loan.SubmitListener;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ApiLoanSuccessAct extends BaseAct<ApiLoanPresenter> implements OnIndexSelectListener, UserInfoDialog
        .UserInfoDialogListener, SubmitListener {
    @Bind(R.id.api_loan_success_scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.api_loan_success_listview)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.api_loan_success_name)
    TextView mName;
    @Bind(R.id.api_loan_success_hint)
    TextView mHintTv;
    /**
     * Candidate list passed to applyForRandomProduct; onIndexSelect clears it and adds exactly one
     * product, and the same list is reused when the identity dialog is confirmed.
     */
    List<ProductBean> selectedProducts;
    private ComLoanItemAdapter loanItemAdapter;
    private List<ProductBean> recommendProducts;
    private UserInfoDialog identityDialog;
    /**
     * Product picked by the last applyForRandomProduct call, read back in onApplyResult for its
     * name, goapi flag, id and purl.
     */
    private ProductBean selectedProduct;

    @Override
    protected int getLayoutId() {
        return R.layout.api_loan_success_layout;
    }

    @Override
    protected void initData() {
        //init scrollview scroll to top of xrecyclerview
        mScrollView.scrollTo(0, 0);
        // A focusable RecyclerView inside the ScrollView could take focus and scroll the view down
        // to itself, so focus is turned off to keep the top visible.
        mXRecyclerView.setFocusable(false);

        String id = null;
        String name = null;
        Bundle params = getIntent().getExtras();
        // With no extras, id and name stay null and the title and hint keep their layout defaults.
        if (params != null) {
            id = params.getString("pid");
            name = params.getString("name");
            boolean isPayLoan = params.getBoolean("isPay");
            if (isPayLoan) {
                setTitleText("拒就赔申请");
                mHintTv.setText("请等待后台审核，审核通过后在首页'拒就赔'获取赔付金额");
            } else {
                setTitleText(R.string.api_loan_success_title);
                mHintTv.setText("请保持手机畅通，稍后会有电话或短信通知");
            }
        }
        // A missing name shows as an empty string rather than "null".
        mName.setText(StringUtil.nullToEmpty(name));
        selectedProducts = new ArrayList<>();

        //filter products
        recommendProducts = new ArrayList<>();
        List<ProductBean> products = ConfigManager.getInstance().getProductList();
        // TextUtils.equals treats two nulls as equal, so when no "pid" extra was passed only
        // products whose id is also null are left out.
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                //remove the current one, current product can not be seen in the next page
                if (!TextUtils.equals(id, products.get(i).id))
                    recommendProducts.add(products.get(i));
            }
        }

        // init xrecyclerview
        loanItemAdapter = new ComLoanItemAdapter(this, recommendProducts, R.layout.com_loan_item_layout, this);
        // Nested scrolling is turned off so the outer ScrollView handles all scrolling and the
        // list lays out at full height inside it.
        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(loanItemAdapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onLoadingChanged(boolean hasError) {}

    @Override
    public void onIndexSelect(int position) {
        // A logged-out user is sent to the login screen instead of applying.
        if (!UserHolder.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            finishAnimation();
        } else {
            // The candidate list is rebuilt with only the tapped product, so the random pick in
            // applyForRandomProduct always lands on it.
            selectedProducts.clear();
            selectedProducts.add(recommendProducts.get(position));
            applyForRandomProduct(selectedProducts);
        }
    }

    @Override
    protected void initListeners() {
        // A plain row tap opens the product detail page; applying goes through onIndexSelect
        // instead.
        loanItemAdapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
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
    protected void initPresenter() {
        // The activity is passed as both arguments, so it receives the presenter's callbacks such
        // as onApplyResult.
        presenter = new ApiLoanPresenter(this, this);
    }

    @Override
    public void onApplyResult(HttpResult result) {
        // isDefault asks for identity data first; once the dialog is confirmed, onDialogConfirm
        // retries the same candidates.
        if (result.isDefault) {
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();
        } else if (result.apiStatus) {
            // With a single candidate there is nothing else to try, so the user is told the
            // product was already applied to; with more, another random pick is submitted.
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
            // A goapi of "1" with an empty apiurl opens this same screen for the chosen product,
            // passing its id so the next list leaves it out; a non-empty apiurl is opened in
            // WebViewAct instead. Any other goapi opens the product's own purl.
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
     * Picks one product at random and submits an application for it with fixed amount strings. The
     * list must not be empty, because Random.nextInt(0) throws IllegalArgumentException; a null
     * list does nothing.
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
        // identityDialog is only created in onApplyResult's isDefault branch, so this callback
        // depends on that dialog having been shown.
        identityDialog.dismiss();
        applyForRandomProduct(selectedProducts);
    }

    @Override
    public void finish() {
        // The exit transition is played after super.finish() so it applies to this activity's
        // closing.
        super.finish();
        playExitTransition();
    }

    @Override
    public void onSubmitClick() {
        // Name is checked before ID number and only the first failure is shown; both must pass
        // before the identity is sent to the presenter.
        if (!NameValidator.isValid(StringUtil.nullToEmpty(identityDialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
        } else if (!IdCardValidator.isValid(StringUtil.nullToEmpty(identityDialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
        } else {
            presenter.submitIdentity(this, identityDialog.getName(), identityDialog.getIdNo());
        }
    }
}
