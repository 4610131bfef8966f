/*
 * Runs the product page end to end under Robolectric: reaching it from the home list, an ad
 * action, a product number or a whole product, then driving its variant popup, share dialog,
 * picture pager and cart badge. Each test starts the page from a bare caller activity and picks it
 * up with nextActivity, or nextController where it must pause and resume it. opened waits until
 * the server's answer has filled the shop line. openVariants taps add to cart and returns the
 * popup's content, so the count, price and total views are read from the latest popup window.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.CartActivity;
import com.talveto.zsgandroid.activities.LoginActivity;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.activities.ProductInfoActivity;
import com.talveto.zsgandroid.activities.SplashActivity;
import com.talveto.zsgandroid.fragments.PageNativeFragment;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.PageCellLocal;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import static android.os.Looper.getMainLooper;
import static com.talveto.zsgandroid.TestScreens.click;
import static com.talveto.zsgandroid.TestScreens.mainTab;
import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.nextController;
import static com.talveto.zsgandroid.TestScreens.rows;
import static com.talveto.zsgandroid.TestScreens.text;
import static com.talveto.zsgandroid.TestScreens.textEqualTo;
import static com.talveto.zsgandroid.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page (detail, variants, add to cart) and its share against the shop
 * server replacement; carts are changed only for customers the tests register.
 */
@RunWith(AppTestRunner.class)
public class ProductInfoTest {
    /**
     * The application, used for the shadow's started activities, popup windows and shared
     * preferences.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * A plain set-up activity used only as the context that registers customers and starts product
     * pages.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aHomePageProductIsAddedAfterLoginInAVariantUpToItsStockAndTheCartHoldsIt() throws Exception {
        // Only the telephone of the registered customer is kept, to type into the login screen
        // later.
        String telephone = AppTestRunner.newCustomer(caller).get("telephone").getAsString();
        // The launcher intent runs the splash screen as a real start would, and the main screen is
        // built from the intent the splash queues once the loop shows one.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        AppTestRunner.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the home page's first product row, scrolled to
        Fragment home = mainTab(main, MainActivity.TAB_HOME);
        // Holds the live row list, so the wait below ends as soon as the presenter has filled it.
        List<ILocalModel> rows = ((PageNativeFragment) home).getPresenter().getDataList();
        AppTestRunner.idleUntil(() -> rows.size() > 0);
        int row = 0;
        // Walks to the first product row, which has to exist on the home page or the loop runs
        // past the list.
        while (rows.get(row).getType() != PageCellLocal.TYPE_PRODUCT) {
            row++;
        }
        rows(home.getView()).scrollToPosition(row);
        AppTestRunner.idleUntil(() -> textEqualTo(main.getWindow().getDecorView(), "烟台红富士苹果 约500g") != null);
        View cell = textEqualTo(main.getWindow().getDecorView(), "烟台红富士苹果 约500g");
        // The title text has no listener itself, so the walk goes up to the first clickable
        // ancestor, the product cell.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        // Clears the starts queued so far, so nextActivity returns the product page opened by this
        // click.
        shadowOf(app).clearNextStartedActivities();
        cell.performClick();
        ProductInfoActivity product = nextActivity(ProductInfoActivity.class);
        assertEquals("烟台红富士苹果 约500g", text(product, R.id.product_header_title));
        assertEquals("鲜果时光", text(product, R.id.product_header_shop_title));

        // logged out, the add goes to the login screen; logged in there, it opens the variant choice
        click(product, R.id.product_add_cart);
        LoginActivity login = nextActivity(LoginActivity.class);
        type(login, R.id.login_telephone_edit, telephone);
        type(login, R.id.login_pass_edit, "123456");
        click(login, R.id.login_submit_button);
        // Waits until the login screen finishes, so the next tap on add to cart sees a logged-in
        // customer and opens the variant popup.
        AppTestRunner.idleUntil(login::isFinishing);
        View pop = openVariants(product);
        click(textEqualTo(pop, "2.5kg"));
        assertEquals("￥ 42.00", text(pop, R.id.specification_price_tv));
        // Nine taps from a count of 1 stop at 8, the 2.5kg variant's stock, and the last refused
        // tap shows the stock-limit toast.
        for (int i = 0; i < 9; i++) {
            click(pop, R.id.specification_add_iv);
        }
        assertEquals("8", text(pop, R.id.specification_num_tv));
        assertEquals("已达到库存上限", ShadowToast.getTextOfLatestToast());
        // The total is count times price: 8 × 42.00 = 336.00.
        assertEquals("￥ 336.00", text(pop, R.id.specification_total_tv));
        click(pop, R.id.specification_add_car_tv);
        AppTestRunner.idleUntil(() -> product.findViewById(R.id.product_cart_num).getVisibility() == View.VISIBLE);
        assertEquals("8", text(product, R.id.product_cart_num));
        // A successful add closes the popup and shows the added count on the page's badge.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        click(product, R.id.product_cart_area);
        CartActivity cart = nextActivity(CartActivity.class);
        AppTestRunner.idleUntil(() -> textEqualTo(cart.getWindow().getDecorView(), "(2.5kg)") != null);
        assertEquals("8", text(cart, R.id.cart_product_num_tv));
    }

    @Test
    public void aProductOpenedByNumberIsSharedToAChatThenToMoments() throws Exception {
        // An ad action of type 4 with a product number opens that product's page.
        AppFuncs.setAdAction(caller, new Gson().fromJson("{\"type\":4,\"product_no\":\"P1003\"}", JsonObject.class));
        ProductInfoActivity product = opened();
        StandInWXAPI wechat = (StandInWXAPI) App.getInstance().getApi();
        // Requests sent by earlier tests stay in the list, so the checks count from this size.
        int before = wechat.getSentRequests().size();
        // chat, then moments: the second share runs on the same pooled thread as the first
        for (int which = 0; which < 2; which++) {
            click(product, R.id.header_right_icon);
            // The share dialog's first item shares to a chat, the second to moments.
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(which);
            // The first pass waits for before + 1 requests, the second for before + 2, and each
            // checks the newest.
            int sent = before + which + 1;
            AppTestRunner.idleUntil(() -> wechat.getSentRequests().size() == sent);
            SendMessageToWX.Req req = (SendMessageToWX.Req) wechat.getSentRequests().get(sent - 1);
            assertEquals(which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals("分享了来自宅速购的商品【智利车厘子】", req.message.title);
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("product_no=P1003"));
            assertTrue(req.message.thumbData.length > 0);
        }
    }

    @Test
    public void theVariantChoiceHoldsTheCountWithinTheChosenVariantsStock() throws Exception {
        // A stored customer with only a uuid lets add to cart open the popup without going through
        // login.
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, "{\"uuid\":\"a3f1c9e27b5d4088\"}");
        // a sold-out product opens no choice
        AppFuncs.goToProduct(caller, "P1009");
        ProductInfoActivity soldOut = opened();
        assertEquals("已售罄", text(soldOut, R.id.product_add_cart));
        click(soldOut, R.id.product_add_cart);
        assertEquals("已售罄", ShadowToast.getTextOfLatestToast());
        // No popup has been shown in this test, so the latest one is still null.
        assertNull(shadowOf(app).getLatestPopupWindow());

        // 等级 JJ级/JJJ级 × 重量 500g/1kg; the first of each is chosen: JJ级 500g, unlimited
        AppFuncs.goToProduct(caller, "P1003");
        View pop = openVariants(opened());
        assertEquals("1", text(pop, R.id.specification_num_tv));
        assertEquals("￥ 59.00", text(pop, R.id.specification_price_tv));
        // The first variant has no stock limit, so eleven taps take the count from 1 to 12.
        for (int i = 0; i < 11; i++) {
            click(pop, R.id.specification_add_iv);
        }
        assertEquals("12", text(pop, R.id.specification_num_tv));

        // JJJ级 500g: the count starts again at 1, at its own price
        click(textEqualTo(pop, "JJJ级"));
        assertEquals("1", text(pop, R.id.specification_num_tv));
        // Changing the grade resets the count to 1, so the total equals the new variant's price,
        // 79.00.
        assertEquals("￥ 79.00", text(pop, R.id.specification_total_tv));

        // JJJ级 1kg is sold out: its count stays 0
        click(textEqualTo(pop, "1kg"));
        click(pop, R.id.specification_add_iv);
        assertEquals("0", text(pop, R.id.specification_num_tv));
        assertEquals("已达到库存上限", ShadowToast.getTextOfLatestToast());
        // With a count of 0 the add is refused with a toast and the popup stays open.
        click(pop, R.id.specification_add_car_tv);
        assertEquals("请选择购买数量", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // tapped again, 1kg is unchosen, and the choice matches no variant
        click(textEqualTo(pop, "1kg"));
        click(pop, R.id.specification_add_iv);
        assertEquals("0", text(pop, R.id.specification_num_tv));
        assertEquals("无该规格商品", text(pop, R.id.specification_price_tv));
        click(pop, R.id.specification_add_car_tv);
        assertEquals("请选择有效规格", ShadowToast.getTextOfLatestToast());

        // JJ级 1kg: down to 0 and no lower
        click(textEqualTo(pop, "1kg"));
        click(textEqualTo(pop, "JJ级"));
        // Reselecting 1kg with JJ级 chosen matches a variant priced 109.00; from a count of 1 the
        // first subtraction gives 0 and the second is refused with a toast.
        assertEquals("￥ 109.00", text(pop, R.id.specification_price_tv));
        click(pop, R.id.specification_subtraction_iv);
        click(pop, R.id.specification_subtraction_iv);
        assertEquals("0", text(pop, R.id.specification_num_tv));
        assertEquals("数量不能再少了", ShadowToast.getTextOfLatestToast());

        // no attribute groups, and no variant for the empty choice: the count stays 1, none is added
        AppFuncs.goToProduct(caller, new Gson().fromJson("{\"productNo\":\"P9001\",\"name\":\"散装核桃\",\"quantity\":-1,\"shop\":{\"guid\":\"S1001\"},"
                + "\"attributeOptions\":\"{}\",\"variants\":[{\"id\":901,\"variantOptions\":\"{\\\"0\\\":\\\"500g\\\"}\",\"quantity\":5}]}", Product.class));
        View none = openVariants(nextActivity(ProductInfoActivity.class));
        assertEquals("1", text(none, R.id.specification_num_tv));
        click(none, R.id.specification_add_car_tv);
        assertEquals("请选择有效规格", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void thePicturesTurnOnEachTickFromTheOneSwipedToUntilThePageIsLeft() throws Exception {
        AppFuncs.goToProduct(caller, "P1001");
        ProductInfoActivity product = opened();
        ViewPager pictures = (ViewPager) product.findViewById(R.id.pager);
        // The pager holds the three pictures of P1001.
        assertEquals(3, pictures.getAdapter().getCount());
        // swiped to the second, the next tick shows the third, and the tick after wraps to the first
        pictures.setCurrentItem(1);
        // Swiped to index 1, the next tick moves to index 2; the tick after that wraps to 0, and
        // the 4-second wall clock bound ends the wait if it never does.
        AppTestRunner.idleUntil(() -> pictures.getCurrentItem() == 2);
        long tick = System.currentTimeMillis() + 4000;
        AppTestRunner.idleUntil(() -> pictures.getCurrentItem() == 0 || System.currentTimeMillis() > tick);
        assertEquals(0, pictures.getCurrentItem());

        // left, they turn no more
        product.finish();
        // Runs the finish through the main looper, so the page has stopped before the count is
        // taken.
        shadowOf(getMainLooper()).idle();
        int last = pictures.getCurrentItem();
        // Four seconds of looping without a change shows the tick has stopped after the page was
        // left.
        long ticks = System.currentTimeMillis() + 4000;
        AppTestRunner.idleUntil(() -> System.currentTimeMillis() > ticks);
        assertEquals(last, pictures.getCurrentItem());
    }

    @Test
    public void theBadgeCountsTheProductsShopAsTheServerCountsEachLine() throws Exception {
        // A logged-in customer lets add to cart go to the server and lets the badge show.
        AppTestRunner.logInNewCustomer(caller);
        // the cart as the cart page stored it: 5 of this shop (乐事薯片 is of 邻家便利店, S1002), 2 of another
        PrefsFuncs.setSPStr(app, AppConstants.KEY_PREF_CART, "{\"cart_info\":["
                + "{\"shop\":{\"guid\":\"S1001\"},\"productArr\":[{\"productNo\":\"P1007\"}],\"numArr\":[2]},"
                + "{\"shop\":{\"guid\":\"S1002\"},\"productArr\":[{\"productNo\":\"P2002\"}],\"numArr\":[5]}]}");
        AppFuncs.goToProduct(caller, "P2001");
        // The controller is kept so the page can be paused and resumed later to reread the stored
        // cart.
        ActivityController<ProductInfoActivity> controller = nextController(ProductInfoActivity.class);
        ProductInfoActivity product = controller.get();
        AppTestRunner.idleUntil(() -> text(product, R.id.shop_free_text).length() > 0);
        // The badge counts only lines of the product's shop S1002, so it shows 5 and not 7.
        assertEquals("5", text(product, R.id.product_cart_num));

        // 番茄味: 3 left; added again, the server refuses and the badge stays
        addThreeTomato(product);
        // Three tomato-flavour items are added on top of 5, giving 8.
        AppTestRunner.idleUntil(() -> text(product, R.id.product_cart_num).equals("8"));
        addThreeTomato(product);
        // The second add fails at the server, and its refusal arrives as a toast while the badge
        // stays at 8.
        AppTestRunner.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("「乐事薯片」库存不足，最多可购买3件", ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(product, R.id.product_cart_num));

        // back from the cart page, which stored the server's cart: at most 99 shows, none hides
        String[][] carts = {{"120", "99"}, {"0", null}};
        for (String[] c : carts) {
            PrefsFuncs.setSPStr(app, AppConstants.KEY_PREF_CART, "{\"cart_info\":[{\"shop\":{\"guid\":\""
                    + (c[1] == null ? "S1001" : "S1002") + "\"},\"productArr\":[{\"productNo\":\"P2001\"}],\"numArr\":[" + c[0] + "]}]}");
            // Pausing and resuming makes the page read the stored cart again.
            controller.pause().resume();
            assertEquals(c[1] == null ? View.GONE : View.VISIBLE, product.findViewById(R.id.product_cart_num).getVisibility());
            if (c[1] != null) {
                assertEquals(c[1], text(product, R.id.product_cart_num));
            }
        }
    }

    /**
     * Opens the popup, chooses 番茄味 and takes the count from 1 to 3 before adding.
     */
    private void addThreeTomato(ProductInfoActivity product) {
        View pop = openVariants(product);
        click(textEqualTo(pop, "番茄味"));
        click(pop, R.id.specification_add_iv);
        click(pop, R.id.specification_add_iv);
        // Resets earlier toasts, so a wait for a toast after this add sees only the one this add
        // causes.
        ShadowToast.reset();
        click(pop, R.id.specification_add_car_tv);
    }

    /** The product page that was just started, once the server's answer is shown. */
    private ProductInfoActivity opened() throws Exception {
        ProductInfoActivity product = nextActivity(ProductInfoActivity.class);
        AppTestRunner.idleUntil(() -> text(product, R.id.shop_free_text).length() > 0);
        return product;
    }

    /** Taps add to cart; the variant choice's content. */
    private View openVariants(ProductInfoActivity product) {
        click(product, R.id.product_add_cart);
        // The popup opened by this tap is the latest one the application shadow recorded, and it
        // has to be showing.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }
}
