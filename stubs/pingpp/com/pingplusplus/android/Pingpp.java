/*
 * Stand-in for the Ping++ payment SDK's Pingpp (not served; a billing service, not rebuilt).
 * createPayment opens PaymentActivity, which pays nothing: it answers "cancel" unless a test's own
 * call to setTestAnswer chose another answer for the next payment.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Pingpp {

    public static int REQUEST_CODE_PAYMENT = 1010;

    private static String testAnswer;

    /**
     * For tests only: the pay_result ("success", "fail", "cancel", "invalid" or "unknown") that
     * the next payment answers; after it the answer is "cancel" again.
     */
    public static synchronized void setTestAnswer(String payResult) {
        testAnswer = payResult;
    }

    private static synchronized String takeAnswer() {
        String answer = testAnswer != null ? testAnswer : "cancel";
        testAnswer = null;
        return answer;
    }

    /**
     * May be called from any thread; the result reaches the activity's onActivityResult with
     * REQUEST_CODE_PAYMENT.
     */
    public static void createPayment(final Activity activity, String charge) {
        if (PingppLog.DEBUG) {
            Log.d("PING++", "createPayment " + charge);
        }
        // The charge is only logged here; the Ping++ SDK pays with it.
        final String answer = takeAnswer();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, PaymentActivity.class);
                intent.putExtra(PaymentActivity.EXTRA_ANSWER, answer);
                activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
            }
        });
    }
}
