/*
 * Shows the loan products of one category and lets the user apply for one. initData builds the
 * adapter over productList, reads name, key and id from the intent extras and asks the presenter
 * for products with the one-entry map {key: id}. The TypeListView callbacks onSearchResult and
 * onApplyResult bring the results back. A row tap opens the product detail screen, while the
 * adapter's index callback reaches onIndexSelect, which sends a logged-in user into
 * applyRandomProduct. onApplyResult then chooses among the identity dialog, an already-applied
 * notice, a retry or the product's page, and onSubmitClick checks the dialog's fields before
 * submitting the identity.
 */
package com.ralvirel.app.act.loan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.ComLoanItemAdapter;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.presenter.loan.TypeListPresenter;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.loan.TypeListView;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TypeListAct extends BaseAct<TypeListPresenter> implements TypeListView, OnIndexSelectListener, UserInfoDialog.UserInfoDialogListener {

    @Bind(R.id.type_list_lv)
    LoadingView mLoadingView;
    @Bind(R.id.type_list_recycler)
    XRecyclerView mXRecyclerView;

    /**
     * The adapter is built over productList itself, so onSearchResult refreshes the rows by
     * changing that list in place and notifying, with no new adapter.
     */
    private ComLoanItemAdapter adapter;
    /**
     * Holds the candidates for an apply; onDialogConfirm and the retry branch of onApplyResult
     * reuse it, so it must still hold the last selection when the result arrives.
     */
    List<ProductBean> selectedList;
    List<ProductBean> productList;

    private UserInfoDialog dialog;
    /**
     * The product last submitted; onApplyResult reads it to build the notice or the next screen.
     */
    private ProductBean product;

    @Override
    protected int getLayoutId() {
        return R.layout.type_list_layout;
    }

    @Override
    protected void initData() {
        selectedList = new ArrayList<>();
        productList = new ArrayList<>();
        // Passing this as the last argument registers the activity as the adapter's
        // OnIndexSelectListener, which is how onIndexSelect is reached.
        adapter = new ComLoanItemAdapter(this, productList, R.layout.com_loan_item_layout, this);
        RecyclerUtil.setLayoutManager(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            setTitleText(bundle.getString("name"));
            Map<String, Object> params = new HashMap<>();
            // The extras name both the query key and its value, so the same screen serves any
            // field the caller filters by; with no extras nothing is loaded and the title is not
            // set.
            params.put(bundle.getString("key"), bundle.getString("id"));
            presenter.loadProducts(params);
        }
    }

    @Override
    protected void initListeners() {
        adapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                finishAnimation();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new TypeListPresenter(this, this);
    }

    @Override
    public void onIndexSelect(int index) {
        // A user who is not logged in goes to the login screen and this one closes; nothing is
        // submitted.
        if(!UserHolder.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            finishAnimation();
        }
        else {
            // selectedList is cleared and then holds only the tapped product. The random pick
            // therefore always returns it, and onApplyResult reads size 1 as a single-product
            // apply.
            selectedList.clear();
            selectedList.add(productList.get(index));
            applyRandomProduct(selectedList);
        }
    }

    public void applyRandomProduct(List<ProductBean> products) {
        if(products == null) return;
        // nextInt(size) gives an index from 0 to size - 1; with the one-item list built by
        // onIndexSelect, nextInt(1) is 0.
        Random random = new Random();
        product = products.get(random.nextInt(products.size()));
        if(product != null) {
            // product is kept in a field because onApplyResult later reads its pname, goapi,
            // purl and id.
            presenter.submitApply(this, "30", "5000", product.id);
        }
    }

    @Override
    public void onApplyResult(HttpResult result) {
        // isDefault opens the user-info dialog. onDialogConfirm then retries with the same
        // selectedList.
        if(result.isDefault) {
            // Kept in a field because onSubmitClick reads its name and ID number and
            // onDialogConfirm dismisses it.
            dialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
            dialog.show();
        }
        else if(result.apiStatus) {
            // With a single selection the tapped product was just accepted by apiStatus, so the
            // user gets a notice saying product.pname was already applied for instead of a
            // resubmit.
            if(selectedList.size() == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("您已申请过" + product.pname + "产品");
                AlertDialog alertDialog = builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                alertDialog.show();
            }
            else {
                //retry apply
                applyRandomProduct(selectedList);
            }
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putString("name", product.pname);

            // goapi equal to "1" chooses the api route; any other value, null included, opens purl
            // in the web view. In the api route an apiurl that is empty after nullToEmpty leads to
            // ApiLoanSuccessAct with the product id, otherwise apiurl is opened. The name extra is
            // set for all three targets.
            if(TextUtils.equals(product.goapi, "1")) {
                if(StringUtil.nullToEmpty(result.apiurl).isEmpty()) {
                    bundle.putString("pid", product.id);
                    openActivity(ApiLoanSuccessAct.class, bundle);
                }
                else {
                    bundle.putString("url", result.apiurl);
                    openActivity(WebViewAct.class, bundle);
                }
            }
            else {
                bundle.putString("url", product.purl);
                openActivity(WebViewAct.class, bundle);
            }

            finishAnimation();
        }
    }

    @Override
    public void onSearchResult(SearchInfo searchInfo) {
        mXRecyclerView.refreshComplete();
        // A null or empty product list leaves the current rows as they are; refreshComplete still
        // runs first, so the pull-to-refresh state ends either way.
        if(searchInfo.productList != null && searchInfo.productList.size() > 0) {
            productList.clear();
            productList.addAll(searchInfo.productList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogConfirm() {
        // dialog is only assigned in onApplyResult, so this callback relies on that dialog
        // having been shown.
        dialog.dismiss();

        //retry apply
        applyRandomProduct(selectedList);
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        if(mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    @Override
    public void onSubmitClick() {
        // The name is checked before the ID number, and only the first failing check shows a
        // toast; submitIdentity runs only when both pass.
        if(!NameValidator.isValid(StringUtil.nullToEmpty(dialog.getName()))) {
            ToastUtils.show(this, "请输正确的姓名");
        }
        else if(!IdCardValidator.isValid(StringUtil.nullToEmpty(dialog.getIdNo()))){
            ToastUtils.show(this, "请输正确的身份证号码");
        }
        else {
            presenter.submitIdentity(this, dialog.getName(), dialog.getIdNo());
        }
    }
}
