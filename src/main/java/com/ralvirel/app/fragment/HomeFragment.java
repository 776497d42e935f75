/*
 * Home screen: one pull-to-refresh list whose header holds a paged category grid with dot
 * indicator, a rolling text of recent applications, a second-level category grid, and below it the
 * product list. initData builds the header, creates the backing lists and adapters, then asks
 * HomePresenter for four loads. Results come back through the HomeView callbacks, which refill
 * those same list instances in place and notify their adapters, and onLoadingChanged ends the
 * refresh. Clicks open product details or a web view through openActivity followed by the host's
 * transition. The host is cast to MainAct in onAttach, which runs before onCreateView, so
 * mainActivity is set when initData needs it.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.HomeHeadViewPagerAdapter;
import com.ralvirel.app.adapter.HomeLoanTypeAdapter;
import com.ralvirel.app.adapter.SecondLevelCategoryAdapter;
import com.ralvirel.app.adapter.TypeLoanListItemAdapter;
import com.ralvirel.app.adapter.card.CardPagerAdapter;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.data.ProductRepository;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.listener.OnIndexSelectListener;
import com.ralvirel.app.presenter.HomePresenter;
import com.ralvirel.app.util.DensityUtil;
import com.ralvirel.app.util.IndicatorUtil;
import com.ralvirel.app.util.RecyclerUtil;
import com.ralvirel.app.view.HomeView;
import com.ralvirel.app.model.CategoryBean;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.widget.NoScrollGridView;
import com.ralvirel.app.widget.ScrollTextSwitcher;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements AdapterView.OnItemClickListener,
        TypeLoanListItemAdapter.OnBottomClickListener, CardPagerAdapter.ProductClickListener, OnIndexSelectListener,
        HomeView, ScrollTextSwitcher.OnTextClickListener {

    /**
     * Bound in BaseFragment.onCreateView before initData, so initHeadView can add the header to
     * it.
     */
    @Bind(R.id.home_listview)
    XRecyclerView mRecyclerView;
    private NoScrollGridView categoryGridView; //二级分类GridView
    private LinearLayout loanLayout;
    private ViewPager headViewPager;
    private RadioGroup headRadioGroup;
    /**
     * Categories per header page, e.g. 12 categories give ceil(12 / 5) = 3 pages of 5, 5 and 2.
     */
    private int pageSize = 5;
    /**
     * Set by the page listener from initHeadPager, and back to 0 when the header pages are rebuilt,
     * as the pager then shows its first page again.
     */
    private int currentPage = 0;  //当前页码
    /**
     * Computed in showCategories for type "1"; initHeadPager uses it as the number of indicator
     * dots.
     */
    private int pageCount;        //页码数

    private SecondLevelCategoryAdapter categoryAdapter;
    private LayoutInflater inflater;
    /**
     * One GridView per header page, rebuilt on every type "1" load.
     */
    private List<View> headViews;               // 每页显示的分类视图
    /**
     * Each page adapter gets this whole list plus its page index and pageSize, and the page click
     * listener indexes into it.
     */
    private List<CategoryBean> headCategoryList;
    private List<CategoryBean> categoryList;     // 所有二级分类列表
    /**
     * The same instance is handed to loanAdapter, so updates clear and refill it rather than
     * replace it.
     */
    private List<ProductBean> productList;
    /**
     * Backs the rolling text; whether it is empty decides if rolling has to be started.
     */
    private List<NewApplyLoan> newLoanList;
    private TypeLoanListItemAdapter loanAdapter;
    private MainAct mainActivity;    //主Activity

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * 初始化HeadView
     */
    private void initHeadView() {
        // Inflated with no parent; the list becomes its parent when it is added as a header.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_head_layout, null);
        loanLayout = (LinearLayout) headView.findViewById(R.id.home_fragment_head_loan_layout);
        headViewPager = (ViewPager) headView.findViewById(R.id.home_head_view_pager);
        headRadioGroup = (RadioGroup) headView.findViewById(R.id.home_head_rg);
        textSwitcher = (ScrollTextSwitcher) headView.findViewById(R.id.home_roll_view);
        categoryGridView = (NoScrollGridView) headView.findViewById(R.id.home_category_gridview);
        mRecyclerView.addHeaderView(headView);
    }

    @Override
    public void onNewLoanClick(int index) {
        Bundle bundle = new Bundle();
        // index refers to newLoanList, the list given to the text switcher.
        bundle.putString("pid", newLoanList.get(index).product_id);
        openActivity(ProductDetailAct.class, bundle);
        mainActivity.playTransition();
    }

    @Override
    public void onIndexSelect(int index) {
        // Logged-out users go to login; otherwise the product at index is sent to MainAct on its
        // own in a one-item list.
        if (!UserHolder.getInstance().isLoggedIn()) {
            openActivity(LoginAct.class);
            mainActivity.playTransition();
        } else {
            List<ProductBean> productList = new ArrayList<>();
            productList.add(this.productList.get(index));
            mainActivity.showProductList(productList);
        }
    }

    @Override
    public void onProductClick(String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        openActivity(ProductDetailAct.class, bundle);
        mainActivity.playTransition();
    }

    @Override
    public void showCategories(String type, List<CategoryBean> categories) {

        // A null or empty reply leaves the categories already shown in place.
        if (null == categories || categories.size() <=0)
        {
            return ;
        }

        if (TextUtils.equals(type, "1")) { // 顶部
            headCategoryList.clear();
            headCategoryList.addAll(categories);
            inflater = LayoutInflater.from(mainActivity);
            // Multiplying by 1.0 forces floating-point division, so a partial page counts: 6
            // categories give ceil(1.2) = 2 pages.
            pageCount = (int) Math.ceil(headCategoryList.size() * 1.0 / pageSize);
            headViews = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                GridView gv = (GridView) inflater.inflate(R.layout.home_head_grid_view_layout, headViewPager, false);
                gv.setAdapter(new HomeLoanTypeAdapter(mainActivity, headCategoryList, i, pageSize));
                headViews.add(gv);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Turns a position on the current page into an index in the full list,
                        // e.g. second page (currentPage 1), position 3 gives 1 * 5 + 3 = 8.
                        int realPosition = currentPage * pageSize + position;
                        Bundle bundle = new Bundle();
                        bundle.putString("url", headCategoryList.get(realPosition).url);
                        bundle.putBoolean("isTrue", true);
                        openActivity(WebViewAct.class, bundle);
                        mainActivity.playTransition();
                    }
                });
            }
            // 设置ViewPager适配器
            headViewPager.setAdapter(new HomeHeadViewPagerAdapter(headViews));
            // A new adapter shows its first page, so the page index that drives the click mapping
            // is reset to match.
            currentPage = 0;
            // Dots appear only with more than one page; with one page no page listener is set and
            // currentPage stays 0.
            if (pageCount > 1) {
                headRadioGroup.setVisibility(View.VISIBLE);
                initHeadPager();
            } else {
                headRadioGroup.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(type, "2")) { // 二级分类
            categoryList.clear();
            categoryList.addAll(categories);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNewApplyLoans(List<NewApplyLoan> newLoans) {

        if (null == newLoans || newLoans.size() <=0)
        {
            return ;
        }

        for (NewApplyLoan l : newLoans) {
            // A money value of "-2" is shown as "50000".
            if (TextUtils.equals(l.money, "-2")) {
                l.money = "50000";
            }
        }
        // Rolling starts only on the first non-empty reply; later replies replace the contents of
        // the same list.
        if (newLoanList.size() == 0) {
            textSwitcher.startRolling();
        } else {
            newLoanList.clear();
        }
        newLoanList.addAll(newLoans);
        textSwitcher.setTexts(newLoanList);
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // Ends the pull-to-refresh state after any load, whether or not it failed.
        mRecyclerView.refreshComplete();
    }


    @Override
    protected void initPresenter() {
        // The fragment serves as both the HomeView and the lifecycle that HomePresenter binds its
        // requests to.
        presenter = new HomePresenter(this, this);
    }

    @Override
    public void showProducts(List<ProductBean> list) {
        // In simple mode the product list is first filtered through ProductRepository, and only
        // that result is cached and shown.
        if (CustomApplication.simpleMode) {
            list = ProductRepository.getInstance().selectProducts(list);
        }

        //缓存配置
        if (null != list && list.size() > 0) {
            ConfigManager.getInstance().saveProducts(list);

            productList.clear();
            productList.addAll(list);
            loanAdapter.setItems(productList);
        }
    }

    @Override
    public void onBottomClick() {
        mainActivity.selectSearchTab();
    }

    /**
     * Assigned in initHeadView from the header layout.
     */
    ScrollTextSwitcher textSwitcher;

    @Override
    protected void initData() {
        // Must run first, as every following step uses views from the header.
        initHeadView();
        // Simple mode hides the rolling text and the category pager, but the loads below still
        // run.
        if (CustomApplication.simpleMode) {
            textSwitcher.setVisibility(View.GONE);
            headViewPager.setVisibility(View.GONE);
        } else {
            textSwitcher.setVisibility(View.VISIBLE);
            headViewPager.setVisibility(View.VISIBLE);
        }

        // The adapters keep these list instances, which is why the show methods clear and refill
        // them.
        headCategoryList = new ArrayList<>();
        categoryList = new ArrayList<>();
        categoryAdapter = new SecondLevelCategoryAdapter(mainActivity, categoryList);
        categoryGridView.setAdapter(categoryAdapter);

        newLoanList = new ArrayList<>();
        productList = new ArrayList<>();
        // The fragment is passed as both the bottom-click and the product-click listener.
        loanAdapter = new TypeLoanListItemAdapter(mainActivity, productList, R.layout.type_loan_list_item_layout, this, this, true);

        RecyclerUtil.setLayoutManager(mRecyclerView, new LinearLayoutManager(mainActivity));
        mRecyclerView.setAdapter(loanAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The first load asks for both category types, as pull-to-refresh does.
        presenter.loadCategories("1");
        presenter.loadNewApplyLoans();
        presenter.loadCategories("2");
        presenter.loadProducts(mainActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    protected void initListeners() {
        loanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also needed because Random.nextInt(0) throws IllegalArgumentException.
                if (productList.isEmpty()) {
                    return;
                }
                Random random = new Random();
                // A random product index from 0 to size - 1.
                int position = random.nextInt(productList.size());

                Bundle bundle = new Bundle();
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                mainActivity.playTransition();
            }
        });
        categoryGridView.setOnItemClickListener(this);
        // Pull-to-refresh repeats the four loads of initData; onLoadMore does nothing.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadCategories("1");
                presenter.loadNewApplyLoans();
                presenter.loadCategories("2");
                presenter.loadProducts(mainActivity);
            }

            @Override
            public void onLoadMore() {
            }
        });
        textSwitcher.setOnItemClickListener(this);
        loanAdapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Products whose pstate is "5" do not open a detail screen.
                if (TextUtils.equals(productList.get(position).pstate, "5")) {
                    return;
                }

                //去产品详情列表
                Bundle bundle = new Bundle();
                bundle.putString("pid", productList.get(position).id);
                openActivity(ProductDetailAct.class, bundle);
                mainActivity.playTransition();
            }
        });
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<NewApplyLoan> getNewLoanList() {
        return newLoanList;
    }

    /**
     * 初始化头部ViewPager
     */
    public void initHeadPager() {
        // 5 dp converted to pixels for the gap between indicator dots.
        int margin = DensityUtil.dp2px(mainActivity, 5.0F);
        IndicatorUtil.initIndicator(mainActivity, headRadioGroup, margin, pageCount); // 初始化循环图片的圆点

        // This setter replaces any earlier listener, so repeated reloads do not stack listeners.
        headViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                ((RadioButton) headRadioGroup.getChildAt(index)).setChecked(true);
                currentPage = index;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the host is not a MainAct.
        mainActivity = (MainAct) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The second-level grid is not paged, so position indexes categoryList directly; like the
     * header grid, it opens the category URL in WebViewAct with isTrue set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("url", categoryList.get(position).url);
        bundle.putBoolean("isTrue", true);
        openActivity(WebViewAct.class, bundle);
        mainActivity.playTransition();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
