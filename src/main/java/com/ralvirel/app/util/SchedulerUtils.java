/*
 * Gives an RxJava transformer that, applied with compose, subscribes the upstream on the io
 * scheduler and delivers its items on the Android main thread.
 */
package com.ralvirel.app.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerUtils {

    public static <T> Observable.Transformer<T, T> ioToMain() {
        // Each call builds a new anonymous transformer.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
