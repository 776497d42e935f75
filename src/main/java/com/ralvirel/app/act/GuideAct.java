/*
 * Shows a three-page swipeable intro with a radio group as the page indicator, one entry per
 * image. The selected page keeps its indicator entry checked, and the mNow button appears only on
 * the last page. Either that button or a tap on the last image calls goToLogin, which opens the
 * login hint screen and closes this one.
 */
package com.ralvirel.app.act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.login.LoginRegisterHintAct;
import com.ralvirel.app.util.DensityUtil;
import com.ralvirel.app.util.IndicatorUtil;
import com.ralvirel.app.util.StatusBarUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GuideAct extends BaseAct<Object> {
	@Bind(R.id.guide_rg)
	RadioGroup mRg;
	@Bind(R.id.guide_vp)
	ViewPager mVp;
	@Bind(R.id.guide_now)
	TextView mNow;
	/**
	 * Drawable ids of the pages in display order. The length sets the page count, the number of
	 * indicator entries and which page counts as last.
	 */
	private int[] guideImages = {R.mipmap.icon_guide1, R.mipmap.icon_guide2, R.mipmap.icon_guide3};
	private int indicatorMargin;

	@Override
	protected int getLayoutId() {
		StatusBarUtil.setStatusBarColor(this, R.color.transparent);
		return R.layout.guide;
	}

	@Override
	protected void initData() {
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		mVp.setAdapter(adapter);
		indicatorMargin = DensityUtil.dp2px(this, 8.0F);
		IndicatorUtil.initIndicator(this, mRg, indicatorMargin, guideImages.length);
	}

	@Override
	protected void initListeners() {
		// vp的滑动监听
		mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			// Casts the radio group child at the page index, so the group must hold one
			// RadioButton per page in the same order.
			@Override
			public void onPageSelected(int position) {
				((RadioButton)mRg.getChildAt(position)).setChecked(true);
				// With three images only position 2 shows the button. Every other page sets it to
				// GONE so it takes no space.
				if (position == guideImages.length - 1) {
					mNow.setVisibility(View.VISIBLE);
				} else {
					mNow.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		// 立即体验的点击监听
		RxView.clicks(mNow).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// throttleFirst lets a click through and drops any others within the next
						// second. bindToLifecycle ends the subscription along with the activity's
						// lifecycle.
						goToLogin();
					}
				});
	}

	@Override
	protected void initPresenter() {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so this slide replaces the default exit animation, also when
		// goToLogin closes the screen.
		overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
	}

	/** 前往登录界面 */
	private void goToLogin() {
		// Login is opened before finish so this screen closes behind it. finish() then applies its
		// own transition after playTransition.
		openActivity(LoginRegisterHintAct.class);
		playTransition();
		finish();
	}

	/** 引导界面的viewPager适配器 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(GuideAct.this)
					.inflate(R.layout.guide_item, container, false);
			ImageView img = (ImageView)view.findViewById(R.id.guide_item_image);
			img.setImageResource(guideImages[position]);
			// 为最后一张图加上监听
			if (position == 2) {
				// Index 2 is the last page while guideImages holds three images. The isFinishing
				// check keeps a repeat tap from opening login again once this screen is closing.
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isFinishing()) goToLogin();
					}
				});
			}
			container.addView(view);
			return view;
		}
	}
}
