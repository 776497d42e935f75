/*
 * Hosts a runtime-built WebView that loads a URL from the launch extras, after adding stored user
 * parameters for certain hosts, and routes page requests back into the app. File inputs pass
 * through a bottom sheet, a camera and storage permission request, the camera or gallery, and
 * onActivityResult, which answers the pending filesCallback. APK links go through a storage check
 * to ApkDownloader or the browser. Back and close first walk the page history; leaving a page
 * opened with a product id asks LoanApplyPresenter for the next product, shows it in
 * LoanDetailDialog, and on confirmation submits an application and loads that product's page.
 */
package com.ralvirel.app.act;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.listener.OnItemSelectListener;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.dialog.BottomBtnItemDialog;
import com.ralvirel.app.dialog.LoanDetailDialog;
import com.ralvirel.app.presenter.LoanApplyPresenter;
import com.ralvirel.app.api.HttpSubscriber;
import com.ralvirel.app.util.ApkDownloader;
import com.ralvirel.app.util.LogUtil;
import com.ralvirel.app.util.photo.PhotoUtil;
import com.ralvirel.app.util.PrefsUtil;
import com.ralvirel.app.util.StringUtil;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.view.ProductView;
import com.ralvirel.app.model.HttpResult;
import com.ralvirel.app.model.ProductBean;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WebViewAct extends BaseAct<LoanApplyPresenter> implements DownloadListener, OnItemSelectListener, LoanDetailDialog.ConfirmListener, ApkDownloader.Callback, ProductView{

    private WebView webView;
    /**
     * Page titles in visit order, with consecutive repeats dropped; back navigation pops the last
     * title but never empties the list.
     */
    private List<String> history = new ArrayList<>();
    /**
     * The page's pending file input; each path that answers it calls it once and then clears it,
     * so a later result cannot reach a finished request.
     */
    private ValueCallback<Uri[]> filesCallback;
    private ValueCallback<Uri> fileCallback;

    private String url;
    private String pid;

    /**
     * The path is fixed when the activity is created, so every photo taken in this instance
     * overwrites the same file in external storage.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory()
            .getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
    /**
     * Set by openCamera; handed to the page when the camera reports success with no result data.
     */
    private Uri cameraUri;

    /**
     * True once storage writing is allowed; while it is false, checkStoragePermission opens the
     * APK link in the browser.
     */
    private boolean storagePermitted;
    private String apkUrl;
    /**
     * Updated on each intercepted link: a URL containing "vedio" makes the next file chooser
     * record a video instead of showing the photo sheet.
     */
    private boolean isVideo = false;
    /**
     * Keeps the sheet choice across the permission request; openCameraOrGallery reads it once
     * permission is granted.
     */
    private int pickedItem;
    private BottomBtnItemDialog dialog;
    private ProductBean product;
    private LoanDetailDialog detailDialog;

    private Bundle args;
    private boolean trueFlag;
    private String tag = "WebViewAct ";
    /**
     * Exposed to page scripts by initData under the name hhqb; a call to close() from the page
     * ends this activity.
     */
    public class JsBridge {
        @JavascriptInterface
        public void close() {
            finish();
        }
    }

    @Bind(R.id.toolbar_back)
    ImageView mBack;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.webview_close)
    TextView mClose;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.webview;
    }

    @Override
    public void onItemSelect(int itemIndex) {
        // Camera and storage permissions are requested with code 1 before anything opens;
        // onRequestPermissionsResult continues with openCameraOrGallery.
        dialog.dismiss();
        pickedItem = itemIndex;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        // Only results for request code 1 with a pending chooser are handled; in any other case
        // the callback is left untouched.
        if (requestCode != 1 || filesCallback == null) return;
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // A successful result without data is the camera case: the photo was written to
            // cameraUri rather than returned.
            if (intent == null) {
                // If there is no data, then we may have taken a photo
                results = new Uri[] {cameraUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // A single data URI replaces the clip list, so a result that carries both yields
                // one URI.
                if (dataString != null) results = new Uri[] {Uri.parse(dataString)};
            }
        }
        // Both branches deliver and then clear the callback; a null array tells the page that
        // nothing was chosen.
        if (results == null) {
            filesCallback.onReceiveValue(results);
            filesCallback = null;
        } else {
            filesCallback.onReceiveValue(results);
            filesCallback = null;
        }
    }

    // Starts recording a short video with the camera.
    private void startVideoCapture() {
        Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 requests high quality, and the duration limit stops recording after 10
        // seconds; the result arrives under request code 120.
        captureVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        captureVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(captureVideoIntent, 120);
    }

    private void openCameraOrGallery() {
        // Item 2 opens the camera and item 3 the gallery, both with request code 1 so
        // handleFileResult collects the outcome; any other index opens nothing.
        if (pickedItem == 2) {
            openCamera();
        } else if (pickedItem == 3) {
            PhotoUtil.openGallery(this, 1);
        }
    }

    private void openCamera() {
        cameraUri = Uri.fromFile(photoFile);
        // From Android N on, file URIs cannot be passed to another app, so the camera receives a
        // FileProvider URI whose authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        PhotoUtil.openCamera(this, cameraUri, 1);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override
    protected void initData() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built in code and added to the container, which lets onDestroy detach and
        // destroy it explicitly.
        webView = new WebView(this);
        webView.setLayoutParams(params);
        ((RelativeLayout) findViewById(R.id.webview_container)).addView(webView);

        args = getIntent().getExtras();
        if (args != null) {
            url = args.getString("url");
            pid = args.getString("pid");
            trueFlag = args.getBoolean("isTrue");
            // A missing or empty name falls back to the default title.
            if(StringUtil.nullToEmpty(args.getString("name")).isEmpty()){
                mToolbarTitle.setText("示例应用");
            }else {
                mToolbarTitle.setText(args.getString("name"));
            }
            LogUtil.log("url----->" + url);
        }

        // Without a URL there is nothing to show, so the screen closes at once.
        if (url == null) {
            finish();
        } else {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setBlockNetworkImage(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            webView.addJavascriptInterface(new JsBridge(), "hhqb");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 5.0以上系统开启Mixed content mode
            }
            webView.setDownloadListener(this);
            webView.setWebViewClient(webViewClient);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // Saved user info decides the final URL. Pages at the first partner address are
            // replaced by that partner's basic-info form carrying the stored phone. Pages whose
            // host is the main site or one of its subdomains get the stored tokenuid and token, or
            // only system=app when either is missing. Example: a main-site page with saved tokens
            // ends in ?tokenuid=...&token=...&system=app.
            Map map = PrefsUtil.getMap(this, "user_info");
            if (url.contains("https://h5.partner-one.example")) {
                if(map.get("phone")!=null){
                    url = "https://h5.partner-one.example/basicInfo?tel=" + map.get("phone").toString();
                }
            } else if (isHostOf(url, "mainsite.example")) {
                StringBuffer sb = new StringBuffer();
                if(map.get("token")!=null && map.get("tokenuid")!=null){
                    sb.append("?tokenuid="+map.get("tokenuid").toString() +
                            "&token="+map.get("token").toString() + "&system=app");
                }else {
                    sb.append("?system=app");
                }
                url = url + sb.toString();
            }

            // In simple mode, three product names are sent to one fixed partner page instead of
            // their own URL; every other case loads the prepared URL.
            if (CustomApplication.simpleMode) {
                if (TextUtils.equals("拍拍贷",args.getString("name"))) {
                    webView.loadUrl("https://jdf.partner-two.example/#/?channel=tqb501");
                } else if(TextUtils.equals("捷信-超贷",args.getString("name"))) {
                    webView.loadUrl("https://jdf.partner-two.example/#/?channel=tqb501");
                } else if(TextUtils.equals("还到",args.getString("name"))) {
                    webView.loadUrl("https://jdf.partner-two.example/#/?channel=tqb501");
                } else {
                    webView.loadUrl(url);
                }
            } else {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void initListeners() {
        // throttleFirst passes only the first tap in each one-second window, so rapid taps run the
        // action once.
        RxView.clicks(mBack).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void result) {
                onBackAction();
            }

            @Override
            public void onFinish(boolean hasError) {

            }
        });

        RxView.clicks(mClose).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new HttpSubscriber<Void>() {
            @Override
            public void onSuccess(Void result) {
               exitPage();
            }

            @Override public void onFinish(boolean hasError) {}
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every origin for this request only; the false flag keeps the
                // decision from being remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles are only recorded here, skipping empty ones and repeats of the last
                // entry; titles A, A, B are stored as A, B.
                if (mToolbarTitle != null && title != null && !title.isEmpty()) {
                    if (history.size() > 0) {
                        if (!history.get(history.size() - 1).equals(title)) history.add(StringUtil.nullToEmpty(title));
                    } else {
                        history.add(StringUtil.nullToEmpty(title));
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true commits to answering filePathCallback, so every branch must end
                // in a call through filesCallback; cancelling the sheet answers with null.
                filesCallback = filePathCallback;
                if(isVideo) {
                    startVideoCapture();
                } else {
                    dialog = new BottomBtnItemDialog(WebViewAct.this).init()
                            .addItem("拍照", BottomBtnItemDialog.SheetItemColor.Default, WebViewAct.this, "选择图片")
                            .addItem("从相册选择", BottomBtnItemDialog.SheetItemColor.Default, WebViewAct.this, "选择图片")
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface sheet) {
                                    handleFileResult(1, RESULT_CANCELED, null);
                                }
                            });
                    dialog.show();
                }
                return true;
            }
        });
    }

    @Override
    protected void initPresenter() {
        this.presenter = new LoanApplyPresenter(this, this);
    }

    @Override
    public void onResult(HttpResult result) {
        // After the application is submitted, the WebView switches to the product's page, the
        // detail dialog closes and the toolbar shows the product name.
        webView.loadUrl(product.purl);
        detailDialog.cancel();
        mToolbarTitle.setText(product.pname);
    }

    @Override
    public void onProduct(ProductBean product) {
        this.product = product;

        detailDialog = new LoanDetailDialog(this, this, R.style.alert_dialog_style, product);
        detailDialog.show();
        // With hasProduct set, the next close leaves the screen instead of fetching another
        // product.
        hasProduct = true;
    }

    @Override
    public void onDetailLoadFinished(boolean hasError) {
        if (hasError) {
            // If the product detail could not be loaded, the original URL is shown again.
            webView.loadUrl(url);
        }
    }

    /**
     * Returns the id after pid in the configured product list and wraps to the first: with ids a,
     * b, c, pid b gives c and pid c gives a. A null, empty or unlisted pid also gives the first
     * id; an empty list makes get(0) throw.
     */
    private String nextProductId() {
        String id = null;
        List<ProductBean> products = ConfigManager.getInstance().getProductList();
        for (int i = 0; i < products.size(); i++) {
            if (TextUtils.equals(StringUtil.nullToEmpty(pid), products.get(i).id)) {
                if (i + 1 >= products.size()) {
                    id = products.get(0).id;
                } else {
                    id = products.get(i + 1).id;
                }
                return id;
            }
        }
        if (id == null) {
            id = products.get(0).id;
        }
        return id;
    }

    @Override
    public void onConfirm() {
        // Submits with the fixed values "30" and "5000" for the product that follows pid.
        presenter.submitLoanApply(this, "30", "5000", nextProductId());
    }

    private void downloadApk() {
        new ApkDownloader(this, apkUrl, this).start();
    }

    /**
     * Set once a product dialog has been shown; after that, closing simply finishes.
     */
    private boolean hasProduct = false;
    private void exitPage() {
        if (CustomApplication.simpleMode) {
            finish();
        } else {
            // A page opened without a product id, or after a product was already offered, closes;
            // otherwise closing fetches the next product's detail and the screen stays open.
            if (StringUtil.nullToEmpty(pid).isEmpty() || hasProduct) {
                finish();
            } else {
                presenter.loadProductDetail(nextProductId());
            }
        }
    }

    private void goBackInPage() {
        // The last title is dropped only while more than one remains, so the current page's title
        // is kept.
        if (history.size() > 1) {
            history.remove(history.size() - 1);
        }
        webView.goBack();
    }

    private void onBackAction() {
        // Page history is used first; the close logic runs only when the WebView cannot go back.
        if (webView.canGoBack()) {
            goBackInPage();
        } else {
            exitPage();
        }
    }

    @Override
    public void finish() {
        super.finish();
        playExitTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.log(tag + "requestCode: " + requestCode);
        try {
            if (requestCode == 1) {
                Uri result = null;
                // Request code 1 carries photo or gallery results. The multi-URI callback is
                // served by handleFileResult; the single-URI one gets the returned data or, with
                // no data, cameraUri.
                if (fileCallback != null || filesCallback != null) {
                    if (intent != null && resultCode == RESULT_OK) result = intent.getData();
                    if (filesCallback != null) {
                        handleFileResult(requestCode, resultCode, intent);
                    } else if (fileCallback != null) {
                        if (result == null) {
                            fileCallback.onReceiveValue(cameraUri);
                            fileCallback = null;
                        } else {
                            fileCallback.onReceiveValue(result);
                            fileCallback = null;
                        }
                    }
                }
            } else {
                // Request code 120 is video capture. Success sends the returned URI; failure sends
                // an empty array or Uri.EMPTY, so the page is still answered.
                if (requestCode == 120) {
                    if (fileCallback == null && filesCallback == null) return;
                    Uri result = null;
                    if (intent != null && resultCode == Activity.RESULT_OK) result = intent.getData();
                    if (filesCallback != null) {
                        if (resultCode == Activity.RESULT_OK) {
                            filesCallback.onReceiveValue(new Uri[] {result});
                            filesCallback = null;
                        } else {
                            filesCallback.onReceiveValue(new Uri[0]);
                            filesCallback = null;
                        }
                    } else if (fileCallback != null) {
                        if (resultCode == Activity.RESULT_OK) {
                            fileCallback.onReceiveValue(result);
                            fileCallback = null;
                        } else {
                            fileCallback.onReceiveValue(Uri.EMPTY);
                            fileCallback = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors while delivering results are logged and swallowed, so the activity keeps
            // running.
            LogUtil.log(tag + "Exception:" + e.toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // WebView.destroy expects the view to be out of the view system, so it is detached
            // from its parent first; the field is then cleared so nothing touches the destroyed
            // view.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only downloads whose URL contains .apk are handled; all other downloads are ignored.
        if (url.contains(".apk")) {
            apkUrl = url;
            requestStoragePermission();
        }
    }

    // The back key navigates inside the page history before leaving
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back presses go to onBackAction, which walks the page history or runs the close logic;
        // other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAction();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result, for CAMERA, decides; a denial shows a toast and answers the
        // page with no file.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCameraOrGallery();
        } else {
            ToastUtils.show(this, R.string.main_per_camera, true);
            handleFileResult(1, RESULT_CANCELED, null);
        }
    }

    private void requestStoragePermission() {
        // Runtime checks apply above Lollipop, and older versions download directly. Granted
        // storage downloads the APK in the app; a denial, with or without a rationale, hands the
        // link to the browser.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new RxPermissions(this).requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    storagePermitted = true;
                                    downloadApk();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    openApkInBrowser();
                                } else {
                                    openApkInBrowser();
                                }
                            }
                        });
            } else {
                storagePermitted = true;
                downloadApk();
            }
        } else {
            storagePermitted = true;
            downloadApk();
        }
    }

    private static boolean isHostOf(String url, String domain) {
        // Matches the host exactly or as a subdomain, ignoring case: for domain d, hosts d and m.d
        // match but xd does not. A URL without a host returns false.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private void openApkInBrowser() {
        // Used when storage is denied: the APK link is opened by whichever app handles
        // ACTION_VIEW.
        ToastUtils.show(this, R.string.main_per_storage, true);
        Uri uri = Uri.parse(apkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public boolean checkStoragePermission() {
        // Callback from ApkDownloader: without storage permission the link is sent to the browser,
        // and the current flag is returned to the downloader.
        if (!storagePermitted) {
            Uri uri = Uri.parse(apkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        return storagePermitted;
    }

    /**
     * Every navigation is intercepted and the method always returns true, so the WebView never
     * loads a link by itself. APK links start the download flow, non-web schemes go to external
     * apps, detail links open ProductDetailAct, and other web links load here with a Referer
     * header.
     */
    WebViewClient webViewClient= new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.log("shouldOverrideUrlLoading  url----->"+url);

            if (url.contains(".apk")) {
                apkUrl = url;
                requestStoragePermission();
            } else {
                if (!TextUtils.isEmpty(url)) {
                    isVideo = url.contains("vedio");
                }
                if (!url.toLowerCase().startsWith("http")) {
                    // 处理非网络跳转
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.log("WebViewAct shouldOverrideUrlLoading  Exception : " + e.toString());
                        }
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Other non-web schemes open in a new task; any failure to start one
                            // is logged and the link is dropped.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            LogUtil.log("WebViewAct shouldOverrideUrlLoading  Exception : " + e.toString());
                        }
                    }
                } else {
                    // 处理http和https开头的url
                    try {
                        // The product id is the text after the detail prefix, up to "/1" if
                        // present: both prefix + "123/1" and prefix + "123" give 123.
                        if (url.contains("https://m.mainsite.example/#/detail/")) {
                            String str = url.substring("https://m.mainsite.example/#/detail/".length());
                            int end = str.indexOf("/1");
                            String id = end < 0 ? str : str.substring(0, end);
                            Bundle args = new Bundle();
                            args.putString("pid", id);
                            openActivity(ProductDetailAct.class, args);
                            return true;
                        }
                    } catch (Exception e) {
                        LogUtil.log("WebViewAct shouldOverrideUrlLoading  Exception : " + e.toString());
                        return true;
                    }
                    // Remaining web links load in this same WebView with a fixed Referer header.
                    HashMap extraHeaders = new HashMap();
                    extraHeaders.put("Referer", "https://personal.mainsite.example");
                    webView.loadUrl(url, extraHeaders);
                    return true;
                }
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page is not shown.
            handler.cancel();
        }

    };
}
