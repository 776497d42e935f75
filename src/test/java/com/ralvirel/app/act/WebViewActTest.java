/*
 * Drives WebViewAct under Robolectric against the app's local server, acting through shadows in
 * place of a real page. Each test signs in, opens the activity with the extras ProductDetailAct
 * sends, and checks one path: the rewritten URL and toolbar title, the close dialog that offers
 * the next product, the JS bridge, how the WebViewClient routes links, and how the WebChromeClient
 * answers a file input. The helpers open and webView build the activity and reach its WebView.
 * AppTestBase provides server, signIn, post, await and nextStarted, and ConfigManager holds the
 * saved product list.
 */
package com.ralvirel.app.act;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.data.ConfigManager;
import com.ralvirel.app.model.ProductBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page: URL rewriting, title, the JS bridge, the next product on leaving, links, photo upload. */
public class WebViewActTest extends AppTestBase {

    /**
     * setup() runs create, start and resume, so the returned activity has already read its extras
     * and loaded its first URL. A null pid is stored as a null extra, which getStringExtra reads
     * back as null.
     */
    private static WebViewAct open(String url, String name, String pid) {
        // as ProductDetailAct sends it after an apply
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewAct.class)
                .putExtra("url", url).putExtra("name", name).putExtra("pid", pid);
        return Robolectric.buildActivity(WebViewAct.class, intent).setup().get();
    }

    /**
     * The WebView has no id of its own and is taken as child 0 of webview_container, so the cast
     * fails if the layout puts any other view first.
     */
    private static WebView webView(Activity act) {
        return (WebView) ((ViewGroup) act.findViewById(R.id.webview_container)).getChildAt(0);
    }

    @Test
    public void rewritesUrlThenOffersNextProductOnLeaving() throws Exception {
        JsonObject reg = signIn("13800000701");
        post("UsersInfo/postDetail", "token", reg.get("token").getAsString(), "name", "张三", "cardid", "110101199003074514");
        // The server's product list is saved into ConfigManager before the page opens, so the
        // close dialog has a list to offer a next product from.
        List<ProductBean> products = new Gson().fromJson(post("apploanall/index").getAsJsonObject("data")
                .get("productList"), new TypeToken<List<ProductBean>>() {}.getType());
        ConfigManager.getInstance().saveProducts(products);

        WebViewAct act = open("https://m.mainsite.example/loan", "手机贷", "3");
        ShadowWebView web = shadowOf(webView(act));
        assertEquals("手机贷", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://m.mainsite.example/loan?tokenuid=" + reg.get("uid").getAsString() + "&token="
                + reg.get("token").getAsString() + "&system=app", web.getLastLoadedUrl());

        act.findViewById(R.id.webview_close).performClick();
        // The dialog appears only after asynchronous work, so the test polls for it instead of
        // reading it at once.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新手宝", ((TextView) dialog.findViewById(R.id.webview_dialog_loan_name)).getText().toString());
        dialog.findViewById(R.id.webview_dialog_loan_btn).performClick();
        // A final copy lets the anonymous Callable read the shadow.
        final ShadowWebView w = web;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "https://partner4.example/apply".equals(w.getLastLoadedUrl());
            }
        });
        assertEquals("新手宝", ((TextView) act.findViewById(R.id.toolbar_title)).getText().toString());
        // Taking the offered product also leaves a record with the server: the newest apply record
        // now has id 4.
        assertEquals("4", post("my/getMyApplyRecord", "token", reg.get("token").getAsString())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());

        ((WebViewAct.JsBridge) web.getJavascriptInterface("hhqb")).close();
        assertTrue(act.isFinishing());

        // a page opened without its url closes at once
        Activity none = Robolectric.buildActivity(WebViewAct.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewAct.class).putExtra("name", "x")).setup().get();
        assertTrue(none.isFinishing());
    }

    @Test
    public void linksOpenApkDownloadAppsAndProductPages() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort(). The handler answers /app.apk with a four-byte body and a
        // matching length header.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/app.apk", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                ex.sendResponseHeaders(200, 4);
                ex.getResponseBody().write(new byte[]{'P', 'K', 3, 4});
                ex.close();
            }
        });
        files.start();
        try {
            WebViewAct act = open("https://partner3.example/apply", "手机贷", null);
            WebView view = webView(act);
            android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
            String apk = "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk";

            // storage refused: the browser gets the link
            client.shouldOverrideUrlLoading(view, apk);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.main_per_storage), ShadowToast.getTextOfLatestToast());
            Intent browser = nextStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(apk, browser.getDataString());

            // storage granted: downloaded, then the installer
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            client.shouldOverrideUrlLoading(view, apk);
            Intent install = nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());

            // A scheme other than http is passed to the system unchanged as a view intent.
            client.shouldOverrideUrlLoading(view, "alipays://platformapi/startApp?appId=1");
            assertEquals("alipays://platformapi/startApp?appId=1", nextStarted().getDataString());

            // A link of the form "#/detail/<pid>/..." opens ProductDetailAct with the pid taken
            // from the path, here 7.
            client.shouldOverrideUrlLoading(view, "https://m.mainsite.example/#/detail/7/1");
            Intent detail = nextStarted();
            assertEquals(ProductDetailAct.class.getName(), detail.getComponent().getClassName());
            assertEquals("7", detail.getStringExtra("pid"));

            // Any other http link loads in the same WebView, sent with a Referer header.
            client.shouldOverrideUrlLoading(view, "https://partner3.example/step2");
            assertEquals("https://partner3.example/step2", shadowOf(view).getLastLoadedUrl());
            assertEquals("https://personal.mainsite.example", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));

            // the payment app not installed: the page stays
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        } finally {
            // stop(0) stops at once. It sits in finally so the port is freed even when an
            // assertion fails.
            files.stop(0);
        }
    }

    @Test
    public void fileInputOffersCameraAndGalleryAndHandsThePictureToThePage() throws Exception {
        final WebViewAct act = open("https://partner3.example/apply", "手机贷", "3");
        WebView view = webView(act);
        final List<Uri> received = new ArrayList<>();
        // A null answer is stored as one null entry (new Uri[1]), so every round adds exactly one
        // element to received: rounds 1 to 4 fill indexes 0 to 3.
        ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] uris) { received.addAll(java.util.Arrays.asList(uris == null ? new Uri[1] : uris)); }
        };
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // In the sheet, child 0 is the title, child 1 the camera and child 2 the gallery. Round 3
        // taps the camera again, but the permission answer refuses it.
        for (int row = 1; row <= 3; row++) {       // camera, gallery, then camera refused
            assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, page, null));
            ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
            assertEquals("选择图片", ((TextView) rows.getChildAt(0)).getText().toString());
            rows.getChildAt(row == 2 ? 2 : 1).performClick();
            // Both permissions are requested for either choice, the gallery included.
            assertArrayEquals(both, shadowOf(act).getLastRequestedPermission().requestedPermissions);
            // the answer as the system's permission dialog delivers it
            shadowOf(act).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", both)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", row < 3 ? granted : new int[]{PackageManager.PERMISSION_DENIED, 0}));
            if (row == 3) {
                assertEquals("请在设置中开启相机权限", ShadowToast.getTextOfLatestToast());
                assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,       // the latest start: no camera
                        shadowOf(act).getNextStartedActivityForResult().intent.getAction());
                break;
            }
            Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
            assertEquals(row == 1 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, chooser.getAction());
            // The camera result carries no data, so its picture must be the URI the activity
            // created before launching. The gallery result carries picked in its data.
            shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, row == 1 ? null : new Intent().setData(picked));
        }
        // The camera picture is handed to the page as a content URI under the app's own provider
        // authority.
        assertEquals("content", received.get(0).getScheme());
        assertEquals("com.ralvirel.app.provider", received.get(0).getAuthority());
        assertEquals(picked, received.get(1));
        assertNull(received.get(2));                                  // refused: the page is answered with nothing
        // the sheet cancelled: answered with nothing too, so the page may ask again
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, page, null));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        // The null answer after the cancel is delivered only once the main looper runs its queued
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(received.get(3));
        assertEquals(4, received.size());
    }
}
