/*
 * Stand-in for the Ping++ payment SDK's PaymentActivity (not served; billing is not rebuilt): it
 * takes no payment and finishes at once with RESULT_OK and the extras pay_result, error_msg and
 * extra_msg. The answer is the one Pingpp.createPayment put in; without one it is "cancel".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    static final String EXTRA_ANSWER = "com.pingplusplus.android.answer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payResult = getIntent().getStringExtra(EXTRA_ANSWER);
        if (payResult == null) {
            payResult = "cancel";
        }
        Intent result = new Intent();
        result.putExtra("pay_result", payResult);
        result.putExtra("error_msg", "success".equals(payResult) ? ""
                : "cancel".equals(payResult) ? "user_cancelled" : "payment_" + payResult);
        result.putExtra("extra_msg", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
