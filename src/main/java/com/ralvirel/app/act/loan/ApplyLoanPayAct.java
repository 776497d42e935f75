/*
 * Activity that collects a loan product's login account and password plus up to three failure
 * screenshots, and submits them as a claim. Each of the three image slots opens the shared
 * ImagePicker. pickIndex records which slot was tapped, so onPhotoPicked stores the file in
 * photoFile1, photoFile2 or photoFile3 and reveals the next slot. Submitting first uploads the
 * photos through the presenter; its onImagesUploaded callback then sends the account fields with
 * the returned image ids and urls. onPaySuccess forwards the starting intent's extras, which
 * supply pid, name and img, to ApiLoanSuccessAct.
 */
package com.ralvirel.app.act.loan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.image.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.UploadImage;
import com.ralvirel.app.presenter.loan.ApplyLoanPayPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.photo.ImagePicker;
import com.ralvirel.app.util.photo.PhotoPickListener;
import com.ralvirel.app.util.photo.PhotoUtil;
import com.ralvirel.app.view.loan.ApplyLoanPayView;
import com.ralvirel.app.widget.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @ClassName: ApplyLoanPayAct
 * @Description: 申请拒就赔，填写贷款产品登录账号、密码并上传申请失败截图
 */
public class ApplyLoanPayAct extends BaseAct<ApplyLoanPayPresenter> implements
        PhotoPickListener, ApplyLoanPayView {

    @Bind(R.id.apply_loan_pay_logo)
    ImageView mLogo;
    @Bind(R.id.apply_loan_pay_name)
    TextView mPName;
    @Bind(R.id.apply_loan_pay_account_ed)
    EditText mAccountEd;
    @Bind(R.id.apply_loan_pay_psw_ed)
    EditText mPswEd;
    @Bind(R.id.apply_loan_pay_img_1)
    ImageView mImg1;
    @Bind(R.id.apply_loan_pay_img_2)
    ImageView mImg2;
    @Bind(R.id.apply_loan_pay_img_3)
    ImageView mImg3;
    @Bind(R.id.apply_loan_pay_submit)
    TextView mSubmit;
    @Bind(R.id.apply_loan_pay_lv)
    LoadingView mLoadingView;

    /**
     * Intent extras read in initData. pid is sent with the claim, and the same Bundle, with isPay
     * added, is passed on after success. onImagesUploaded skips submission when this is null.
     */
    private Bundle extras;

    //拍摄的文件地址
    private File photoFile1;
    private File photoFile2;
    private File photoFile3;

    //当前选择的图片位置(0-2)
    private int pickIndex = 0;

    /**
     * Created on the first tap and then kept, so onActivityResult hands results to the same
     * instance that launched the picker.
     */
    private ImagePicker imagePicker;

    /**
     * Checks the account, then the password, then the first screenshot, and stops with a toast at
     * the first one missing. Screenshots two and three are optional.
     */
    private void submitApply() {
        if (mAccountEd.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入贷款产品登录账号");
            return;
        }

        if (mPswEd.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入贷款产品登录密码");
            return;
        }

        if (photoFile1 == null) {
            ToastUtils.show(this, "请上传贷款申请失败截图");
            return;
        }


        // Every file goes under the same form field name image[], so the server receives them as
        // one array in slot order: the first, then the second and third when present.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("image[]", photoFile1.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), photoFile1)));
        if (photoFile2 != null) {
            parts.add(MultipartBody.Part.createFormData("image[]", photoFile2.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), photoFile2)));
        }
        if (photoFile3 != null) {
            parts.add(MultipartBody.Part.createFormData("image[]", photoFile3.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), photoFile3)));
        }

        // The loading view stays up across both the upload and the submit. onLoadingChanged hides
        // it on error and onPaySuccess hides it on success.
        mLoadingView.setVisibility(View.VISIBLE);

        //上传图片到服务器
        presenter.uploadImages(this, parts);
    }

    private void showImagePicker() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this, this);
        }
        imagePicker.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_loan_pay_layout;
    }

    @Override
    public void onImagesUploaded(UploadImage images) {
        /**
         * 上报数据
         */

        if (extras != null) {
            // The session token and tokenuid come from the stored user_info map, which is expected
            // to hold both keys. The image ids and urls are those returned for the parts uploaded
            // in submitApply.
            Map<String, Object> fields = new HashMap<>();
            Map userInfo = PrefsUtil.getMap(this, "user_info");
            fields.put("token", userInfo.get("token").toString());
            fields.put("tokenuid", userInfo.get("tokenuid").toString());

            fields.put("p_username", mAccountEd.getText().toString().trim());
            fields.put("p_password", mPswEd.getText().toString().trim());
            fields.put("product_id", extras.getString("pid"));
            fields.put("image_ids", images.ids);
            fields.put("image_urls", images.urls);
            //上报贷款申请资料
            presenter.submit(fields);
        }
    }

    @Override
    public void onPhotoPicked(String from, File file, Bitmap bitmap, Uri uri) {
        PhotoUtil.handleResult(this, from, file, bitmap, uri);

        // The target view defaults to mImg1, so a pickIndex outside 0–2 still has somewhere to
        // load. Picking again for a slot replaces that slot's file.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.url = file.getPath();
        imageInfo.context = this;
        imageInfo.imageView = mImg1;
        // Filling a slot makes the next one visible: a photo in slot 0 shows mImg2, and one in
        // slot 1 shows mImg3. Slot 2 has no next slot.
        if (pickIndex == 0) {
            photoFile1 = file;
            imageInfo.imageView = mImg1;
            mImg2.setVisibility(View.VISIBLE);
        } else if (pickIndex == 1) {
            photoFile2 = file;
            imageInfo.imageView = mImg2;
            mImg3.setVisibility(View.VISIBLE);
        } else if (pickIndex == 2) {
            photoFile3 = file;
            imageInfo.imageView = mImg3;
        }

        ImageLoaderFactory.create().load(imageInfo);
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // Only an error hides the loader here; on success it stays visible until onPaySuccess.
        if (hasError) mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setTitleText("申请拒就赔");

        extras = getIntent().getExtras();
        if (extras != null) {
            // The logo url is the fixed host joined with the img path from the extras.
            ImageInfo imageInfo = new ImageInfo(StringUtil.format("https://img.loanapp.example" + extras.getString("img")), mLogo, this);
            ImageLoaderFactory.create().load(imageInfo);

            mPName.setText(extras.getString("name"));
        }

        mPswEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    protected void initListeners() {
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap opens the picker, or submits, only once.
        RxView.clicks(mImg1)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        pickIndex = 0;
                        showImagePicker();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });

        RxView.clicks(mImg2)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        pickIndex = 1;
                        showImagePicker();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });

        RxView.clicks(mImg3)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        pickIndex = 2;
                        showImagePicker();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });

        RxView.clicks(mSubmit)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new HttpSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        submitApply();
                    }

                    @Override
                    public void onFinish(boolean hasError) {
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new ApplyLoanPayPresenter(this, this);
    }

    @Override
    public void onPaySuccess() {
        mLoadingView.setVisibility(View.GONE);
        // The same Bundle received at start, now carrying isPay=true, goes to the success screen.
        // This activity then closes, so Back does not return to the filled form.
        extras.putBoolean("isPay", true);
        openActivity(ApiLoanSuccessAct.class, extras);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片选择页面返回
        if (resultCode == RESULT_OK && (requestCode == 7
                || requestCode == 6)) {
            if (requestCode != 0) {
                try {
                    imagePicker.handleActivityResult(data);
                } catch (Exception e) {
                    ToastUtils.show(this, R.string.photo_upload_fail, true);
                }
            }
        }
    }
}
