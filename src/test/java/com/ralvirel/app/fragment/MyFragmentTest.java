/*
 * Opens MainAct's "my" tab by clicking main_self and checks it signed out and signed in. Signed
 * out, the header asks for a sign-in, the account entry leads to LoginAct and the calculator entry
 * opens a web page. Signed in, the test waits for the balance, then drives two WeChat prompt
 * dialogs through Robolectric's package manager, toast and clipboard shadows. Each prompt copies
 * an id: with WeChat absent a toast appears, and with WeChat registered its launcher activity is
 * started. It ends by logging out in SettingAct and resuming MainAct to see the header and balance
 * reset.
 */
package com.ralvirel.app.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ralvirel.app.AppTestBase;
import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.MainActTest;
import com.ralvirel.app.act.WebViewAct;
import com.ralvirel.app.act.info.account.MyAccountAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.act.setting.SettingAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab of MainAct: headers, sign-in gated entries, web pages, WeChat prompts, the loan banner. */
public class MyFragmentTest extends AppTestBase {

    /**
     * Clicks the tab button, then idles so the fragment switch has run before any views are read.
     */
    static MainAct openMyTab() {
        MainAct act = MainActTest.start();
        act.findViewById(R.id.main_self).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    static String text(MainAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutHeaderAndGatedEntriesGoToLoginWhileWebPagesOpen() throws Exception {
        MainAct act = openMyTab();
        assertEquals("亲,请先登录哦", text(act, R.id.my_login));
        // The account entry is gated by sign-in, while the calculator entry below opens either
        // way.
        act.findViewById(R.id.my_account).performClick();
        assertEquals(LoginAct.class.getName(), nextStarted().getComponent().getClassName());
        act.findViewById(R.id.my_go_jsq).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://personal.loanapp.example/#/loanCalculator", web.getStringExtra("url"));
        assertEquals("贷款计算器", web.getStringExtra("name"));
    }

    @Test
    public void signedInHeaderBalanceWeChatPromptsAndLoanBanner() throws Exception {
        signIn("13800000051");
        ActivityController<MainAct> main = MainActTest.launch();
        final MainAct act = main.get();
        act.findViewById(R.id.main_self).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The balance arrives asynchronously, shown with two decimals and the yuan sign.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "500.00元".equals(text(act, R.id.my_balance_tv));
            }
        });
        // The phone is masked: the first three and last four digits are kept, and the middle four
        // become asterisks.
        assertEquals("欢迎您,138****0051", text(act, R.id.my_login));
        act.findViewById(R.id.my_account).performClick();
        assertEquals(MyAccountAct.class.getName(), nextStarted().getComponent().getClassName());

        // WeChat missing: the id is copied and a toast says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        act.findViewById(R.id.my_go_weixi).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // With no WeChat, the dialog's go button copies the id and shows the toast.
        prompt.findViewById(R.id.wei_xi_go).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公众号", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // WeChat installed: it is launched by its intent
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registers WeChat's launcher activity with an ACTION_MAIN and CATEGORY_LAUNCHER filter,
        // so the package manager resolves a launch intent for the package.
        shadowOf(act.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(act.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        // Clears the earlier toast, so the null check below shows that the second prompt raised
        // none.
        ShadowToast.reset();
        act.findViewById(R.id.my_go_swhz).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.business_go).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(weChat, nextStarted().getComponent());
        // Each prompt copies its own id, and the clipboard now holds the second one.
        assertEquals("example_wechat_id", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // the loan banner applies for the first product kept: this user must give a real name first
        act.findViewById(R.id.my_loan_ad_img).performClick();
        // Waits until the latest dialog has the user_info_dialog_name field, which is the name
        // prompt.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.user_info_dialog_name) != null;
            }
        });

        // logging out in settings and coming back clears the balance with the header
        main.pause();
        // SettingAct is built on its own while MainAct stays paused.
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming MainAct refreshes the tab, and the header and the empty balance are read right
        // after, without a wait.
        main.resume();
        assertEquals("亲,请先登录哦", text(act, R.id.my_login));
        assertEquals("", text(act, R.id.my_balance_tv));
    }
}
