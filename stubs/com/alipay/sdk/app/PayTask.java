// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing, so it answers unpaid; only a test may make it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String answerForTest;

    /**
     * The activity is ignored; the real PayTask uses it to open Alipay's payment page.
     */
    public PayTask(Activity activity) {
    }

    /** resultStatus "4000" (failed) for an empty order, else "6001" (cancelled: no Alipay here), unless a test set an answer. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = answerForTest;
        answerForTest = null;
        if (status == null) {
            status = orderInfo == null || orderInfo.isEmpty() ? "4000" : "6001";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "unpaid");
        return result;
    }

    /** Test only: the resultStatus the next payV2 answers (e.g. "9000"), once. */
    public static void setAnswerForTest(String status) {
        answerForTest = status;
    }
}
