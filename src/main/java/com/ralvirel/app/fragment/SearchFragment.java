/*
 * Drives a product search screen with three filter dropdowns (amount, category, sort) over a
 * paged, refreshable product list. Each dropdown pick stores that filter's tag id, resets to page
 * 1 and asks the presenter for data through loadSearchData, which sends the three ids and the page
 * number. Results come back through showSearchInfo, which fills the dropdowns and replaces the
 * list, and through onProductsLoaded, which appends to it; onLoadComplete then ends the refresh or
 * load-more. initData builds the popups and adapter that initListeners wires up, so it must run
 * first, and mainAct must already be set by onAttach.
 */
package com.ralvirel.app.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.info.RecommendInfoAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.TypeLoanListItemAdapter;
import com.ralvirel.app.data.ProductRepository;
import com.ralvirel.app.data.SearchInfoHolder;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.dialog.HomeDialog;
import com.ralvirel.app.presenter.SearchPresenter;
import com.ralvirel.app.util.DensityUtil;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.util.popup.TagPopupAdapter;
import com.ralvirel.app.util.popup.TagPopupWindow;
import com.ralvirel.app.view.SearchView;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.model.SearchTag;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.functions.Action1;

public class SearchFragment extends BaseFragment<SearchPresenter> implements AdapterView.OnItemClickListener, TypeLoanListItemAdapter.OnBottomClickListener, OnIndexSelectListener, HomeDialog.HomeDialogListener, SearchView {

    private MainAct mainAct;
    /**
     * Tag lists for the three dropdowns; showSearchInfo rebuilds each one in place and hands it to
     * its popup.
     */
    private List<SearchTag> moneyTags;
    private List<SearchTag> orderTags;
    private List<SearchTag> sortTags;
    /**
     * currentPopup is the popup last opened through setTagSelected; tryOpenTag, a mask click and
     * dismissPopup close it.
     */
    private TagPopupWindow moneyPopup, currentPopup;
    private TagPopupWindow orderPopup;
    private TagPopupWindow sortPopup;
    /**
     * The tag label last marked open; hideMask uses it to reset the label's arrow and colour.
     */
    private TextView selectedTextView;
    private TypeLoanListItemAdapter adapter;
    /**
     * Backing list shared with the adapter: it is only cleared or appended in place, so
     * adapter.notifyDataSetChanged sees each change.
     */
    List<ProductBean> productList;
    /**
     * Request parameters built once and reused; each call to loadSearchData overwrites all four
     * keys.
     */
    private Map<String, Object> params;

    @Bind(R.id.search_list_transparent)
    View mBg;
    @Bind(R.id.search_list_container)
    LinearLayout mContainer;
    @Bind(R.id.search_recycler)
    XRecyclerView mRecyclerView;
    @Bind(R.id.search_tag_amount_container)
    LinearLayout mAmountContainerLayout;
    @Bind(R.id.search_tag_order_container)
    LinearLayout mOrderContainerLayout;
    @Bind(R.id.search_tag_sort_container)
    LinearLayout mSortContainerLayout;
    @Bind(R.id.search_lv)
    LoadingView mLoadingView;
    @Bind(R.id.search_tag_amount)
    TextView mAmountTv;
    @Bind(R.id.search_tag_order)
    TextView mOrderTv;
    @Bind(R.id.search_tag_sort)
    TextView mSortTv;
    @Bind(R.id.search_recommend)
    TextView mRecommendTv;

    /**
     * Labels last chosen in each dropdown; they start as the names of the "0" tags that
     * showSearchInfo puts at the head of each list.
     */
    private String selectedMoney = "金额不限", selectedType = "类型不限", selectedSort = "默认排序"; //排序类型
    /**
     * Filter ids sent with each request; "0" matches the id of the default tag at the head of each
     * dropdown.
     */
    private String moneyType = "0", category = "0", orderType = "0";

    /**
     * Fade time in milliseconds for the mask in showMask and hideMask.
     */
    private int animDuration = 300;

    private HomeDialog dialog;
    /**
     * Set only by onImageClick; while false, each showSearchInfo call that has products creates
     * and shows a new HomeDialog.
     */
    private boolean hasShownDialog;
    /**
     * 1-based page number: refresh and every filter pick reset it to 1, and load-more adds one.
     */
    private int currentPage = 1;

    public SearchFragment() {
    }

    /**
     * Marking a tag opens it: it becomes currentPopup and selectedTextView, takes the accent
     * colour and up arrow, stores true in its view tag and shows the mask. Unmarking dismisses the
     * given popup, if any, stores false and restores the grey colour and down arrow.
     */
    private void setTagSelected(TextView tagView, boolean selected, TagPopupWindow popup) { //标签选中变色
        tagView.setCompoundDrawablePadding(DensityUtil.dp2px(mainAct, 5.0F));
        if (selected) {
            currentPopup = popup;
            selectedTextView = tagView;
            tagView.setTextColor(getResources().getColor(R.color.colorAccent));
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
            tagView.setTag(true);
            showMask();
        } else {
            if (popup != null) {
                popup.dismiss();
            }
            tagView.setTag(false);
            tagView.setTextColor(getResources().getColor(R.color.text_gray_small));
            tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
        }
    }

    /**
     * Works as a toggle on the Boolean held in the view tag. A null or false tag means closed, so
     * it returns true and the caller opens it; a true tag means open, so it closes currentPopup,
     * resets the label and mask, and returns false. Example: the first tap on amount opens its
     * popup, and a second tap closes it.
     */
    private boolean tryOpenTag(TextView tv) { //是否打开标签
        Object tag = tv.getTag();
        if (tag == null || !(Boolean) tag) {
            return true;
        } else {
            currentPopup.dismiss();
            setTagSelected(tv, false, null);
            hideMask();
            return false;
        }
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Example: after picking the amount tag with id "3", params becomes moneytype "3", category
     * "0", orderorder "0", currentPage 1.
     */
    private void loadSearchData() { //请求搜索数据
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("moneytype", moneyType);
        params.put("category", category);
        params.put("orderorder", orderType);
        params.put("currentPage", currentPage);
        presenter.loadSearchInfo(mainAct, params);
    }


    /**
     * The visibility check stops a second fade-in when the mask is already showing, which happens
     * when the user switches straight from one dropdown to another.
     */
    private void showMask() { //显示遮罩层
        if (mBg.getVisibility() != View.VISIBLE) {
            mBg.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mBg, "alpha", 0, 1).setDuration(animDuration).start();
        }
    }

    /**
     * Resets the open tag and dismisses its popup before fading the mask out. GONE is set only
     * when the fade ends, so the mask stays visible until then.
     */
    private void hideMask() { //隐藏遮罩层
        if (selectedTextView != null) {
            setTagSelected(selectedTextView, false, currentPopup);
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(mBg, "alpha", 1, 0).setDuration(animDuration);
        oa.start();
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Opens the details of a product picked at random from the current list and closes the dialog.
     * It does nothing on an empty or null list.
     */
    @Override
    public void onImageClick() {
        if (this.productList == null || this.productList.size() == 0) {
            return;
        }
        hasShownDialog = true;
        Bundle bundle = new Bundle();
        if (this.productList.size() > 0) {
            // nextInt(size) gives 0 to size-1; with 4 products the index is 0, 1, 2 or 3.
            final int index = new Random().nextInt(productList.size());
            bundle.putString("pid", productList.get(index).id);
            openActivity(ProductDetailAct.class, bundle);
            mainAct.playTransition();
            dialog.dismiss();
        }
        dialog.dismiss();
    }

    @Override
    public void onIndexSelect(int index) {//判断登录状态

        // Signed-out users go to login. Otherwise the product at the index is wrapped in a
        // one-item list for MainAct.
        if (!UserHolder.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            mainAct.playTransition();
        } else {
            List<ProductBean> data = new ArrayList<>();
            data.add(productList.get(index));
            mainAct.showProductList(data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onBottomClick() {

    }

    /**
     * init original search info
     */
    @Override
    public void showSearchInfo(SearchInfo searchInfo) {
        // Each filter is rebuilt only when the response carries a non-empty list for it; otherwise
        // the dropdown keeps its earlier tags.
        if (searchInfo.moneyList != null && searchInfo.moneyList.size() > 0) {
            SearchTag tagAll = new SearchTag("0", "金额不限");
            // The "0" tag heads this fragment's copy; the caller's list, which may be the shared
            // cached one, is left as it is.
            moneyTags.clear();
            moneyTags.add(tagAll);
            moneyTags.addAll(searchInfo.moneyList);
            moneyPopup.setData(moneyTags);
        }
        if (searchInfo.orderList != null && searchInfo.orderList.size() > 0) {
            SearchTag tagAll = new SearchTag("0", "类型不限");
            orderTags.clear();
            orderTags.add(tagAll);
            orderTags.addAll(searchInfo.orderList);
            orderPopup.setData(orderTags);
        }
        if (searchInfo.sortList != null && searchInfo.sortList.size() > 0) {
            SearchTag tagAll = new SearchTag("0", "默认排序");
            sortTags.clear();
            sortTags.add(tagAll);
            sortTags.addAll(searchInfo.sortList);
            sortPopup.setData(sortTags);
        }

        // In simple mode the repository filters the products before they are shown.
        if (CustomApplication.simpleMode) {
            searchInfo.productList = ProductRepository.getInstance().selectProducts(searchInfo.productList);
        }

        /*请求回来的产品数据*/
        if (searchInfo.productList != null && searchInfo.productList.size() > 0) {
            // This replaces the shown products, so it suits page 1 or cached data. A null or empty
            // product list leaves the current list and the dialog untouched.
            if (!hasShownDialog) { //配置弹窗逻辑
                dialog = new HomeDialog(mainAct, this, R.style.alert_dialog_style);
                dialog.show();
            }
            productList.clear();
            productList.addAll(searchInfo.productList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes whichever dropdown is open and fades the mask; it does nothing before any dropdown
     * has been opened.
     */
    public void dismissPopup() {//隐藏弹出框
        if (currentPopup != null) {
            currentPopup.dismiss();
            hideMask();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be MainAct; mainAct is used for dialogs, popups,
        // navigation and requests.
        mainAct = (MainAct) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoadComplete(boolean hasError) {
        // Page 1 ends a refresh, a later page ends a load-more; the loading view is hidden in both cases.
        if (currentPage == 1) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this, this);
    }

    @Override
    public void onProductsLoaded(SearchInfo searchInfo) {
        // Ends the load-more spinner before the new page is appended.
        mRecyclerView.loadMoreComplete();
        if (CustomApplication.simpleMode) {
            searchInfo.productList = ProductRepository.getInstance().selectProducts(searchInfo.productList);
        }
        // A later page: its products are appended to the list shown.
        if (searchInfo.productList != null) {
            this.productList.addAll(searchInfo.productList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // Popups, tag lists and the adapter are created here because initListeners and
        // showSearchInfo use them.
        moneyTags = new ArrayList<>();
        orderTags = new ArrayList<>();
        sortTags = new ArrayList<>();
        moneyPopup = new TagPopupAdapter(mainAct);
        orderPopup = new TagPopupAdapter(mainAct);
        sortPopup = new TagPopupAdapter(mainAct);

        //init recyclerView
        productList = new ArrayList<>();
        adapter = new TypeLoanListItemAdapter(mainAct, productList, R.layout.type_loan_list_item_layout, this, this, false);
        RecyclerUtil.setLayoutManager(mRecyclerView, new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // Cached search info with products is shown at once. A fresh request is still made either
        // way, and its result replaces the cached list.
        SearchInfo searchInfo = SearchInfoHolder.getInstance().getSearchInfo();
        if (searchInfo.productList != null && searchInfo.productList.size() > 0) { /*如果有缓存数据，则直接显示*/
            showSearchInfo(SearchInfoHolder.getInstance().getSearchInfo());
        }
        loadSearchData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_layout;
    }

    @Override
    protected void initListeners() {
        /*recyclerview刷新、分页事件*/
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1.
                currentPage = 1;
                loadSearchData();
            }

            @Override
            public void onLoadMore() {
                // A load-more moves on by one page.
                currentPage++;
                loadSearchData();
            }
        });

        /*item点击事件*/
        adapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Items whose pstate equals "5" do not open the detail screen; every other item
                // opens it with its id.
                if (!TextUtils.equals(productList.get(position).pstate, "5")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pid", productList.get(position).id);
                    openActivity(ProductDetailAct.class, bundle);
                    mainAct.playTransition();
                }
            }
        });

        /*点击推荐好友触发的事件*/
        RxView.clicks(mRecommendTv).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // The recommend link requires login. Signed-out users go to login instead.
                if (!UserHolder.getInstance().isLoggedIn()) {
                    openActivity(LoginAct.class);
                    mainAct.playTransition();
                } else {
                    openActivity(RecommendInfoAct.class);
                    mainAct.playTransition();
                }
            }
        });

        /*金额排序、分类、排序点击筛选, 根据标志判断selectedTextView*/
        RxView.clicks(mAmountContainerLayout).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Opening one dropdown unmarks the other two and dismisses their popups, so only
                // one is open at a time.
                if (tryOpenTag(mAmountTv)) {
                    moneyPopup.show(mContainer);
                    setTagSelected(mAmountTv, true, moneyPopup);
                    setTagSelected(mOrderTv, false, orderPopup);
                    setTagSelected(mSortTv, false, sortPopup);
                }
            }
        });

       /*金额排序、分类、排序点击筛选, 根据标志判断selectedTextView*/
        RxView.clicks(mOrderContainerLayout).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (tryOpenTag(mOrderTv)) {
                    orderPopup.show(mContainer);
                    setTagSelected(mAmountTv, false, moneyPopup);
                    setTagSelected(mOrderTv, true, orderPopup);
                    setTagSelected(mSortTv, false, sortPopup);
                }
            }
        });

       /*金额排序、分类、排序点击筛选, 根据标志判断selectedTextView*/
        RxView.clicks(mSortContainerLayout).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (tryOpenTag(mSortTv)) {
                    sortPopup.show(mContainer);
                    setTagSelected(mAmountTv, false, moneyPopup);
                    setTagSelected(mOrderTv, false, orderPopup);
                    setTagSelected(mSortTv, true, sortPopup);
                }
            }
        });

       /*点击遮罩层*/
        RxView.clicks(mBg).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // A tap on the mask closes the open popup and fades the mask, the same as tapping
                // the open tag again.
                currentPopup.dismiss();
                hideMask();
            }
        });

        /*金额popwindow点击回调*/
        moneyPopup.setOnTagSelectedListener(new TagPopupWindow.OnTagSelectedListener() {
            @Override
            public void onTagSelected(Object from) {
                SearchTag item = (SearchTag) from;
                // The chosen tag's id becomes the filter sent to the server. The label always ends
                // up showing the tag name, and selectedMoney tracks it.
                moneyType = item.id;
                if (TextUtils.equals(selectedMoney, item.name)) {
                    mAmountTv.setText(selectedMoney);
                } else {
                    selectedMoney = item.name;
                    mAmountTv.setText(selectedMoney);
                }
                // Closing the dropdown, showing the loading view and resetting to page 1 come
                // before the reload. onLoadComplete later hides the loading view.
                hideMask();
                mLoadingView.setVisibility(View.VISIBLE);
                currentPage = 1;
                loadSearchData();
            }
        });

        /*类别popwindow点击回调*/
        orderPopup.setOnTagSelectedListener(new TagPopupWindow.OnTagSelectedListener() {
            @Override
            public void onTagSelected(Object from) {
                SearchTag item = (SearchTag) from;
                // Same flow as the amount dropdown, but the id goes into category and the label
                // into mOrderTv.
                category = item.id;
                if (TextUtils.equals(selectedType, item.name)) {
                    mOrderTv.setText(selectedType);
                } else {
                    selectedType = item.name;
                    mOrderTv.setText(selectedType);
                }
                hideMask();
                mLoadingView.setVisibility(View.VISIBLE);
                currentPage = 1;
                loadSearchData();
            }
        });

        /*排序popwindow点击回调*/
        sortPopup.setOnTagSelectedListener(new TagPopupWindow.OnTagSelectedListener() {
            @Override
            public void onTagSelected(Object from) {
                SearchTag item = (SearchTag) from;
                // Same flow again: the id goes into orderType, which loadSearchData sends under
                // the "orderorder" key.
                orderType = item.id;
                if (TextUtils.equals(selectedSort, item.name)) {
                    mSortTv.setText(selectedSort);
                } else {
                    selectedSort = item.name;
                    mSortTv.setText(selectedSort);
                }
                hideMask();
                mLoadingView.setVisibility(View.VISIBLE);
                currentPage = 1;
                loadSearchData();
            }
        });

    }
}
