/*
 * End-to-end tests of the cart, shown as a main tab and as its own activity, of the bill web
 * page's JavaScript interface and of the balance list, with every request going to the shop server
 * that AppTestRunner starts. Some tests use the seed customer, whose cart and balance are preset
 * at the server; the others register a new customer, so changes to their cart touch no other test.
 * Rows are reached through row(), which scrolls and runs the looper so the view holder exists;
 * page calls run on a thread of their own; and Ping++ results are handed back with pay(). In these
 * tests a payment made before Pingpp.setTestAnswer comes back as user_cancelled.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.talveto.androidlib.activities.WebviewActivity;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.BalanceActivity;
import com.talveto.zsgandroid.activities.CartActivity;
import com.talveto.zsgandroid.activities.FinishBillActivity;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.activities.ShopInfo2Activity;
import com.talveto.zsgandroid.fragments.CartFragment;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.CartItemLocal;
import com.talveto.zsgandroid.network.BaseApi;
import com.talveto.zsgandroid.network.BizApi;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import shopserver.ShopServer;


import static android.os.Looper.getMainLooper;
import static com.talveto.zsgandroid.TestScreens.mainTab;
import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.nextIntent;
import static com.talveto.zsgandroid.TestScreens.orders;
import static com.talveto.zsgandroid.TestScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart, the bill page and its payments through the Ping++ stand-in, and the
 * balance with its recharge and withdraw, against the shop server replacement.
 */
@RunWith(AppTestRunner.class)
public class CartBillBalanceTest {
    /** The seed customer 13800138000: two shops in the cart, a balance with a refund to withdraw. */
    private static final String SEED_CUSTOMER = "{\"uuid\":\"a3f1c9e27b5d4088\",\"username\":\"小明\"}";
    /**
     * Expected URLs are built from BaseApi's own base address, so they follow whatever server it
     * points at.
     */
    private static final String WEB = BaseApi.WEB_BASE_IP;
    /**
     * The page the cart's bill button opens for shop S1002; a recharge that names shop_guid S1002
     * leads back to it too.
     */
    private static final String BILL_S1002 = WEB + "/web/bill/?from=zsgandroid&shop_guid=S1002";

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Counts every adapter item, headers and footers included. Worked example: the seed cart has 6
     * rows, a header, one product line and a footer for each of its two shops.
     */
    private static int count(RecyclerView rows) {
        return rows.getAdapter().getItemCount();
    }

    /** The rows of the balance list, without its load-more footer. */
    private static int traceRows(RecyclerView rows) {
        // Counts data rows only, so the load-more footer does not turn a page of 10 into 11.
        return ((UltimateViewAdapter) rows.getAdapter()).getAdapterItemCount();
    }

    /** The row at the position, scrolled to and laid out, the main looper run for 100 ms (TestScreens.row only idles it). */
    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled first and the looper is run to lay it out.
        rows.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rows, int position, int id) {
        return TestScreens.text(row(rows, position), id);
    }

    /** A tap on the row's view, with no wait for the main looper. */
    private static void tap(RecyclerView rows, int position, int id) {
        // The looper is not run, so the assertions that follow a tap see only what the click did
        // at once, such as a toast or the loading dialog.
        row(rows, position).findViewById(id).performClick();
    }

    /** The bill page and the interface its page calls, android_control. */
    private FinishBillActivity.JsInteration page(FinishBillActivity bill, String url) {
        // The URL check makes sure the page was loaded with the intended address before its
        // interface is used.
        WebView web = (WebView) ((ViewGroup) bill.findViewById(R.id.base_container)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return (FinishBillActivity.JsInteration) shadowOf(web).getJavascriptInterface("android_control");
    }

    /** A call of the page, made on a thread of its own as the JavaBridge makes it. */
    private static void onPage(Runnable call) throws InterruptedException {
        // join() waits until the call has finished on its own thread; idle() then runs whatever it
        // posted to the main looper.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        shadowOf(getMainLooper()).idle();
    }

    /** Ping++'s screen, started for result, answers; its result goes back to the page, as the host delivers it. */
    private static void pay(Activity bill) {
        // The start is also taken off the plain started-activity queue, so the next
        // getNextStartedActivity in the test sees the screen opened after payment.
        ShadowActivity.IntentForResult started = shadowOf(bill).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, started.requestCode);
        shadowOf(bill).getNextStartedActivity();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        shadowOf(bill).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /**
     * The seed customer's cart holds two shops: S1001 in rows 0 to 2 and S1002 in rows 3 to 5.
     */
    @Test
    public void theCartTabShowsTheCartByShopAndChecksOutOnlyFromTheStartShippingPrice() throws Exception {
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, SEED_CUSTOMER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        tabs.getTabAt(MainActivity.TAB_CART).select();
        CartFragment cart = (CartFragment) mainTab(main, MainActivity.TAB_CART);
        RecyclerView rows = rows(cart.getView());
        AppTestRunner.idleUntil(() -> count(rows) == 6 && "鲜果时光".equals(text(rows, 0, R.id.cart_shop_header_title_tv)));
        assertEquals("烟台红富士苹果 约500g", text(rows, 1, R.id.cart_product_title_tv));
        assertEquals("2", text(rows, 1, R.id.cart_product_num_tv));
        // Worked example: 2 apples at 9.9 cost 19.8, which is 0.20 short of S1001's start price of
        // 20, so the note shows how much is missing; S1002's 15.9 reaches its price, so its
        // shipping area is hidden.
        assertEquals("19.8", text(rows, 2, R.id.cart_shop_footer_money));
        assertEquals("配送费￥5.0，还差￥0.20起送", text(rows, 2, R.id.cart_shop_shipping_note_tv));
        assertEquals("15.9", text(rows, 5, R.id.cart_shop_footer_money));
        assertEquals(View.GONE, row(rows, 5).findViewById(R.id.cart_shop_shipping_area).getVisibility());

        // Clears earlier starts, so the null check after the first tap sees only what that tap
        // started.
        shadowOf(app).clearNextStartedActivities();
        // Below the start price the bill button only shows a toast and opens nothing.
        tap(rows, 2, R.id.cart_shop_footer_bill_btn);
        assertEquals("您的所购商品不到起送价格,无法结算", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(rows, 5, R.id.cart_shop_footer_bill_btn);
        assertEquals(BILL_S1002, shadowOf(app).getNextStartedActivity().getStringExtra(WebviewActivity.KEY_INTENT_URL));
        // Tapping the shop header opens that shop's page with the shop passed as JSON.
        tap(rows, 0, R.id.cart_shop_header_title_tv);
        Intent shop = nextIntent(ShopInfo2Activity.class);
        assertEquals("S1001", new Gson().fromJson(shop.getStringExtra(AppConstants.KEY_INTENT_SHOP_INFO), Shop.class).getGuid());

        // a product page counted a third apple into the cached cart: the tab shows it when it is shown again
        CartItemLocal apples = (CartItemLocal) cart.getPresenter().getDataList().get(1);
        AppFuncs.updateCartProductNum(app, apples.getProduct().getShop(), apples.getProduct(), "101", 3);
        // Switching to another tab and back makes the cart tab read the cache again; 3 × 9.9 =
        // 29.7 now reaches 20, so the shipping note goes.
        tabs.getTabAt(MainActivity.TAB_HOME).select();
        tabs.getTabAt(MainActivity.TAB_CART).select();
        assertEquals("3", text(rows, 1, R.id.cart_product_num_tv));
        assertEquals("29.7", text(rows, 2, R.id.cart_shop_footer_money));
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.cart_shop_shipping_area).getVisibility());
    }

    /**
     * A new customer's cart holds one shop: a header, two lines and a footer, 4 rows in all.
     */
    @Test
    public void plusMinusAndDeleteChangeTheLinesAndTheSumUntilTheCartIsEmpty() throws Exception {
        AppTestRunner.logInNewCustomer(caller);
        AppTestRunner.call(caller, cb -> new BizApi(caller).addToCart("P1007", "3", null, cb));  // 4.5 each
        AppTestRunner.call(caller, cb -> new BizApi(caller).addToCart("P1001", "1", "102", cb));  // the variant's 18.8, not the product's 9.9
        AppFuncs.goToCartActivity(caller);
        CartActivity cart = nextActivity(CartActivity.class);
        RecyclerView rows = rows(cart);
        AppTestRunner.idleUntil(() -> count(rows) == 4);
        assertEquals("(1kg)", text(rows, 2, R.id.cart_product_specification_tv));
        // Worked example: 3 × 4.5 = 13.5 plus the variant's 18.8 gives 32.3; one more gives 4 ×
        // 4.5 = 18.0, and 18.0 + 18.8 = 36.8.
        assertEquals("32.3", text(rows, 3, R.id.cart_shop_footer_money));

        tap(rows, 1, R.id.cart_product_add_img);
        AppTestRunner.idleUntil(() -> "4".equals(text(rows, 1, R.id.cart_product_num_tv)));
        assertEquals("36.8", text(rows, 3, R.id.cart_shop_footer_money));
        // the server's cart comes back after "−"
        tap(rows, 1, R.id.cart_product_remove_img);
        AppTestRunner.idleUntil(() -> "3".equals(text(rows, 1, R.id.cart_product_num_tv)));
        assertEquals("32.3", text(rows, 3, R.id.cart_shop_footer_money));
        // a "−" whose network fails: the loading goes, the line stays
        Callable<Void> noNetwork = AppTestRunner.hold("/product/cart/remove/", "", true);
        tap(rows, 1, R.id.cart_product_remove_img);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        noNetwork.call();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3", text(rows, 1, R.id.cart_product_num_tv));

        // Edit mode shows each line's delete button.
        tap(rows, 0, R.id.cart_shop_header_edit_tv);
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.cart_product_delete_btn).getVisibility());
        tap(rows, 2, R.id.cart_product_delete_btn);
        AppTestRunner.idleUntil(() -> count(rows) == 3);
        // Worked example: with the variant line gone, 13.5 is left, and 20 − 13.5 = 6.50 short of
        // the start price.
        assertEquals("13.5", text(rows, 2, R.id.cart_shop_footer_money));
        assertEquals("配送费￥5.0，还差￥6.50起送", text(rows, 2, R.id.cart_shop_shipping_note_tv));
        tap(rows, 0, R.id.cart_shop_header_edit_tv);
        tap(rows, 1, R.id.cart_product_delete_btn);
        // Once the last line is deleted, the list is empty and the empty view with its message
        // shows instead.
        AppTestRunner.idleUntil(() -> count(rows) == 0);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.view_empty_area).getVisibility());
        assertEquals("购物车还是空的", TestScreens.text(cart, R.id.empty_tv));
    }

    @Test
    public void aLoggedOutCustomerSeesNoCartAndTheStartShippingPriceItselfIsEnough() throws Exception {
        // Logged out, the cart stays empty; the 300 ms real sleep gives an answer time to arrive
        // before the looper is run.
        AppFuncs.goToCartActivity(caller);
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView rows = rows(cart.get());
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, count(rows));

        AppTestRunner.logInNewCustomer(caller);
        AppTestRunner.call(caller, cb -> new BizApi(caller).addToCart("P2001", "2", "201", cb));  // 7.5 each, the shop's start price is 15
        // Pausing and resuming makes the cart load again, now for the customer just logged in.
        cart.pause().resume();
        AppTestRunner.idleUntil(() -> count(rows) == 3);
        // Worked example: 2 × 7.5 = 15.0 equals S1002's start price of 15, which is already
        // enough, so the note is hidden and the bill opens.
        assertEquals("15.0", text(rows, 2, R.id.cart_shop_footer_money));
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.cart_shop_shipping_area).getVisibility());
        tap(rows, 2, R.id.cart_shop_footer_bill_btn);
        assertEquals(BILL_S1002, shadowOf(app).getNextStartedActivity().getStringExtra(WebviewActivity.KEY_INTENT_URL));
    }

    @Test
    public void aBillAnsweredUnpaidShowsTheFailureAndPaidGoesToTheOrdersTab() throws Exception {
        // the bill pages make the orders, as the site would: S1001's paid from the balance, S1002's to be paid online
        String telephone = AppTestRunner.logInNewCustomer(caller).get("telephone").getAsString();
        // 100 is put on the balance, enough for S1001's 5 × 4.5 = 22.5 to be paid from it.
        ShopServer.recharge(telephone, 100);
        AppTestRunner.call(caller, cb -> new BizApi(caller).addToCart("P1007", "5", null, cb));
        AppTestRunner.call(caller, cb -> new BizApi(caller).addToCart("P2001", "2", "201", cb));
        String online = AppTestRunner.call(caller, cb -> new BizApi(caller).createNewOrder("S1002", 3, 0, 0, cb))
                .getAsJsonObject("order").get("orderNo").getAsString();
        AppTestRunner.call(caller, cb -> new BizApi(caller).createNewOrder("S1001", 1, 0, 0, cb));

        AppFuncs.goToBill(caller, new Gson().fromJson("{\"guid\":\"S1002\"}", Shop.class));
        FinishBillActivity bill = nextActivity(FinishBillActivity.class);
        FinishBillActivity.JsInteration page = page(bill, BILL_S1002);
        // charge is a JSON object written as a string inside the order JSON, hence the escaped
        // quotes.
        String order = "{\"order_no\":\"" + online + "\",\"order_type\":1,\"charge\":\"{\\\"id\\\":\\\"ch_31\\\"}\"}";
        onPage(() -> page.startOrderPay(order));
        pay(bill);
        // The cancelled payment shows its result as a toast and leaves the bill page open.
        assertEquals("user_cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(bill.isFinishing());

        Pingpp.setTestAnswer("success");
        onPage(() -> page.startOrderPay(order));
        pay(bill);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent orders = nextIntent(MainActivity.class);
        assertEquals(MainActivity.TAB_ORDERS, orders.getIntExtra(AppConstants.KEY_INTENT_MAIN_POSITION, -1));
        assertTrue(bill.isFinishing());

        // only the payment service, not rebuilt, would tell the server of the online payment
        app.isAdShown = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, orders).setup().get();
        // Row 0 holds S1001's order, made after the online one, which is in row 1.
        RecyclerView rows = rows(orders(main, 0).getView());
        AppTestRunner.idleUntil(() -> count(rows) == 2);
        assertTrue(text(rows, 1, R.id.myorder_orderno_tv).contains(online));
        assertEquals("待付款", text(rows, 1, R.id.myorder_header_paymethod_tv));
        assertEquals("已支付", text(rows, 0, R.id.myorder_header_paymethod_tv));
    }

    @Test
    public void eachPaymentGoesOnWhereThePageSaysOnceItIsPaid() throws Exception {
        String main = "main";
        // the page's call, its JSON, the page that opens next (none: null), whether the bill page closes
        Object[][] cases = {
                {true, "{\"order_no\":\"PT20240701120000\",\"order_type\":2,\"charge\":\"{}\"}", WEB + "/web/pin/group/?from=zsgandroid&order_no=PT20240701120000", true},
                // without a charge the order was paid from the balance
                {true, "{\"order_no\":\"20240701120000032\",\"order_type\":1}", main, true},
                {false, "{\"order_no\":\"R1\",\"charge\":\"{}\",\"pin_order_no\":\"PT20240611090002\"}", WEB + "/web/pin/bill/?from=zsgandroid&pin_order_no=PT20240611090002", false},
                {false, "{\"order_no\":\"R2\",\"charge\":\"{}\",\"shop_guid\":\"S1002\"}", BILL_S1002, false},
                {false, "{\"order_no\":\"R3\",\"charge\":\"{}\",\"src_page\":\"bill\"}", null, false},
        };
        for (Object[] c : cases) {
            AppFuncs.goToFinishBillActivity(caller, "S1002");
            FinishBillActivity bill = nextActivity(FinishBillActivity.class);
            FinishBillActivity.JsInteration page = page(bill, BILL_S1002);
            String json = (String) c[1];
            if (json.contains("charge")) {
                Pingpp.setTestAnswer("success");
            }
            onPage(() -> {
                if ((Boolean) c[0]) {
                    page.startOrderPay(json);
                } else {
                    page.startRechargePay(json);
                }
            });
            // Cases without a charge never start Ping++'s screen, so pay() is skipped for them.
            if (json.contains("charge")) {
                pay(bill);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (c[2] == null) {
                assertNull(json, next);
            } else if (c[2] == main) {
                assertEquals(MainActivity.TAB_ORDERS, next.getIntExtra(AppConstants.KEY_INTENT_MAIN_POSITION, -1));
            } else {
                assertEquals(json, c[2], next.getStringExtra(WebviewActivity.KEY_INTENT_URL));
            }
            assertEquals(json, c[3], bill.isFinishing());
            // None of these cases puts KEY_INTENT_CHARGE_SUCCESS in the bill page's result.
            assertFalse(shadowOf(bill).getResultIntent().hasExtra(AppConstants.KEY_INTENT_CHARGE_SUCCESS));
        }

        // the page shares its group to WeChat, and closes
        AppFuncs.goToPinGroupDetail(caller, "PT20240611090002");
        FinishBillActivity group = nextActivity(FinishBillActivity.class);
        FinishBillActivity.JsInteration page = page(group, WEB + "/web/pin/group/?from=zsgandroid&order_no=PT20240611090002");
        onPage(() -> page.sharePinGroup("{\"share_url\":\"" + WEB + "/web/pin/group/?order_no=PT20240611090002\",\"title\":\"一起拼蒙牛纯牛奶\","
                + "\"content\":\"还差1人\",\"image_url\":\"\"}"));
        // The item at index 1 of the share dialog sends to the WeChat timeline, as the scene check
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The WX API object the app holds records the requests sent through it, so the share can
        // be checked without WeChat.
        StandInWXAPI wechat = (StandInWXAPI) app.getApi();
        AppTestRunner.idleUntil(() -> wechat.getSentRequests().size() == 1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) wechat.getSentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("一起拼蒙牛纯牛奶", req.message.title);
        onPage(page::closeWindow);
        assertTrue(group.isFinishing());
    }

    /** The first page of ten, then the rest when the list is scrolled to its end. */
    private static void pageThrough(RecyclerView rows) throws Exception {
        AppTestRunner.idleUntil(() -> traceRows(rows) == 10);
        row(rows, 0);
        rows.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> traceRows(rows) > 10);
    }

    @Test
    public void theBalanceFromTheMyTabListsItsTracePagedWithTheTotalAndAWithdrawIsReflected() throws Exception {
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, SEED_CUSTOMER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MY).select();
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.my_item_balance).performClick();
        BalanceActivity balance = nextActivity(BalanceActivity.class);
        RecyclerView rows = rows(balance);
        TextView total = (TextView) balance.findViewById(R.id.balance_detail_total_tv);
        pageThrough(rows);
        // The total comes with the first page and is checked once the second page has loaded; a
        // further scroll only brings the "没有更多了" toast, and the list stays at 11 rows.
        assertEquals("￥ 184.5", total.getText().toString());
        rows.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, traceRows(rows));

        // the refund of order 20240605093020011 went to the balance; the one of 20240520161000003 was withdrawn
        assertEquals("退款至余额", text(rows, 2, R.id.balance_detail_tv));
        assertEquals("+119.0", text(rows, 2, R.id.balance_detail_money_tv));
        // The withdrawn refund's row offers no withdraw button.
        assertEquals(View.GONE, row(rows, 6).findViewById(R.id.balance_detail_withdraw).getVisibility());
        tap(rows, 2, R.id.balance_detail_withdraw);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要提现吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until a new dialog has replaced the confirmation, which tells the request's answer
        // has come.
        AppTestRunner.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals("提现申请已提交，¥119.00将在1-3个工作日内退回原支付账户", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Worked example: 184.5 − 119.0 = 65.5; the new withdraw row at the top moves the refund
        // from row 2 to row 3, where it loses its button.
        AppTestRunner.idleUntil(() -> "￥ 65.5".equals(total.getText().toString()) && "提现".equals(text(rows, 0, R.id.balance_detail_tv)));
        assertEquals("-119.0", text(rows, 0, R.id.balance_detail_money_tv));
        assertEquals(View.GONE, row(rows, 3).findViewById(R.id.balance_detail_withdraw).getVisibility());
    }

    @Test
    public void aPaidRechargeReloadsTheBalanceFromItsFirstPageAndAnUnpaidOneShowsTheFailure() throws Exception {
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, SEED_CUSTOMER);
        AppFuncs.goToBalance(caller);
        BalanceActivity balance = nextActivity(BalanceActivity.class);
        RecyclerView rows = rows(balance);
        pageThrough(rows);

        // header_right_text opens the recharge page for result under RC_RECHARGE_SUCCESS; the page
        // is built from that intent.
        balance.findViewById(R.id.header_right_text).performClick();
        ShadowActivity.IntentForResult recharge = shadowOf(balance).getNextStartedActivityForResult();
        assertEquals(AppConstants.RC_RECHARGE_SUCCESS, recharge.requestCode);
        FinishBillActivity bill = Robolectric.buildActivity(FinishBillActivity.class, recharge.intent).setup().get();
        FinishBillActivity.JsInteration page = page(bill, WEB + "/web/recharge/?from=zsgandroid");
        onPage(() -> page.startRechargePay("{\"order_no\":\"R4\",\"charge\":\"{}\"}"));
        pay(bill);
        assertEquals("user_cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(bill.isFinishing());

        Pingpp.setTestAnswer("success");
        onPage(() -> page.startRechargePay("{\"order_no\":\"R5\",\"charge\":\"{}\"}"));
        pay(bill);
        assertTrue(bill.isFinishing());
        // The paid recharge's result is handed back to the balance screen, which reloads from the
        // first page, so the list goes from 11 rows back to 10.
        shadowOf(balance).receiveResult(recharge.intent, shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
        AppTestRunner.idleUntil(() -> traceRows(rows) == 10);
    }
}
