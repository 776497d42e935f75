/*
 * Loan home screen: once data is ready it builds a scrolling marquee from the host's home loan
 * list, and on each resume it refreshes a stored applicant counter and the credit gauge. The gauge
 * shows a fixed demo value when logged out, and an amount derived from the user's auth status when
 * logged in. Clicks on the loan button and the info link send logged-out users to login first. The
 * host must be a MainAct, which supplies the loans, the auth status, fragment switching and
 * transitions.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.info.AuthInfoAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.presenter.FragmentPresenter;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.TextFormatter;
import com.ralvirel.app.view.fragment.LoanView;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.UserInfoAuthStatus;
import com.ralvirel.app.widget.UPMarqueeView;
import com.ralvirel.app.widget.WaveProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.functions.Action1;

public class LoanFragment extends BaseFragment<FragmentPresenter>
		implements LoanView{

	/**
	 * Gauge whose maximum is reset on every resume before its value is set.
	 */
	@Bind(R.id.loan_circle_bar)
	WaveProgress mCircleBar;
	@Bind(R.id.loan_amount_txt)
	TextView mAmountTxt;
	@Bind(R.id.loan_number_txt)
	TextView mNumberTxt;
	@Bind(R.id.my_loan_btn)
	TextView mLoanBtn;
	@Bind(R.id.loan_perfect_info_txt)
	TextView mPerfectInfoTxt;
	@Bind(R.id.loan_UPMarqueeView)
	UPMarqueeView mUPMarqueeView;

	private MainAct activity;
	private List<NewApplyLoan> applyLoans;

	/**
	 * Filled by buildMarqueeViews and handed to the marquee in initData. It is never cleared, so
	 * each build appends to it.
	 */
	List<View> itemViews = new ArrayList<>();

	// Each marquee item shows up to four loan entries.
	private void buildMarqueeViews() {
		if (applyLoans != null) {
			// Stepping by four starts one item view per group. For example, 12 entries give three
			// items.
			for (int i = 0; i < applyLoans.size(); i+=4) {
				LinearLayout itemView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_view, null);
				TextView itemTextView0 = (TextView) itemView.findViewById(R.id.item_text_view1);
				TextView itemTextView1 = (TextView) itemView.findViewById(R.id.item_text_view2);
				TextView itemTextView2 = (TextView) itemView.findViewById(R.id.item_text_view3);
				TextView itemTextView3 = (TextView) itemView.findViewById(R.id.item_text_view4);
				Random random = new Random();
				// nextInt(20) yields 0..19, so each shown amount is a random multiple of 1000 from
				// 1000 to 20000, not taken from the loan data.
				int amount = (random.nextInt(20) + 1) * 1000;
				itemTextView0.setText(TextFormatter.buildStyledText(activity,
						"用户" + applyLoans.get(i).username +"先生/女士成功借款",
						String.valueOf(amount), "元", R.style.hhttText));
				// Guards the last, partial group. Text views with no matching entry keep their
				// layout text.
				if(applyLoans.size() > i + 1) {
					amount = (random.nextInt(20) + 1) * 1000;
					itemTextView1.setText(TextFormatter.buildStyledText(activity,
							"用户" + applyLoans.get(i + 1).username +"先生/女士成功借款",
							String.valueOf(amount), "元", R.style.hhttText));
				}
				if(applyLoans.size() > i + 2) {
					amount = (random.nextInt(20) + 1) * 1000;
					itemTextView2.setText(TextFormatter.buildStyledText(activity,
							"用户" + applyLoans.get(i + 2).username + "先生/女士成功借款",
							String.valueOf(amount), "元", R.style.hhttText));
				}
				if(applyLoans.size() > i + 3) {
					amount = (random.nextInt(20) + 1) * 1000;
					itemTextView3.setText(TextFormatter.buildStyledText(activity,
							"用户" + applyLoans.get(i + 3).username +"先生/女士成功借款",
							String.valueOf(amount), "元", R.style.hhttText));
				}
				itemViews.add(itemView);
			}
		}
	}

	@Override
	public void showLoading(boolean show) {}

	@Override
	protected void initPresenter() {
		presenter = new FragmentPresenter(this,this);
	}

	@Override
	protected void initData() {
		mPerfectInfoTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mPerfectInfoTxt.getPaint().setAntiAlias(true);
		// The host list is copied, then appended to itself twice, so it holds four times as many
		// entries. Three loans become 12, which makes three marquee items.
		applyLoans = new ArrayList<>(activity.getHomeLoans());
		applyLoans.addAll(applyLoans);
		applyLoans.addAll(applyLoans);
		buildMarqueeViews();
		mUPMarqueeView.setViews(itemViews);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.loan_layout;
	}

	@Override
	protected void initListeners() {
		// bindToLifecycle ties the click subscription to this fragment's lifecycle.
		RxView.clicks(mLoanBtn).compose(bindToLifecycle())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						if (!UserHolder.getInstance().isLoggedIn()) {
							openActivity(LoginAct.class);
							activity.playTransition();
						}else {
							// Logged-in users are switched to whichever fragment the config names
							// as the loan entry.
							activity.showFragment(ConfigManager.getInstance().getLoanEntry());
						}
					}
				});
		RxView.clicks(mPerfectInfoTxt).compose(bindToLifecycle())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						if (!UserHolder.getInstance().isLoggedIn()) {
							openActivity(LoginAct.class);
							activity.playTransition();
						}else {
							openActivity(AuthInfoAct.class);
							activity.playTransition();
						}
					}
				});
	}

	/**
	 * Base info sets the amount to 5000 rather than adding to the 500 default. All four non-card
	 * statuses give 5000+5000+6000+7000 = 23000, and contact alone gives 7500. A verified bank
	 * card overrides everything with 200000 and raises the gauge maximum to match. A null status
	 * changes nothing.
	 */
	public void updateLoanAmount(UserInfoAuthStatus uiauthStatus) {
		if (uiauthStatus != null) {
			int result = 500;
			if (TextUtils.equals(uiauthStatus.baseInfoStatus, "1")) {
				result = 5000;
			}
			if (TextUtils.equals(uiauthStatus.assetsInfoStatus, "1")) {
				result += 5000;
			}
			if (TextUtils.equals(uiauthStatus.familyInfoStatus, "1")) {
				result += 6000;
			}
			if (TextUtils.equals(uiauthStatus.contactInfoStatus, "1")) {
				result += 7000;
			}
			if (TextUtils.equals(uiauthStatus.bankCardInfoStatus, "1")) {
				mCircleBar.setMaxValue(200000.0F);
				result = 200000;
			}
			mCircleBar.setValue(result);
			mAmountTxt.setText("" + result);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws if this fragment is attached to any activity other than MainAct.
		this.activity = (MainAct) activity;
	}


	@Override
	public void onResume() {
		super.onResume();
		Map infoMap = PrefsUtil.getMap(activity,"user_info");
		// Each resume adds a random 0..9 to the stored count and saves it back, so the shown
		// number only grows. A stored value that isn't an integer makes Integer.valueOf throw.
		if(infoMap.containsKey("applyNum")){
			Random random = new Random();
			int randomNum = random.nextInt(10);
			int applyNum = Integer.valueOf(infoMap.get("applyNum").toString());
			mNumberTxt.setText(String.valueOf(randomNum + applyNum));
			infoMap.put("applyNum",String.valueOf(randomNum + applyNum));
		}else {
			mNumberTxt.setText("28398");
			infoMap.put("applyNum","28398");
		}
		PrefsUtil.saveMap(infoMap,activity,"user_info");
		if (!UserHolder.getInstance().isLoggedIn()) {
			mCircleBar.setMaxValue(100000.0F);
			mCircleBar.setValue(50000.0F);
			mAmountTxt.setText("50000");
		} else {
			// The logged-in maximum is reset to 50000 before updateLoanAmount, which raises it
			// only when the bank card is verified.
			mCircleBar.setMaxValue(50000.0F);
			updateLoanAmount(activity.getAuthStatus());
		}
	}
}
