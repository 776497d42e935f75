/*
 * Drives the city picker from CityRepository and RxBus. Each load subscribes once, ends the stream
 * when the activity is destroyed, switches threads with ioToMain and hands its result to one
 * SwitchCityView callback. loadLetters and loadAllLetters both feed setLetters. loadCityProvince
 * reduces the province list to a single name by matching the city name.
 */
package com.ralvirel.app.presenter;

import android.text.TextUtils;

import com.ralvirel.app.data.CityRepository;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.RxBus;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.Province;
import com.ralvirel.app.model.SwitchCityEvent;
import com.ralvirel.app.view.SwitchCityView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.functions.Func1;

/**
 * City picker logic: province lookup, city search and switch events, all shown through
 * SwitchCityView.
 */
public class CityPresenter extends BasePresenter<SwitchCityView, RxAppCompatActivity> {

    public CityPresenter(SwitchCityView cityView, RxAppCompatActivity activity) {
        super(cityView, activity);
    }

    // Name of the first province holding a city with the same name, or "" if none does.
    private String findProvinceName(City city, List<Province> provinces) {
        // Provinces and their cities are scanned in list order and matched by name only.
        // TextUtils.equals treats two null names as equal, so a city with a null name matches the
        // first listed city whose name is also null.
        for (Province province : provinces) {
            for (City c : province.cities) {
                if (TextUtils.equals(c.name, city.name)) {
                    return province.name;
                }
            }
        }
        return "";
    }

    /**
     * bindToLifecycle ends the subscription at the event opposite the one at subscribe time:
     * subscribed in onCreate, it ends at onDestroy; in onResume, it ends at onPause. Each call
     * adds another bus subscriber, so calling twice delivers each event twice.
     */
    public void observeCitySwitch() {
        RxBus.getInstance()
                .toObservable(SwitchCityEvent.class)
                .compose(lifecycle.<SwitchCityEvent>bindToLifecycle())
                .compose(SchedulerUtils.<SwitchCityEvent>ioToMain())
                .subscribe(new HttpSubscriber<SwitchCityEvent>() {
                    @Override
                    public void onSuccess(SwitchCityEvent data) {
                        view.onCityEvent(data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    /**
     * Reports only the province name through returnCity. The City object itself is not passed
     * back.
     */
    public void loadCityProvince(final City city) {
        CityRepository.getInstance()
                .loadProvinces()
                .map(new Func1<List<Province>, String>() {
                    @Override
                    public String call(List<Province> provinces) {
                        // An empty string reaches returnCity when no province matches, so the
                        // view must accept "".
                        return findProvinceName(city, provinces);
                    }
                })
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<String>ioToMain())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        view.returnCity(data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }

    public void loadLetters(String keyword) {
        // The keyword goes straight to the repository. Results arrive as letter groups for the
        // same setLetters used by loadAllLetters.
        CityRepository.getInstance()
                .searchCities(keyword)
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<List<Letter>>ioToMain())
                .subscribe(new HttpSubscriber<List<Letter>>() {
                    @Override
                    public void onSuccess(List<Letter> data) {
                        // Searches and the full list share this callback, so whichever response
                        // arrives last is what the view shows.
                        view.setLetters(data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }

    public void loadAllLetters() {
        // Full unfiltered list, shown through the same setLetters as a search.
        CityRepository.getInstance()
                .loadCities()
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<List<Letter>>ioToMain())
                .subscribe(new HttpSubscriber<List<Letter>>() {
                    @Override
                    public void onSuccess(List<Letter> data) {
                        view.setLetters(data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {

                    }
                });
    }
}
