/*
 * Sends a claim in two steps for an ApplyLoanPayView. uploadImages posts the screenshot parts with
 * the saved token pair and returns the server's upload data to the view. submit posts the claim
 * fields as text parts to LoanApi.applyJujiupei. The two calls share no state here, so anything
 * from the upload that the claim needs must travel through the view into submit's fields. Both
 * chains end with the activity's DESTROY event and report their error flag to the view's loading
 * state.
 */
package com.ralvirel.app.presenter.loan;

import android.content.Context;

import com.ralvirel.app.api.LoanApi;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.UploadImage;
import com.ralvirel.app.presenter.BasePresenter;
import com.ralvirel.app.util.ApiFactory;
import com.ralvirel.app.util.ApiManager;
import com.ralvirel.app.util.SchedulerUtils;
import com.ralvirel.app.view.loan.ApplyLoanPayView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Uploads the claim screenshots, then sends the claim.
 */
public class ApplyLoanPayPresenter extends BasePresenter<ApplyLoanPayView, RxAppCompatActivity> {

    public ApplyLoanPayPresenter(ApplyLoanPayView view, RxAppCompatActivity lifecycle) {
        super(view, lifecycle);
    }

    public void uploadImages(final Context context, final List<MultipartBody.Part> images) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // Only the token pair is added to the map; the images travel as separate
                        // parts and never enter it.
                        LoanRequests.putToken(context, params);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<UploadImage>>>() {
                    @Override
                    public Observable<HttpResult<UploadImage>> call(Map<String, Object> params) {
                        // The whole map is converted, but only the token and tokenuid parts are
                        // sent with the images, so any other key in the base map is left out of
                        // this upload.
                        Map<String, RequestBody> tokens = LoanRequests.toParts(params);
                        // Neither get returns null here, because putToken either sets both keys or
                        // throws before this step runs.
                        return ApiFactory.create(LoanApi.class).uploadImage(tokens.get("token"), tokens.get("tokenuid"), images);
                    }
                })
                .compose(lifecycle.<HttpResult<UploadImage>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult<UploadImage>>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult<UploadImage>>() {
                    @Override
                    public void onSuccess(HttpResult<UploadImage> result) {
                        view.onImagesUploaded(result.data);
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }

    public void submit(final Map<String, Object> fields) {
        ApiManager.getRequest()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // No token is added, so the request is made of the base map plus the claim
                        // fields alone.
                        params.putAll(fields);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        return ApiFactory.create(LoanApi.class).applyJujiupei(LoanRequests.toParts(params));
                    }
                })
                .compose(lifecycle.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerUtils.<HttpResult>ioToMain())
                .subscribe(new HttpSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // Only success is signalled; the body of the claim result is not read.
                        view.onPaySuccess();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                        view.onLoadingChanged(hasError);
                    }
                });
    }
}
