package com.ralvirel.app.act;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.info.AuthInfoAct;
import com.ralvirel.app.act.loan.ApiLoanSuccessAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.dialog.UserInfoDialog;
import com.ralvirel.app.fragment.HomeFragment;
import com.ralvirel.app.fragment.LoanFragment;
import com.ralvirel.app.fragment.MyFragment;
import com.ralvirel.app.fragment.SearchFragment;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.presenter.AuthPresenter;
import com.ralvirel.app.util.AppUtil;
import com.ralvirel.app.util.IdCardValidator;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.NameValidator;
import com.ralvirel.app.util.StatusBarUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.TabHelper;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.ViewUtil;
import com.ralvirel.app.view.MainView;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** 主界面 */
public class MainAct extends BaseAct<AuthPresenter> implements
		UserInfoDialog.UserInfoDialogListener, MainView {
	/** 是否在界面恢复时切换至搜索Tab */
	public static boolean switchToSearchOnResume = false;
	/**
	 * Fields are non-private so MainAct$$ViewBinder can assign them directly.
	 */
	@Bind(R.id.main_rg)
	RadioGroup mRg;

	@Bind(R.id.main_home)
	RadioButton mMainRb;
	@Bind(R.id.main_search)
	RadioButton mSearchRb;
	@Bind(R.id.main_self)
	RadioButton mSelfRb;

	/**
	 * Odd counts mark a first press and even counts a second. Presses at 0 ms and 300 ms finish
	 * the activity. Presses at 0 ms and 800 ms reset the count to 1, and 800 ms becomes the new
	 * first press.
	 */
	private long backPressCount;
	private long lastBackPressTime;
	private long backPressInterval = 500;

	/** 当前显示的界面 */
	private Fragment currentFragment;
	/** 主界面的Fragment */
	private Fragment homeFragment;
	/** 渠道Fragment */
	private Fragment searchFragment;
	/** 我的Fragment */
	private Fragment myFragment;
	/** 借贷Fragment*/
	private Fragment loanFragment;

	/** Fragment的管理者 */
	private FragmentManager fragmentManager;

	/** 展示显示fragment的方法 */
	public void showFragment(Fragment f) {
		// The first call has no currentFragment, so it only adds and shows. Later calls hide the
		// previous fragment. Fragments are hidden, not replaced, so their state survives tab
		// switches. commit() must run before the activity saves its state.
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (f.isAdded()) {
			transaction.show(f).hide(currentFragment);
		} else {
			transaction.add(R.id.main_container, f);
			if (currentFragment == null) {
				transaction.show(f);
			} else
				transaction.show(f).hide(currentFragment);
		}
		currentFragment = f;
		// The loan entry (ConfigManager.getLoanEntry) is kept so that auth status updates reach it.
		if (f instanceof LoanFragment)
			loanFragment = f;
		transaction.commit();
	}

	/** 切换一个tab */
	private void switchTab(Integer checkId) {
		// The search fragment closes its open filter popup on every tab change. checkId must
		// not be null. An id matching no case leaves the shown fragment unchanged.
		if (searchFragment != null) {
			((SearchFragment) searchFragment).dismissPopup();
		}
		switch (checkId) {
			case R.id.main_home:
				if (homeFragment == null) {
					homeFragment = HomeFragment.newInstance();
				}
				showFragment(homeFragment);
				break;
			case R.id.main_search:
				if (searchFragment == null) {
					searchFragment = SearchFragment.newInstance();
				}
				showFragment(searchFragment);
				break;
			case R.id.main_self:
				if (myFragment == null) {
					myFragment = MyFragment.newInstance();
				}
				showFragment(myFragment);
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_layout;
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			LogUtil.log("main bundle not null");
			// A tapped push notification passed on by WelcomeAct opens its product.
			if (bundle.containsKey("pid")) {
				openActivity(ProductDetailAct.class, bundle);
			}
		} else {
			LogUtil.log("main bundle is null");
		}
		requestStoragePermission();
		// tabHelper must exist before initListeners sets its listener.
		tabHelper = new TabHelper(this);
		ViewUtil.fitSystemWindows(findViewById(android.R.id.content));
	}


	@Override
	protected void initListeners() {
		//切换界面
		RxRadioGroup
				.checkedChanges(mRg)
				.subscribe(
						new HttpSubscriber<Integer>() {
							// RxBinding emits the currently checked id on subscribe, so the
							// initial tab appears without a click. The value -1, sent when nothing
							// is checked, matches no tab.
							@Override
							public void onFinish(boolean hasError) {
							}

							@Override
							public void onSuccess(Integer checkedId) {
								switchTab(checkedId);
							}
						});

		tabHelper
				.setListener(new TabHelper.Listener() {
				});
	}

	@Override
	protected void initPresenter() {
		presenter = new AuthPresenter(this, this);
	}

	/**
	 * 申请借款的监听
	 */
	@Override
	public void onApplyResult(HttpResult result) {
		// isDefault asks for name and ID number first. apiStatus means this product was already
		// applied for. Otherwise the apply goes ahead. Later branches read selectedProduct, set by
		// showProductList or onProductUrlLoaded; without a productList (an apply not started by
		// showProductList) an applied product only gets the dialog. A re-pick draws from the rest
		// of the list, so it ends at the dialog once one product is left.
		if (result.isDefault) {
			// 显示填写姓名和身份证号的对话框
			identityDialog = new UserInfoDialog(this, this, R.style.alert_dialog_style);
			identityDialog.show();
		} else if (result.apiStatus) {
			// apiStatus=true，申请过此产品
			// 有多个产品时重新随机选择一个产品
			if (productList == null || productList.size() == 1) {
				//只有1个产品，弹窗提示
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("您已申请过" + selectedProduct.pname + "产品")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.create().show();
			} else {
				List<ProductBean> rest = new ArrayList<>(productList);
				rest.remove(selectedProduct);
				showProductList(rest);
			}
		} else {
			// 去申请
			// apiStatus=false，没有申请过此产品，
			Bundle bundle = new Bundle();
			bundle.putString("name", selectedProduct.pname);
			bundle.putString("pid", selectedProduct.id);
			// With simpleMode the user goes to AuthInfoAct with name and pid. Otherwise goapi
			// "1" leads to ApiLoanSuccessAct, or to a web page when apiurl is present. Any other
			// goapi opens productUrl.
			if (CustomApplication.simpleMode) {
				// 去认证
				openActivity(AuthInfoAct.class, bundle);
			} else {
				// 去原生或者网页申请
				if (TextUtils.equals(selectedProduct.goapi, "1")) {
					// 没有apiurl时去原生的申请借款成功界面
					if (StringUtil.nullToEmpty(result.apiurl).isEmpty()) {
						openActivity(ApiLoanSuccessAct.class, bundle);
					} else {
						// 有apiurl时去网页申请
						bundle.putString("url", result.apiurl);
						openActivity(WebViewAct.class, bundle);
					}
				} else {
					// 去网页申请中界面
					bundle.putString("url", productUrl);
					openActivity(WebViewAct.class, bundle);
				}
			}
			playTransition();
		}
	}

	private UserInfoDialog identityDialog;//身份信息对话框
	private List<ProductBean> productList;
	private TabHelper tabHelper;
	private String productUrl;//网页申请中url
	private UserInfoAuthStatus authStatus;
	private ProductBean selectedProduct;//随机选中的产品

	/**
	 * 获取产品信息的监听
	 */
	@Override
	public void onProductUrlLoaded(ProductBean bean) {
		// productUrl is stored before the apply is submitted, since the apply result may route to
		// a web view that reads it.
		productUrl = bean.purl;
		// The home list's pick keeps its own entry, whose name is the one shown; a product handed
		// in directly, as MyFragment's loan ad does, becomes the selected one.
		if (selectedProduct == null || !TextUtils.equals(selectedProduct.id, bean.id))
			selectedProduct = bean;
		presenter.submitLoanApply(this, "30", "5000", selectedProduct.id);
	}

	//选择的产品
	public void showProductList(List<ProductBean> list) {
		productList = list;
		// A null or empty list replaces productList but keeps the previous selectedProduct. With
		// three products, nextInt(3) yields 0, 1 or 2.
		if (list != null && !list.isEmpty()) {
			//随机选一个产品
			selectedProduct = list.get(new Random().nextInt(list.size()));
			if (selectedProduct != null) {
				//请求选择的产品的详细信息
				presenter.loadProductDetail(selectedProduct.id);
			}
		}
	}

	/**
	 * 获取用户通过实名认证的状态的监听
	 */
	@Override
	public void onAuthStatusLoaded(UserInfoAuthStatus status) {
		// Cached for getAuthStatus. Fragments not yet created miss this update.
		authStatus = status;
		if (myFragment != null)
			((MyFragment) myFragment).showUserPhone();
		if (loanFragment != null) {
			((LoanFragment) loanFragment).updateLoanAmount(status);
		}
	}

	/**
	 * 点击对话框提交时
	 */
	@Override
	public void onSubmitClick() {
		// Name is checked before ID number, and only the first failure is shown. Validation treats
		// nulls as empty text, while submitRealName gets the dialog values unchanged.
		if (!NameValidator.isValid(StringUtil.nullToEmpty(identityDialog.getName()))) {
			ToastUtils.show(this, "请输正确的姓名");
		} else if (!IdCardValidator.isValid(StringUtil.nullToEmpty(identityDialog.getIdNo()))) {
			ToastUtils.show(this, "请输正确的身份证号码");
		} else {
			presenter.submitRealName(this, identityDialog.getName(), identityDialog.getIdNo());
		}
	}

	/**
	 *  点击对话框重试时
	 */
	@Override
	public void onRetryApply() {
		// Restarts the flow with a new random pick from the same list.
		identityDialog.dismiss();
		showProductList(productList);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// requestFeature only works before any content is added, so it runs before super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		StatusBarUtil.setStatusBarColor(this, R.color.transparent);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 获取首页的贷款列表
	 */
	public List<NewApplyLoan> getHomeLoans() {
		// Throws if the home tab was never shown, since homeFragment is created lazily.
		return ((HomeFragment) homeFragment).getNewLoanList();
	}

	/**
	 * 切换到渠道界面
	 */
	public void selectSearchTab() {
		// Checking the button fires the checkedChanges subscription, which switches the tab.
		mSearchRb.setChecked(true);
	}

	/**
	 * 获取认证的状态
	 */
	public UserInfoAuthStatus getAuthStatus() {
		return authStatus;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 两次返回退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, returns false, and super.onKeyDown is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressCount++;
			// 第一次返回键
			if (backPressCount % 2 == 1) {
				ToastUtils.show(this, R.string.exit, true);
				lastBackPressTime = System.currentTimeMillis();
				// 第二次返回键
			} else {
				long now = System.currentTimeMillis();
				if (now - lastBackPressTime < backPressInterval) {
					// 关闭
					finish();
				} else {
					backPressCount = 1;
					ToastUtils.show(this, R.string.exit, true);
				}
				lastBackPressTime = now;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 申请访问读写权限
	 */
	private void requestStoragePermission() {
		// Runs only above LOLLIPOP and while write access is missing. A refusal shows the same
		// toast whether or not a rationale is due.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
				&& ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// 权限访问
			new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(new Consumer<Permission>() {
						@Override
						public void accept(Permission permission) {
							if (!permission.granted) {
								if (permission.shouldShowRequestPermissionRationale) {
									ToastUtils.show(MainAct.this,
											R.string.main_per_storage, true);
								} else {
									ToastUtils.show(MainAct.this, R.string.main_per_storage,
											true);
								}
							}
						}
					});
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the latest intent.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		LogUtil.log("isLogin---->" + UserHolder.getInstance().isLoggedIn());
		super.onResume();
		// The static flag is consumed once and applies to whichever MainAct resumes next.
		if (switchToSearchOnResume) {
			mSearchRb.setChecked(true);
			switchToSearchOnResume = false;
		}
		// Auth status is reloaded on every resume while logged in.
		if (UserHolder.getInstance().isLoggedIn()) {
			presenter.loadAuthStatus(AppUtil.getCommonParams(this));
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
