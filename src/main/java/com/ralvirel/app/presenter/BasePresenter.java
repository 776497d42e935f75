/*
 * Holds the view callback and lifecycle object that subclasses use for their requests.
 */
package com.ralvirel.app.presenter;

public class BasePresenter<V,T> {

    protected V view;
    protected T lifecycle;

    public BasePresenter(V view, T lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
    }
}
