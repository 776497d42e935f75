package com.ralvirel.app.act.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.data.UserHolder;
import com.ralvirel.app.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.ralvirel.app.act.login.LoginActTest.click;
import static com.ralvirel.app.act.login.LoginActTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings: version, asset pages, feedback, logout after confirming, and "rate us". */
public class SettingActTest extends AppTestBase {

    @Test
    public void pagesAndLogoutAfterConfirming() throws Exception {
        signIn("13800000601");
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        assertEquals("v1.0", text(act, R.id.setting_version));
        // View ids are kept as strings so each row pairs an id with its asset name in one array.
        String[][] pages = {{"" + R.id.setting_about, "about.html"}, {"" + R.id.setting_agreement, "agreement.html"},
                {"" + R.id.setting_privacy, "privacy.html"}};
        for (String[] page : pages) {
            act.findViewById(Integer.parseInt(page[0])).performClick();
            Intent web = nextStarted();
            assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
            assertEquals("file:///android_asset/" + page[1], web.getStringExtra("url"));
            // Opening the asset throws if the file is absent from the APK's assets, so the URL
            // points at a real page.
            act.getAssets().open(page[1]).close();
        }
        act.findViewById(R.id.setting_go_feedback).performClick();
        assertEquals(FeedbackAct.class.getName(), nextStarted().getComponent().getClassName());

        act.findViewById(R.id.setting_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 否
        // Idling the looper runs any posted work from the dialog before the session is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserHolder.getInstance().isLoggedIn());
        assertFalse(act.isFinishing());
        // The throttle-aware helper is needed because logout was tapped a moment earlier.
        click(act, R.id.setting_logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout leaves the token as an empty string in "user_info" rather than removing the map.
        assertEquals("", PrefsUtil.getMap(act, "user_info").get("token"));
        assertFalse(UserHolder.getInstance().isLoggedIn());
        assertTrue(act.isFinishing());
    }

    @Test
    public void rateUsOpensAnInstalledStoreOrElseTheBrowser() throws Exception {
        // No sign-in is needed for this test.
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        act.findViewById(R.id.setting_go_comment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no store installed, confirming starts ACTION_VIEW on an http link.
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http://migmkt.qq.com/"));

        PackageInfo store = new PackageInfo();
        store.packageName = "com.tencent.android.qqdownloader";
        // Once the shadow package manager lists this package, the same tap targets it with a
        // market URL.
        shadowOf(act.getPackageManager()).installPackage(store);
        click(act, R.id.setting_go_comment);
        Intent market = nextStarted();
        assertEquals("com.tencent.android.qqdownloader", market.getPackage());
        assertEquals("market://details?id=com.ralvirel.app", market.getDataString());
    }
}
