/*
 * Starts request chains: callers flatMap the emitted map, put their parameters in it and return
 * the api call, as the login presenters do.
 */
package com.ralvirel.app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class ApiManager {

    /**
     * Emits a new empty mutable map on each subscription, for the caller to fill with parameters.
     */
    public static Observable<Map<String, Object>> getRequest() {
        // fromCallable defers creating the map until subscription time, so every resubscription
        // gets a new map.
        return Observable.fromCallable(new Callable<Map<String, Object>>() {
            @Override
            public Map<String, Object> call() {
                return new HashMap<>();
            }
        });
    }
}
