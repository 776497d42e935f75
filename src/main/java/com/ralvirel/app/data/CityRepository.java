/*
 * Loads city and province lists from JSON packaged with the app, parses them with Gson and caches
 * them in a singleton, so later loads emit the cached list at once. Reading and parsing run when
 * the returned RxJava Observable is subscribed. searchCities filters the cached city groups, so it
 * finds matches only after a loadCities subscription has filled the cache and emits an empty list
 * before that. Filtering builds new groups, but the City objects inside them are the cached ones.
 */
package com.ralvirel.app.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.model.City;
import com.ralvirel.app.model.Letter;
import com.ralvirel.app.model.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CityRepository {

    private static CityRepository instance;

    /**
     * City groups from the city file; empty until a loadCities subscription parses the file.
     */
    private List<Letter> letters = new ArrayList<>();
    private List<Province> provinces = new ArrayList<>();
    private Gson gson = new Gson();

    private CityRepository() {
    }

    public static CityRepository getInstance() {
        if (instance == null) {
            instance = new CityRepository();
        }
        return instance;
    }

    /**
     * Returns the group with a matching name, or a new empty group that is not added to the list;
     * the caller adds it. TextUtils.equals also compares null names.
     */
    private Letter findOrCreateLetter(List<Letter> letters, final String name) {
        for (Letter letter : letters) {
            if (TextUtils.equals(name, letter.name)) {
                return letter;
            }
        }
        Letter group = new Letter();
        group.name = name;
        group.citys = new ArrayList<>();
        return group;
    }

    private String readAsset(String name) throws IOException {
        Context context = CustomApplication.getInstance().getApplicationContext();

        // The name is looked up as a class-loader resource, so paths look like "assets/city".
        InputStream inputStream = context.getClass().getClassLoader().getResourceAsStream(name);

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuffer sb = new StringBuffer();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped; for JSON this is harmless because its strings cannot
                // hold raw newlines.
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    private List<Letter> filterCities(List<Letter> letters, final String text) {
        List<Letter> filtered = new ArrayList<>();
        for (Letter letter : letters) {
            for (City city : letter.citys) {
                // contains is case-sensitive, and an empty search text matches every city.
                if (city.name.contains(text)) {
                    Letter group = findOrCreateLetter(filtered, letter.name);
                    group.citys.add(city);
                    if (group.citys.size() == 1) {
                        // A group is added to the result only when it gets its first city, so each
                        // letter appears once, in source order, and letters with no match are left
                        // out.
                        filtered.add(group);
                    }
                }
            }
        }
        return filtered;
    }

    public Observable<List<Letter>> searchCities(final String text) {
        // The list reference is taken when searchCities is called, not when the result is
        // subscribed.
        return Observable.just(letters)
                .map(new Func1<List<Letter>, List<Letter>>() {
                    @Override
                    public List<Letter> call(List<Letter> letters) {
                        return filterCities(letters, text);
                    }
                }).flatMap(new Func1<List<Letter>, Observable<List<Letter>>>() {
                    @Override
                    public Observable<List<Letter>> call(List<Letter> letters) {
                        return Observable.just(letters);
                    }
                });
    }

    public Observable<List<Letter>> loadCities() {
        // The cache check happens when loadCities is called. On a read failure the error is only
        // printed, and the observable neither emits nor completes.
        return letters.size() > 0 ? Observable.just(letters) : Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            subscriber.onNext(readAsset("assets/city"));
                            subscriber.onCompleted();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).flatMap(new Func1<String, Observable<List<Letter>>>() {
                    @Override
                    public Observable<List<Letter>> call(String json) {
                        // Replaces the cache with the parsed list, so later calls skip the file.
                        letters = gson.fromJson(json, new TypeToken<List<Letter>>() {
                        }.getType());
                        return Observable.just(letters);
                    }
                });
    }

    public Observable<List<Province>> loadProvinces() {
        return this.provinces.size() > 0 ? Observable.just(this.provinces) : Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            subscriber.onNext(readAsset("assets/province"));
                            subscriber.onCompleted();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).flatMap(new Func1<String, Observable<List<Province>>>() {
                    @Override
                    public Observable<List<Province>> call(String json) {

                        // Assigning inside the call caches the parsed provinces as they are
                        // emitted; the cache check and failure handling match loadCities.
                        return Observable.just(provinces = gson.fromJson(json, new TypeToken<List<Province>>() {
                        }.getType()));
                    }
                });
    }
}
