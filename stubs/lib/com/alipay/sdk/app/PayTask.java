// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK), written for this project: the payment
// service cannot be reached here, so every payment ends unpaid as if the user cancelled it
// (resultStatus "6001"). It never answers "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once, while the SDK's payV2 blocks while the user pays.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Payment service is a stand-in in this build; nothing was paid.");
        return result;
    }
}
