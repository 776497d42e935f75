/*
 * Shows a grid of products for the "moneytype" given by the intent's "id" extra and submits an
 * application when one is tapped. The presenter delivers products to onSearchResult and the apply
 * outcome to onApplyResult. onApplyResult either says the product was already applied for or opens
 * the product's success or web page and closes this screen.
 */
package com.ralvirel.app.act.loan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.MyLoanListAdapter;
import com.ralvirel.app.presenter.impl.MyLoanListPresenter;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.view.iface.MyLoanListView;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: MyLoanListAct
 */
public class MyLoanListAct extends BaseAct<MyLoanListPresenter> implements AdapterView.OnItemClickListener, MyLoanListView {
    @Bind(R.id.jjp_list_grid_view)
    GridView mGridView;
    @Bind(R.id.jjp_list_load_view)
    LoadingView mLoadingView;

    /**
     * Built over productList, so results are added to that list in place.
     */
    private MyLoanListAdapter adapter;
    private List<ProductBean> productList;
    /**
     * Set by each tap before submitting, and read by onApplyResult.
     */
    private ProductBean selectedProduct;

    @Override
    protected int getLayoutId() {
        return R.layout.my_loan_list_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyLoanListPresenter(this, this);
    }

    @Override
    protected void initData() {
        setTitleText("我的专属贷款");

        productList = new ArrayList<>();
        adapter = new MyLoanListAdapter(this, productList);
        mGridView.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is requested.
        if (bundle != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("moneytype", bundle.getString("id"));
            presenter.loadProducts(params);
        }
    }

    @Override
    protected void initListeners() {
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onSearchResult(SearchInfo searchInfo) {
        // Appends rather than replaces, so each search result adds to the items already shown.
        productList.addAll(searchInfo.productList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // Hides the loading view whether hasError is true or false.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDialogConfirm() {
        // This screen asks for no real name, so no dialog confirms here.
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes productList directly.
        selectedProduct = productList.get(position);
        applyProduct();
    }

    private void applyProduct() {
        if (selectedProduct != null) {
            // Sends the same two fixed values for every product, with the tapped product's id.
            presenter.submitApply(this, "30", "5000", selectedProduct.id);
        }
    }

    /**
     * With goapi "1", the server's apiurl is preferred. If it is null or empty, the success screen
     * opens with name and pid; otherwise the web view opens apiurl. Any other goapi opens the
     * product's purl.
     */
    @Override
    public void onApplyResult(HttpResult httpResult) {
        if (httpResult.apiStatus) {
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
            Bundle bundle = new Bundle();
            bundle.putString("name", selectedProduct.pname);

            if (TextUtils.equals(selectedProduct.goapi, "1")) {
                if (StringUtil.nullToEmpty(httpResult.apiurl).isEmpty()) {
                    bundle.putString("pid", selectedProduct.id);
                    openActivity(ApiLoanSuccessAct.class, bundle);
                } else {
                    bundle.putString("url", httpResult.apiurl);
                    openActivity(WebViewAct.class, bundle);
                }
            } else {
                bundle.putString("url", selectedProduct.purl);
                openActivity(WebViewAct.class, bundle);
            }
            // Closes this screen after navigating, which also plays the exit transition in finish.
            finishAnimation();
        }
    }
}
