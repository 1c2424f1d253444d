// 替身（stand-in）：支付宝 SDK 的 PayTask（计费）。不发起任何支付，一律回答未支付（用户取消，resultStatus "6001"）；
// 只有测试自己调用 setPaidForTest(true) 后才回答支付成功（"9000"）。订单是否真的已付仍以服务器为准。
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sPaidForTest;

    /** 仅供测试调用 */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments and returns at once, whereas the real payV2 blocks through Alipay's
     * payment flow.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (sPaidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
