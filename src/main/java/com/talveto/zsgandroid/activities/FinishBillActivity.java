/*
 * Hosts a web checkout page and connects it to the Ping++ payment SDK. The page calls methods on a
 * JsInteration object, registered as android_control, to start an order payment or a recharge,
 * close the window, or share a group-buy link. The payment methods store the order details and
 * which flow started the payment in fields, then pass the charge to Pingpp.createPayment. When the
 * payment activity returns, onActivityResult reads those fields to decide which screen comes next.
 */
package com.talveto.zsgandroid.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;
import com.talveto.androidlib.activities.WebviewActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.ImageUtils;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;

public class FinishBillActivity extends WebviewActivity {
    /**
     * These are the values for type. type records which bridge method started the current payment
     * so that onActivityResult can route the result.
     */
    public static int TYPE_BUY = 0;
    public static int TYPE_CHARGE = 1;

    private String orderNo = "";
    /**
     * Set from order_type by startOrderPay. After a successful purchase, 2 opens the group-buy
     * detail, 1 opens the orders tab, and any other value only closes the page.
     */
    private int orderType = 0;

    private int type = TYPE_BUY;


    /**
     * Recharge routing data read by startRechargePay. Each field is overwritten only when its key
     * is present, so a key missing from a later call leaves the earlier value in place.
     */
    private String srcPage = "";
    private String pinOrderNo = "";
    private String shopGuid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JavaScript on the page reaches the bridge methods below through the global name
        // android_control.
        mWebView.addJavascriptInterface(new JsInteration(), "android_control");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // A "success" result is routed by type; any other result only shows the SDK's
                // error message as a toast.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                ComFuncs.myLog("pingxx pay result " + result + "," + errorMsg + "," + extraMsg);
                //该笔订单已经支付完成
                if (result.equals("success")) {
                    ComFuncs.myToast(mContext, R.string.pay_success);
                    if (type == TYPE_BUY) {
                        if (orderType == 2) {
                            AppFuncs.goToPinGroupDetail(mContext, orderNo);
                        } else if (orderType == 1) {
                            AppFuncs.goToMain(this, MainActivity.TAB_ORDERS);
                        }
                        finish();
                    } else if (type == TYPE_CHARGE) {
                        // A successful recharge is routed in order of priority. A group-buy order
                        // number wins over a shop guid. Only when both are empty and srcPage is
                        // also empty does the page report success to its caller and close. If
                        // srcPage is set and the other two are empty, nothing happens.
                        if (!TextUtils.isEmpty(pinOrderNo)) {
                            AppFuncs.goToFinishBillPinActivity(mContext, pinOrderNo);
                        } else if (!TextUtils.isEmpty(shopGuid)) {
                            AppFuncs.goToFinishBillActivity(mContext, shopGuid);
                        } else if (TextUtils.isEmpty(srcPage)) {
                            Intent intent = new Intent();
                            intent.putExtra(AppConstants.KEY_INTENT_CHARGE_SUCCESS, true);
                            setResult(Activity.RESULT_OK, intent);
                            finishPage();
                        }
                    }
                } else {
                    ComFuncs.myToast(mContext, errorMsg);
                }
            }
        }
    }

    /**
     * The WebView calls these methods on its own bridge thread, not the UI thread. They write the
     * fields that onActivityResult reads later.
     */
    public class JsInteration {
        @JavascriptInterface
        public void startOrderPay(String json) {
            ComFuncs.myLog("received from js " + json);
            type = TYPE_BUY;
            JsonObject obj = new Gson().fromJson(json, JsonObject.class);
            // order_no and order_type are read without checking, so the JSON must contain both.
            orderNo = obj.get("order_no").getAsString();

            orderType = obj.get("order_type").getAsInt();

            // With a charge, the payment screen opens and its result comes back to
            // onActivityResult. Without one, a non-empty order number sends the user to the orders
            // tab and closes this page.
            if (obj.has("charge") && obj.get("charge") != null) {
                Pingpp.createPayment(FinishBillActivity.this, obj.get("charge").getAsString());
            } else if (!TextUtils.isEmpty(orderNo)) {
                AppFuncs.goToMain(FinishBillActivity.this, MainActivity.TAB_ORDERS);
                finish();
            }
        }

        @JavascriptInterface
        public void startRechargePay(String json) {
            ComFuncs.myLog("received from recharge js " + json);
            type = TYPE_CHARGE;
            JsonObject obj = new Gson().fromJson(json, JsonObject.class);
            if (obj.has("order_no")) {
                orderNo = obj.get("order_no").getAsString();
            }
            if (obj.has("charge") && obj.get("charge") != null) {
                Pingpp.createPayment(FinishBillActivity.this, obj.get("charge").getAsString());
            }
            if (obj.has("src_page")) {
                srcPage = obj.get("src_page").getAsString();
            }
            if (obj.has("pin_order_no")) {
                pinOrderNo = obj.get("pin_order_no").getAsString();
            }
            if (obj.has("shop_guid")) {
                shopGuid = obj.get("shop_guid").getAsString();
            }
        }

        @JavascriptInterface
        public void closeWindow() {
            FinishBillActivity.this.finish();
        }

        @JavascriptInterface
        public void sharePinGroup(String json) {
            LogUtils.d("web json:" + json);
            final JsonObject obj = new Gson().fromJson(json, JsonObject.class);
            // The index of the chosen option, which, is passed unchanged to shareToWechat as the
            // share target.
            ComFuncs.showSimpleItemArrDialog(FinishBillActivity.this, R.string.share, R.array.share_wechat_option, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int which) {
                    // share_url, title, content and image_url are read only when an option is
                    // chosen, and all four must be present.
                    final String url = obj.get("share_url").getAsString();
                    final String title = obj.get("title").getAsString();
                    final String desc = obj.get("content").getAsString();
                    final String imageUrl = obj.get("image_url").getAsString();

                    new AsyncTask<Void, Void, Void>() {
                        Bitmap pic;

                        @Override
                        protected Void doInBackground(Void... params) {
                            // pooled worker threads may already have a looper
                            if (Looper.myLooper() == null) {
                                Looper.prepare();
                            }
                            // The image is fetched and shrunk to 80 by 80 off the UI thread; if
                            // that gives null, the bundled share icon is used instead.
                            pic = ComFuncs.getBitmapFromUrl(mContext, imageUrl);
                            pic = ImageUtils.getSmallBitmap(pic, 80, 80);
                            if (pic == null) {
                                pic = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zsg_icon_share);
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            // Runs on the UI thread once doInBackground has set pic.
                            AppFuncs.shareToWechat(mContext, which, url, title, title, desc, pic);
                        }
                    }.execute();
                }
            });
        }
    }

}
