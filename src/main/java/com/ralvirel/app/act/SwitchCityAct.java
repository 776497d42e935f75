/*
 * Shows a city picker: a RecyclerView fed by SwitchCityAdapter lists three header rows and then
 * one section per index letter, with a pinned letter header, a side LetterView for jumping, and a
 * search box. CityPresenter supplies letters through setLetters and forwards switch events to
 * onCityEvent; both write into the lists and adapter that initData creates. A city click records
 * the city in CityHistoryDao and keeps it in selectedCity. If it matches the city SwitchCityHolder
 * already holds, the screen just closes; otherwise the presenter looks up its province, and
 * returnCity hands the choice back as the activity result.
 */
package com.ralvirel.app.act;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.adapter.SwitchCityAdapter;
import com.ralvirel.app.data.CityHistoryDao;
import com.ralvirel.app.data.SwitchCityHolder;
import com.ralvirel.app.presenter.CityPresenter;
import com.ralvirel.app.util.DensityUtil;
import com.ralvirel.app.util.KeyboardUtil;
import com.ralvirel.app.view.SwitchCityView;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.SwitchCityEvent;
import com.ralvirel.app.widget.LetterView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 切换城市界面
 */
public class SwitchCityAct extends BaseAct<CityPresenter> implements SwitchCityView {

    @Bind(R.id.sc_input) EditText mInput;
    @Bind(R.id.sc_letter) LetterView mLetter;
    @Bind(R.id.sc_center) TextView mCenter;
    @Bind(R.id.sc_top) TextView mTop;
    @Bind(R.id.sc_recycler) RecyclerView mRecycler;
    @Bind(R.id.sc_container) LinearLayout mContainer;

    /**
     * Supplies the history cities given to the adapter and records cities the user clicks.
     */
    private CityHistoryDao cityStore;

    /**
     * The adapter is given this same instance, so setLetters refills it in place; the pinned
     * header and scrollToLetter map a list position p to entry p - 3.
     */
    private List<Letter> letters;
    private List<City> cities;

    /**
     * 30dp converted to pixels in initData; the pinned letter header is pushed up against this
     * height.
     */
    private int headerHeight;
    private LinearLayoutManager layoutManager;

    private SwitchCityAdapter adapter;
    /**
     * Set on each city click before confirmCity runs; returnCity reads its name, so it must be set
     * before the presenter answers.
     */
    private City selectedCity;

    @Override
    protected int getLayoutId() {
        return R.layout.switch_city;
    }

    /**
     * 监听切换城市事件
     */
    @Override
    public void onCityEvent(SwitchCityEvent event) {
        // The adapter decides how the list reflects the switch event.
        this.adapter.onSwitchCityEvent(event);
    }

    /**
     * 城市切换成功返回结果
     */
    @Override
    public void returnCity(String province) {
        // Packs the chosen city name and the province from the presenter into a SwitchCityEvent
        // under the "city" extra and closes with result code 1.
        Intent intent = new Intent();
        SwitchCityEvent event = new SwitchCityEvent();
        event.city = selectedCity.name;
        event.province = province;
        intent.putExtra("city", event);
        setResult(1, intent);
        finish();
    }

    /**
     * 获取到所有城市的索引
     */
    @Override
    public void setLetters(List<Letter> letters) {
        // Clear and refill rather than reassign: the adapter holds a reference to this list, so a
        // new list object would never be displayed.
        this.letters.clear();
        this.letters.addAll(letters);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        setTitleText(R.string.sc_city);
        this.cityStore = new CityHistoryDao();
        // Subscribes to switch events and requests the full letter index; results come back
        // through onCityEvent and setLetters.
        presenter.observeCitySwitch();
        presenter.loadAllLetters();
        this.headerHeight = DensityUtil.dp2px(this, 30.0F);
        this.letters = new ArrayList<>();
        this.cities = new ArrayList<>();
        // The adapter receives the shared letter and city lists plus the stored history cities.
        this.adapter = new SwitchCityAdapter(this, this.letters, this.cities,
                cityStore.getHistoryCities());
        this.layoutManager = new LinearLayoutManager(this);
        this.mRecycler.setLayoutManager(layoutManager);
        this.mRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        this.mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions 0, 1 and 2 are the header rows, so no letter header is pinned while
                // one of them is the first visible item.
                int position = SwitchCityAct.this.layoutManager.findFirstVisibleItemPosition();
                if (position == 0 || position == 1 || position == 2) {
                    SwitchCityAct.this.mTop.setVisibility(View.GONE);
                } else {
                    View view = SwitchCityAct.this.mRecycler.getChildAt(0);
                    if (view != null) {
                        // Position p shows letters[p - 3]; for example, first visible position 5
                        // pins the name of letters[2].
                        Letter letter = letters.get(position - 3);
                        SwitchCityAct.this.mTop.setVisibility(View.VISIBLE);
                        SwitchCityAct.this.mTop.setText(letter.name);
                        int bottom = view.getBottom();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                                SwitchCityAct.this.mTop.getLayoutParams();
                        // When the first visible row's bottom rises above the header height, the
                        // header is shifted up by the difference so the next section pushes it
                        // out: with headerHeight 90px and bottom 30px, topMargin becomes -60.
                        if (bottom < headerHeight) {
                            params.topMargin = bottom - headerHeight;
                        } else {
                            params.topMargin = 0;
                        }
                        SwitchCityAct.this.mTop.setLayoutParams(params);
                    }
                }
            }
        });
        // Tapping the container hides it and moves focus and the soft keyboard to the real input
        // field.
        RxView.clicks(this.mContainer).compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SwitchCityAct.this.mContainer.setVisibility(View.GONE);
                        SwitchCityAct.this.mInput.requestFocus();
                        KeyboardUtil.showKeyboard(SwitchCityAct.this);
                    }
                });
        // When the search box becomes blank after trimming, the full letter index is reloaded,
        // undoing an earlier search.
        RxTextView.afterTextChangeEvents(this.mInput)
                .compose(this.<TextViewAfterTextChangeEvent>bindToLifecycle())
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void call(TextViewAfterTextChangeEvent event) {
                        if (TextUtils.equals(SwitchCityAct.this.mInput.getText().toString().trim(), "")) {
                            presenter.loadAllLetters();
                        }
                    }
                });
        // Only the keyboard's search action starts a search; the trimmed text goes to the
        // presenter after the keyboard is hidden.
        RxTextView.editorActions(this.mInput).compose(this.<Integer>bindToLifecycle())
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer id) {
                        return id == EditorInfo.IME_ACTION_SEARCH;
                    }
                }).map(new Func1<Integer, String>() {
            @Override
            public String call(Integer integer) {
                return SwitchCityAct.this.mInput.getText().toString().trim();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String key) {
                KeyboardUtil.hideKeyboard(SwitchCityAct.this);
                presenter.loadLetters(key);
            }
        });
        this.mLetter.setOnLetterListener(new LetterView.OnLetterListener() {
            @Override
            public void onLetterSelected(String letter) {
                // The large centre label shows the touched letter while the finger is down and
                // hides on release.
                SwitchCityAct.this.mCenter.setVisibility(View.VISIBLE);
                SwitchCityAct.this.mCenter.setText(letter);
                scrollToLetter(letter);
            }

            @Override
            public void onLetterReleased() {
                SwitchCityAct.this.mCenter.setVisibility(View.GONE);
            }
        });
        this.adapter.setOnCityClickListener(new SwitchCityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(City city, int position) {
                // A click reported at position 2 is not written to history; every other position
                // is stored before confirming.
                if (position != 2) {
                    cityStore.addCity(city);
                }
                selectedCity = city;
                confirmCity();
            }
        });
    }

    /**
     * 点击确认城市
     */
    private void confirmCity() {
        // Choosing the city SwitchCityHolder already holds just closes the screen without a
        // result; otherwise the province lookup is started.
        if (TextUtils.equals(SwitchCityHolder.getInstance().getSwitchCityEvent().city,
                selectedCity.name)) {
            finish();
        } else {
            presenter.loadCityProvince(selectedCity);
        }
    }

    /**
     * Does a linear, case-insensitive search for the first letter entry with that name; -1 means
     * no match, and then the list does not move. Example: letters A, B, C and input "b" give index
     * 1, so item 4 is scrolled to the top with zero offset.
     */
    private void scrollToLetter(String letter) {
        int position = -1;
        for (int i = 0, len = letters.size(); i < len; i++) {
            if (letter.equalsIgnoreCase(letters.get(i).name)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // the first three list items are headers before the letter sections
            this.layoutManager.scrollToPositionWithOffset(position + 3, 0);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new CityPresenter(this, this);
    }

    @Override
    public void finish() {
        // The exit animation is played right after super.finish so that it applies to this
        // closing.
        super.finish();
        playExitTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
