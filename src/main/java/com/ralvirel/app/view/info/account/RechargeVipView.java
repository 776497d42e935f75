/*
 * Callbacks for the VIP recharge screen: the payment result map and the end of each request.
 */
package com.ralvirel.app.view.info.account;

import java.util.Map;

public interface RechargeVipView {

    /**
     * The payment SDK's result map, read with PayResult.
     */
    void onPayResult(Map<String, String> result);

    void onLoadingChanged(boolean hasError);
}
