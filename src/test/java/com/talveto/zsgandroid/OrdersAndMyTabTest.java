/*
 * Tests the orders tab's two lists, the group-buy page, the My tab and WeChat sharing under
 * Robolectric. The customer is logged in by storing its JSON in prefs or through
 * AppTestRunner.logInNewCustomer. openTab builds MainActivity on a tab with the ad flag already
 * set, so no AdActivity start sits ahead of the starts under test. data reads a list fragment's
 * live rows, next checks the next started activity and its web URL, and request runs a BizApi call
 * and waits for its answer. Rows and buttons are then clicked, and the recorded intents, dialogs,
 * toasts and WeChat requests are checked.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.activities.GalleryActivity;
import com.talveto.androidlib.activities.WebviewActivity;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.BalanceActivity;
import com.talveto.zsgandroid.activities.FinishBillActivity;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.activities.MessageListActivity;
import com.talveto.zsgandroid.activities.PageNativeActivity;
import com.talveto.zsgandroid.activities.SelectAdressActivity;
import com.talveto.zsgandroid.activities.SettingActivity;
import com.talveto.zsgandroid.fragments.BaseLocalCacheFragment;
import com.talveto.zsgandroid.fragments.PageNativeFragment;
import com.talveto.zsgandroid.models.OrderInfo;
import com.talveto.zsgandroid.models.PinOrderInfo;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.PageCellLocal;
import com.talveto.zsgandroid.network.BaseApi;
import com.talveto.zsgandroid.network.BizApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.presenters.BasePresenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.cells.PinOrderCell;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import shopserver.ShopServer;

import static com.talveto.zsgandroid.TestScreens.click;
import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.nextIntent;
import static com.talveto.zsgandroid.TestScreens.orders;
import static com.talveto.zsgandroid.TestScreens.row;
import static com.talveto.zsgandroid.TestScreens.rows;
import static com.talveto.zsgandroid.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders tab (my orders, my pin orders), group buy, the My tab and sharing to WeChat,
 * as a logged-in customer against the shop server replacement.
 */
@RunWith(AppTestRunner.class)
public class OrdersAndMyTabTest {
    /**
     * The customer JSON written to prefs to log in as the customer whose orders and pin orders the
     * server already holds.
     */
    private static final String SEED_CUSTOMER = "{\"uuid\":\"a3f1c9e27b5d4088\",\"username\":\"小明\"}";
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * A started plain activity, used as the context for navigation calls and for the BizApi
     * requests.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /** The main screen at a tab, the area's ad already shown this start. */
    private ActivityController<MainActivity> openTab(int tab) {
        // With the flag set, MainActivity starts no ad, so the first recorded start is the one the
        // test clicks for.
        app.isAdShown = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.main_tabs)).getTabAt(tab).select();
        return controller;
    }

    private static List<ILocalModel> data(BaseLocalCacheFragment list) {
        // The type argument fixes the presenter's type for getDataList; the list is the
        // presenter's own, so callers can poll it while it loads.
        return list.<BasePresenter>getPresenter().getDataList();
    }

    /** The activity the app started next, and the web page it shows, if it is one. */
    private static Intent next(Class<? extends Activity> type, String page) {
        Intent intent = nextIntent(type);
        // A null page is for native screens; otherwise the URL must equal the web base plus page
        // exactly.
        if (page != null) {
            assertEquals(BaseApi.WEB_BASE_IP + page, intent.getStringExtra(WebviewActivity.KEY_INTENT_URL));
        }
        return intent;
    }

    private void assertDialsTheServicePhone(View row) throws Exception {
        // The button dials the phone number AppFuncs holds, which comes from the server, so the
        // click waits until it is loaded.
        AppTestRunner.idleUntil(() -> AppFuncs.getServicePhone(app) != null);
        click(row, R.id.myorder_call_service_btn);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6688", dial.getDataString());
    }

    /** A request of the app's own, as its presenters make it; the server's data. */
    private JsonObject request(Consumer<DataObjectCallback> request) throws Exception {
        // A one-element array, because the callback can only write to an effectively final local.
        JsonObject[] answer = new JsonObject[1];
        request.accept(new DataObjectCallback(caller) {
            @Override
            public void onResponse(JsonObject response) {
                // msg is the callback's own field, used here as the assertion's message.
                assertNotNull(msg, response);
                answer[0] = response;
            }
        });
        // The answer arrives through the main looper, which idleUntil runs until the callback has
        // stored it.
        AppTestRunner.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void myOrdersArePagedAndARowOpensItsPagesGalleryAndTheServicePhone() throws Exception {
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, SEED_CUSTOMER);
        BaseLocalCacheFragment list = orders(openTab(MainActivity.TAB_ORDERS).get(), 0);
        View page = list.getView();
        // The first page holds ten orders.
        AppTestRunner.idleUntil(() -> data(list).size() == 10);
        // the end of the list asks for the next page; an empty page ends the paging (other tests
        // may give this customer orders: each order shows once, down to the seed's oldest)
        shadowOf(Looper.getMainLooper()).idle();
        rows(page).scrollBy(0, 100000);
        // Only "more than ten" is checked, because the total depends on the orders that other
        // tests gave this customer.
        AppTestRunner.idleUntil(() -> data(list).size() > 10);
        rows(page).scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        List<String> orders = new ArrayList<>();
        for (ILocalModel order : data(list)) {
            orders.add(((OrderInfo) order).getOrderNo());
        }
        // The numbers have no duplicates, so no page was appended twice.
        assertEquals(orders.size(), new HashSet<>(orders).size());
        assertEquals("20240408094500995", orders.get(orders.size() - 1));
        // The adapter shows exactly the presenter's rows.
        assertEquals(orders.size(), rows(page).getAdapter().getItemCount());

        // Rows are found by order number, because their positions shift with any orders that other
        // tests add.
        View paid = row(rows(page), orders.indexOf("20240612183005021"));
        assertEquals("已支付", text(paid, R.id.myorder_header_paymethod_tv));
        // A paid order can be cancelled but not yet evaluated.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.myorder_cancel_order_btn).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.myorder_go_eval_btn).getVisibility());
        paid.performClick();
        next(WebviewActivity.class, "/web/order/detail/?from=zsgandroid&order_no=20240612183005021");
        click(paid, R.id.myorder_qrcode_img);
        GalleryActivity gallery = nextActivity(GalleryActivity.class);
        // The URLs extra prints as a list, "[...]", so ending with "png]" means the last URL is
        // this order's QR code image.
        assertTrue(gallery.getIntent().getSerializableExtra(GalleryActivity.KEY_INTENT_URLS).toString().endsWith("/img/qrcode/20240612183005021.png]"));
        assertDialsTheServicePhone(paid);

        // A finished order swaps the buttons: cancel is hidden and the evaluate button opens the
        // evaluation page.
        View finished = row(rows(page), orders.indexOf("20240608120110017"));
        assertEquals("已完成", text(finished, R.id.myorder_header_paymethod_tv));
        assertEquals(View.GONE, finished.findViewById(R.id.myorder_cancel_order_btn).getVisibility());
        click(finished, R.id.myorder_go_eval_btn);
        next(WebviewActivity.class, "/web/order/eval/?from=zsgandroid&order_no=20240608120110017");
    }

    @Test
    public void aRefundWithTheChosenReasonIsSentAndTheListShowsItsNewState() throws Exception {
        // a new customer with one order from its cart paid from the balance, so that no other test's order changes
        ShopServer.recharge(AppTestRunner.logInNewCustomer(caller).get("telephone").getAsString(), 100);
        // Puts 5 of product P1007 into the new customer's cart; the order below is made from shop
        // S1001.
        request(cb -> new BizApi(caller).addToCart("P1007", "5", null, cb));
        request(cb -> new BizApi(caller).createNewOrder("S1001", 1, 0, 0, cb));

        MainActivity main = openTab(MainActivity.TAB_ORDERS).get();
        View page = orders(main, 0).getView();
        // The new customer has exactly one order.
        AppTestRunner.idleUntil(() -> data(orders(main, 0)).size() == 1);
        click(row(rows(page), 0), R.id.myorder_cancel_order_btn);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // The cancel button offers four reasons; item 2 is the third one.
        assertEquals(4, reasons.getListView().getCount());
        shadowOf(reasons).clickOnItem(2);
        // The refund request reaches the server, and the row's status text changes once the list
        // shows the new state.
        AppTestRunner.idleUntil(() -> "退款申请中".equals(text(row(rows(page), 0), R.id.myorder_header_paymethod_tv)));
        assertEquals(View.GONE, row(rows(page), 0).findViewById(R.id.myorder_cancel_order_btn).getVisibility());
        assertFalse(reasons.isShowing());
        JsonObject messages = request(cb -> new BizApi(caller).getMessageList("", cb));
        // The newest message's text includes the chosen reason.
        assertTrue(messages.getAsJsonArray("message_list").get(0).getAsJsonObject().get("content").getAsString().contains("（商家缺货）"));

        // and no pin orders: that list says so
        View pins = orders(main, 1).getView();
        // The customer has no pin orders, so that list's empty view appears.
        AppTestRunner.idleUntil(() -> pins.findViewById(R.id.view_empty_area).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.empty_order_list), text(pins, R.id.empty_tv));
    }

    @Test
    public void aGroupBuyRowOfThePinPageOpensItsPinProductPage() throws Exception {
        // the home page's banner to the group-buy page
        AppFuncs.setAdAction(caller, new com.google.gson.Gson().fromJson("{\"type\":1,\"guid\":\"pin\"}", JsonObject.class));
        PageNativeActivity pin = nextActivity(PageNativeActivity.class);
        PageNativeFragment fragment = (PageNativeFragment) pin.getSupportFragmentManager().findFragmentById(R.id.base_container);
        List<ILocalModel> cells = fragment.getPresenter().getDataList();
        // Waits until the page's cells have loaded and the last one is a pin product; that cell is
        // the one tested.
        AppTestRunner.idleUntil(() -> cells.size() > 0 && cells.get(cells.size() - 1).getType() == PageCellLocal.TYPE_PIN_PRODUCT);
        int position = cells.size() - 1;
        Product product = ((PageCellLocal) cells.get(position)).getPinProduct();
        View row = row(rows(fragment.getView()), position);
        assertEquals(product.getName(), text(row, R.id.group_buy_name_tv));
        // The member text is the product's group size followed by a fixed suffix.
        assertEquals(product.getPinPersonNumber() + "人团", text(row, R.id.group_buy_member_tv));
        row.performClick();
        next(FinishBillActivity.class, "/web/pin/product/?from=zsgandroid&product_no=" + product.getProductNo());
    }

    @Test
    public void myPinOrdersOpenTheirPagesAndTheGroupPageSharesTheGroupToWeChat() throws Exception {
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, SEED_CUSTOMER);
        MainActivity main = openTab(MainActivity.TAB_ORDERS).get();
        ((TabLayout) main.findViewById(R.id.order_tabs)).getTabAt(1).select();
        View page = orders(main, 1).getView();
        // The seed customer has three pin orders.
        AppTestRunner.idleUntil(() -> data(orders(main, 1)).size() == 3);
        View grouping = row(rows(page), 0);
        // The first row is a group still one person short.
        assertEquals("拼团中，还差1人", text(grouping, R.id.myorder_header_paymethod_tv));
        grouping.performClick();
        next(FinishBillActivity.class, "/web/pin/order/?from=zsgandroid&order_no=PT20240611090002");
        assertDialsTheServicePhone(grouping);
        // On a pin row, the button with the cancel button's id opens the group's page.
        click(grouping, R.id.myorder_cancel_order_btn);
        Intent group = next(FinishBillActivity.class, "/web/pin/group/?from=zsgandroid&order_no=PT20240611090002");

        // the group page asks to share the group, from the JavaBridge's thread
        FinishBillActivity bill = Robolectric.buildActivity(FinishBillActivity.class, group).setup().get();
        WebView web = (WebView) ((ViewGroup) bill.findViewById(R.id.base_container)).getChildAt(0);
        // The page's JavaScript reaches the activity through the interface registered as
        // "android_control".
        FinishBillActivity.JsInteration bridge = (FinishBillActivity.JsInteration) shadowOf(web).getJavascriptInterface("android_control");
        String image = System.getProperty(ShopServer.PROPERTY).replace("/api", "/img/product/P2004/0.png");
        Thread js = new Thread(() -> bridge.sharePinGroup("{\"share_url\":\"" + BaseApi.WEB_BASE_IP + "/web/pin/group/?order_no=PT20240611090002\","
                + "\"title\":\"蒙牛纯牛奶2人团\",\"content\":\"还差1人，快来一起拼\",\"image_url\":\"" + image + "\"}"));
        js.start();
        // join makes sure sharePinGroup has returned on its own thread before the main looper is
        // run for the dialog it posts.
        js.join();
        AppTestRunner.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 of the share dialog is the timeline, which the scene check below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The app's WeChat API object, which records every request it is asked to send.
        StandInWXAPI wechat = (StandInWXAPI) app.getApi();
        // The request is sent after asynchronous work, with the thumbnail from image_url checked
        // non-null below, so the test waits until exactly one request is recorded.
        AppTestRunner.idleUntil(() -> wechat.getSentRequests().size() == 1);
        SendMessageToWX.Req share = (SendMessageToWX.Req) wechat.getSentRequests().get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertEquals(BaseApi.WEB_BASE_IP + "/web/pin/group/?order_no=PT20240611090002", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        assertEquals("蒙牛纯牛奶2人团", share.message.title);
        assertEquals("还差1人，快来一起拼", share.message.description);
        assertNotNull(share.message.thumbData);

        // the row bound again: an order of status 5 hides the group's icon, the next shows it
        PinOrderCell cell = (PinOrderCell) rows(page).getChildViewHolder(grouping);
        cell.wrapData(new Gson().fromJson("{\"orderNo\":\"PT1\",\"status\":5}", PinOrderInfo.class), 0);
        assertEquals(View.GONE, grouping.findViewById(R.id.myorder_qrcode_img).getVisibility());
        cell.wrapData(new Gson().fromJson("{\"orderNo\":\"PT2\",\"status\":1,\"pinGroup\":{\"status\":0}}", PinOrderInfo.class), 0);
        assertEquals(View.VISIBLE, grouping.findViewById(R.id.myorder_qrcode_img).getVisibility());
    }

    @Test
    public void afterARestoreFromSavedStateThePinOrdersShowAgain() throws Exception {
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, SEED_CUSTOMER);
        MainActivity first = openTab(MainActivity.TAB_ORDERS).get();
        // The first screen loads the three pin orders and caches them.
        AppTestRunner.idleUntil(() -> data(orders(first, 1)).size() == 3);
        // the next start keeps the list the last one cached, and the saved state carries it
        ActivityController<MainActivity> controller = openTab(MainActivity.TAB_ORDERS);
        controller.recreate();
        // The list has three rows right after the restore, with no wait for the server.
        assertEquals(3, data(orders(controller.get(), 1)).size());
        ((TabLayout) controller.get().findViewById(R.id.order_tabs)).getTabAt(1).select();
        View page = orders(controller.get(), 1).getView();
        // The row's text carries a label prefix, which is removed to compare the bare order
        // number.
        assertEquals("PT20240611090002", text(row(rows(page), 0), R.id.myorder_orderno_tv).replace("订单编号 :", ""));
    }

    @Test
    public void theMyTabShowsTheNameAndEachRowAndIconOpensItsTarget() {
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, SEED_CUSTOMER);
        MainActivity main = openTab(MainActivity.TAB_MY).get();
        assertEquals("小明", text(main, R.id.my_name));
        // Each row holds the view clicked, the activity expected and its web page, or null for a
        // native screen.
        Object[][] targets = {
                {R.id.my_item_coupon, WebviewActivity.class, "/web/coupon/list/?from=zsgandroid"},
                {R.id.my_item_address, SelectAdressActivity.class, null},
                {R.id.my_item_balance, BalanceActivity.class, null},
                {R.id.my_item_service_feedback, WebviewActivity.class, "/web/feedback/?from=zsgandroid"},
                {R.id.my_item_help, WebviewActivity.class, "/web/help/?from=zsgandroid"},
                {R.id.main_right_icon, MessageListActivity.class, null},
                {R.id.main_left_icon, SettingActivity.class, null}};
        for (Object[] target : targets) {
            // Each click makes one start, which next takes off the queue before the following
            // click.
            click(main, (Integer) target[0]);
            next((Class<? extends Activity>) target[1], (String) target[2]);
        }
    }

    @Test
    public void theMyTabSharesTheAppToAWeChatChatOrTheTimeline() {
        MainActivity main = openTab(MainActivity.TAB_MY).get();
        StandInWXAPI wechat = (StandInWXAPI) app.getApi();
        String name = app.getString(R.string.app_name);
        // The chat share's title is the app name; the timeline share adds "-" and the share text.
        String[] titles = {name, name + "-" + app.getString(R.string.app_share_weixin_txt)};
        int[] icons = {R.id.pop_up_share, R.id.pop_up_share_friend};
        // The loop index doubles as the WeChat scene that is asserted: 0 for a chat, 1 for the
        // timeline.
        for (int scene = 0; scene < 2; scene++) {
            click(main, R.id.my_item_share);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The popup shows together with a dimming background; clicking an icon closes both.
            assertEquals(View.VISIBLE, main.findViewById(R.id.my_pop_bg).getVisibility());
            popup.getContentView().findViewById(icons[scene]).performClick();
            assertFalse(popup.isShowing());
            assertEquals(View.GONE, main.findViewById(R.id.my_pop_bg).getVisibility());

            // Requests accumulate on one API object, so this scene's request is at index scene.
            SendMessageToWX.Req share = (SendMessageToWX.Req) wechat.getSentRequests().get(scene);
            assertEquals(scene, share.scene);
            assertEquals(titles[scene], share.message.title);
            assertEquals("http://share.example/web/appshare/", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
            assertNotNull(share.message.thumbData);
        }
    }
}
