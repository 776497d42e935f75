/*
 * After a withdrawal, lists the loan products held by ConfigManager and lets the user apply for
 * one. onIndexSelect puts the chosen product in selectedProducts, and applyForProduct sends an
 * apply request for it through WithdrawSuccessPresenter. onApplyResult then takes one of three
 * paths. It asks for name and ID number in a UserInfoDialog, warns that the product was already
 * applied for, or opens the product's follow-up screen. The dialog's submit sends the identity
 * through the presenter, and its confirm applies again for the same selection. currentProduct,
 * selectedProducts and identityDialog carry state from each request to its callback.
 */
package com.ralvirel.app.act.info.account;

import android.content.DialogInterface;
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
import com.ralvirel.app.act.loan.ApiLoanSuccessAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.info.account.WithdrawSuccessView;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.presenter.info.account.WithdrawSuccessPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WithdrawSuccessAct extends BaseAct<WithdrawSuccessPresenter> implements OnIndexSelectListener, UserInfoDialog.UserInfoDialogListener, WithdrawSuccessView {

    @Bind(R.id.withdraw_success_scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.withdraw_success_listview)
    XRecyclerView mXRecyclerView;

    private ComLoanItemAdapter adapter;
    /**
     * A new list holding the same items as the config list at startup; later changes to the config
     * list do not reach it.
     */
    private List<ProductBean> productList;
    /**
     * Created only in the isDefault branch of onApplyResult; onDialogConfirm and onSubmitClick
     * both rely on that branch having run first.
     */
    private UserInfoDialog identityDialog;

    /**
     * Candidates for the next application. onIndexSelect always leaves exactly one entry here.
     */
    List<ProductBean> selectedProducts;
    /**
     * Product of the latest application. onApplyResult reads its name, goapi flag, id and url.
     */
    private ProductBean currentProduct;

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_success_layout;
    }

    @Override
    protected void initData() {
        setTitleText("提现申请");

        mScrollView.scrollTo(0, 0);
        mXRecyclerView.setFocusable(false);

        selectedProducts = new ArrayList<>();

        productList = new ArrayList<>();
        List<ProductBean> originList = ConfigManager.getInstance().getProductList();
        // A null or empty config list leaves productList empty, so the adapter shows no rows.
        if (originList != null && originList.size() > 0) {
            for (int i = 0; i < originList.size(); i ++) {
                productList.add(originList.get(i));
            }
        }

        // The activity is passed as the OnIndexSelectListener, so onIndexSelect is where an
        // application starts.
        adapter = new ComLoanItemAdapter(this, productList, R.layout.com_loan_item_layout, this);
        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListeners() {
        adapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();
                // A tap on the item opens the product detail by id. Applying goes through
                // onIndexSelect instead.
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                playTransition();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new WithdrawSuccessPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    @Override
    public void onIndexSelect(int index) {
        selectedProducts.clear();
        // index must lie within productList; the chosen product replaces any earlier one.
        selectedProducts.add(productList.get(index));
        applyForProduct(selectedProducts);
    }

    @Override
    public void onLoadingChanged(boolean hasError) {

    }

    @Override
    public void onApplyResult(HttpResult res) {
        // The result is tested in order: isDefault first, then apiStatus, and only when both are
        // false does navigation follow.
        if (res.isDefault) {
            identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            identityDialog.show();
        } else if (res.apiStatus) {
            // After a tap the list holds one product, so the warning is shown; with several
            // candidates a random one is tried again instead.
            if (selectedProducts.size() == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示")
                        .setMessage("您已申请过" + currentProduct.pname  + "产品");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        })

                        .create().show();
            } else {
                applyForProduct(selectedProducts);
            }

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", currentProduct.pname);
            // A goapi of "1" opens ApiLoanSuccessAct by product id; any other value, null
            // included, opens the product url in WebViewAct.
            if (TextUtils.equals(currentProduct.goapi, "1")) {
                bundle.putString("pid", currentProduct.id);
                openActivity(ApiLoanSuccessAct.class, bundle);
            } else {
                bundle.putString("url", currentProduct.purl);
                openActivity(WebViewAct.class, bundle);
            }
            playTransition();
        }
    }

    public void applyForProduct(List<ProductBean> products) {
        if (products != null) {
            Random random = new Random();
            // nextInt throws on an empty list, so at least one product is required; with one entry
            // nextInt(1) always picks index 0.
            currentProduct = products.get(random.nextInt(products.size()));
            if (currentProduct != null) {
                // The two literal arguments are the same for every application; only the product
                // id changes.
                presenter.submitApply(this, "30", "5000", currentProduct.id);
            }
        }
    }

    @Override
    public void onDialogConfirm() {
        // Retries the application for the selection that led to the identity dialog, picking again
        // from selectedProducts.
        identityDialog.dismiss();
        applyForProduct(selectedProducts);
    }

    @Override
    public void onSubmitClick() {
        // The name is checked before the ID number; only when both pass is the identity sent,
        // using the dialog's raw getters rather than the nullToEmpty results.
        if (!NameValidator.isValid(StringUtil.nullToEmpty(identityDialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
        } else if (!IdCardValidator.isValid(StringUtil.nullToEmpty(identityDialog.getIdNo()))) {
            ToastUtils.show(this, "请输正确的身份证号码");
        } else {
            presenter.submitIdentity(this, identityDialog.getName(), identityDialog.getIdNo());
        }
    }
}
