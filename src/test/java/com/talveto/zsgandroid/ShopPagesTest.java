/*
 * Exercises the shop pages through taps and polling. Each test opens a page from a bare caller
 * activity or from the home screen, waits until an expected text shows, then checks views by id or
 * by the text they contain. Some tests pause a server answer with AppTestRunner.hold and release
 * it later through the returned Callable, to order answers against taps. Cart and login state are
 * seeded by writing JSON into the preferences before a page opens. The helpers climb the view tree
 * from a matched text to its row or to a nearby view with a given id.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.activities.WebviewActivity;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.FinishBillActivity;
import com.talveto.zsgandroid.activities.LoginActivity;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.activities.ShopInfo2Activity;
import com.talveto.zsgandroid.activities.ShopInfoActivity;
import com.talveto.zsgandroid.models.Evaluate;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.cells.EvaluateCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.nextIntent;
import static com.talveto.zsgandroid.TestScreens.pagerPage;
import static com.talveto.zsgandroid.TestScreens.rows;
import static com.talveto.zsgandroid.TestScreens.text;
import static com.talveto.zsgandroid.TestScreens.textContaining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop pages against the server replacement: the tabbed ShopInfo2Activity (opened by a
 * shop row through AppFuncs.goToShop) and the classic ShopInfoActivity (opened by a banner
 * whose action names a shop).
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ShopPagesTest {
    /**
     * Cast to App for the PrefsFuncs writes and for the shadowOf(app) lookups of popups and
     * started activities.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * JUnit makes one instance per test method, so each test gets a fresh plain activity. It
     * serves only as the context that starts the shop pages.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Parsed by Gson into the Shop handed to goToShop. S1001 is also the guid expected in the bill
     * URL.
     */
    private static final String FRUIT_SHOP = "{\"guid\":\"S1001\",\"name\":\"鲜果时光\"}";

    private ShopInfo2Activity openTabbed(String shopJson) {
        // Under Robolectric goToShop only queues the intent. nextActivity then turns that intent
        // into the tabbed page.
        AppFuncs.goToShop(caller, new Gson().fromJson(shopJson, Shop.class));
        return nextActivity(ShopInfo2Activity.class);
    }

    private static MainActivity homePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home page shows the shop's name, the row the first test then clicks.
        AppTestRunner.idleUntil(() -> textContaining(main.getWindow().getDecorView(), "鲜果时光") != null);
        return main;
    }

    /** The view holding the text that owns the id (e.g. a row's add button). */
    private static View inRowOf(View root, String text, int id) {
        // If the text is absent, textContaining gives null and the loop throws
        // NullPointerException.
        View row = textContaining(root, text);
        // The climb stops at the nearest ancestor that holds the id, so a text inside a row finds
        // that row's own button rather than one in another row.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** The list row showing the text. */
    private static View row(View root, String text) {
        View row = textContaining(root, text);
        // Stops at the view whose parent is the RecyclerView, which is the row itself, so a click
        // reaches the row's own listener.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void idleUntilShown(View root, String text) throws Exception {
        AppTestRunner.idleUntil(() -> textContaining(root, text) != null);
    }

    /** A tab's page, once the pager has made it. */
    private static View page(ShopInfo2Activity shop, int tab) throws Exception {
        // The pager's fragment may not exist yet, so it is polled before getView is read.
        AppTestRunner.idleUntil(() -> pagerPage(shop.getSupportFragmentManager(), R.id.viewpager, tab) != null);
        return pagerPage(shop.getSupportFragmentManager(), R.id.viewpager, tab).getView();
    }

    @Test
    public void aShopRowOpensTheTabbedPageWithGoodsReviewsDetailsAndSettle() throws Exception {
        // A logged-in customer, so adding to the cart opens the chooser rather than the login
        // page, as the logged-out test shows.
        AppTestRunner.logInNewCustomer(caller);
        MainActivity main = homePage();
        row(main.getWindow().getDecorView(), "鲜果时光").performClick();
        ShopInfo2Activity shop = nextActivity(ShopInfo2Activity.class);
        View root = shop.getWindow().getDecorView();
        // the banner and the first custom category's goods
        idleUntilShown(root, "烟台红富士苹果 约500g");
        assertEquals("鲜果时光", text(shop, R.id.shop_banner_name_tv));
        assertEquals("送达35分钟", text(shop, R.id.banner_send_time_tv));
        assertEquals("本店满50.0", text(shop, R.id.banner_sales_promotion_tv));
        assertEquals("减10.0元", text(shop, R.id.banner_subtract_tv));
        // On opening, the first category is marked by its TextView's selected state.
        assertTrue(textContaining(root, "热销推荐").isSelected());

        textContaining(root, "进口水果").performClick();
        idleUntilShown(root, "智利车厘子 JJ级 500g");
        // Choosing a category replaces the list, so the first category's product is no longer
        // found.
        assertNull(textContaining(root, "烟台红富士苹果 约500g"));

        // a product with variants is added through the variant chooser; the badge follows
        inRowOf(root, "智利车厘子 JJ级 500g", R.id.product_relative).performClick();
        // The variant chooser is a PopupWindow, and the latest one shown is the chooser opened by
        // the tap.
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.specification_add_car_tv).performClick();
        AppTestRunner.idleUntil(() -> shop.findViewById(R.id.product_cart_num).getVisibility() == View.VISIBLE);
        assertEquals("1", text(shop, R.id.product_cart_num));
        // Adding to the cart also closes the chooser.
        assertFalse(chooser.isShowing());

        TabLayout tabs = (TabLayout) shop.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        idleUntilShown(root, "苹果很甜很脆，个头均匀，还会回购。");
        assertEquals("4.5", text(shop, R.id.evaluate_score));
        tabs.getTabAt(2).select();
        // Selecting tab 2 moves the ViewPager to the same item.
        assertEquals(2, ((ViewPager) shop.findViewById(R.id.viewpager)).getCurrentItem());
        // page() waits for the details page to exist before reading its view.
        View details = page(shop, 2);
        assertNotNull(textContaining(details, "北京市朝阳区建国路88号"));

        shop.findViewById(R.id.product_settle_accounts).performClick();
        Intent bill = nextIntent(FinishBillActivity.class);
        // The settle intent carries the bill URL with the shop's guid appended as shop_guid.
        assertTrue(bill.getStringExtra(WebviewActivity.KEY_INTENT_URL).endsWith("/web/bill/?from=zsgandroid&shop_guid=S1001"));
    }

    @Test
    public void aBannerNamingAShopOpensTheClassicPageFilteredByADrawerCategoryAndSorted() throws Exception {
        AppTestRunner.logInNewCustomer(caller);
        MainActivity main = homePage();
        ViewPager slider = (ViewPager) main.findViewById(R.id.pager);
        // The slider's current page holds the banner whose action names a shop, and tapping its
        // view runs that action.
        slider.getChildAt(slider.getCurrentItem()).performClick();
        ShopInfoActivity shop = nextActivity(ShopInfoActivity.class);
        View root = shop.getWindow().getDecorView();
        idleUntilShown(root, "海南香蕉 约1kg");
        assertNotNull(textContaining(root, "北京市朝阳区建国路88号"));

        inRowOf(root, "海南香蕉 约1kg", R.id.product_cart_add).performClick();
        AppTestRunner.idleUntil(() -> shop.findViewById(R.id.product_cart_num).getVisibility() == View.VISIBLE);
        assertEquals("1", text(shop, R.id.product_cart_num));

        DrawerLayout drawer = (DrawerLayout) shop.findViewById(R.id.drawer_layout);
        // The categories live in the right-hand drawer. Picking one must also close it, as checked
        // below.
        drawer.openDrawer(Gravity.RIGHT);
        row(shop.findViewById(R.id.right_drawer), "蔬菜").performClick();
        idleUntilShown(root, "有机菠菜 300g");
        assertNull(textContaining(root, "海南香蕉 约1kg"));
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        RecyclerView rows = rows(shop);
        // each sort's answer is awaited (its first product leads the first pair) before the next tap,
        // so that two answers in flight cannot arrive the other way round
        String[][] orders = {{"黄瓜 500g", "有机菠菜 300g"}, {"有机菠菜 300g", "黄瓜 500g"}};
        for (String[] order : orders) {
            shop.findViewById(R.id.order_price_view).performClick();
            // findViewByPosition is null until that row is laid out, so the null check guards the
            // text read.
            AppTestRunner.idleUntil(() -> rows.getLayoutManager().findViewByPosition(2) != null
                    && order[0].equals(text(rows.getLayoutManager().findViewByPosition(2), R.id.product_title_text)));
            assertNotNull(textContaining(rows.getLayoutManager().findViewByPosition(3), order[1]));
        }
    }

    @Test
    public void theBadgeCountsOnlyThisShopsCartUpTo99AndTheDiscountRowNeedsASubtract() throws Exception {
        // S1001 holds counts 2 and 1 and S1002 holds 100 and 50. Opening S1002 must show only its
        // own 150 items, capped at 99.
        String cart = "{\"cart_info\":[{\"shop\":{\"guid\":\"S1001\"},\"productArr\":[{},{}],\"numArr\":[2,1]},"
                + "{\"shop\":{\"guid\":\"S1002\"},\"productArr\":[{},{}],\"numArr\":[100,50]}]}";
        PrefsFuncs.setSPStr(app, AppConstants.KEY_PREF_CART, cart);
        AppFuncs.goToShop(caller, new Gson().fromJson("{\"guid\":\"S1002\",\"name\":\"邻家便利店\"}", Shop.class));
        // Built through a controller rather than nextActivity so that it can be paused and resumed
        // below.
        ActivityController<ShopInfo2Activity> controller = Robolectric.buildActivity(ShopInfo2Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShopInfo2Activity shop = controller.get();
        AppTestRunner.idleUntil(() -> "邻家便利店".equals(text(shop, R.id.shop_banner_name_tv)));
        assertEquals("99", text(shop, R.id.product_cart_num));
        // The discount banner row is GONE for this shop, unlike the fruit shop whose subtract text
        // is checked in the first test.
        assertEquals(View.GONE, shop.findViewById(R.id.shop_banner_linear).getVisibility());

        // back from the cart, where this shop's lines were removed
        PrefsFuncs.setSPStr(app, AppConstants.KEY_PREF_CART, cart.replace("S1002", "S1003"));
        // Pause then resume is the path back from the cart. The badge must be counted again there
        // and hide at zero.
        controller.pause().resume();
        assertEquals(View.GONE, shop.findViewById(R.id.product_cart_num).getVisibility());
    }

    @Test
    public void aCategoryAlreadyLoadedIsShownAgainWithoutAskingTheServer() throws Exception {
        ShopInfo2Activity shop = openTabbed(FRUIT_SHOP);
        View goods = page(shop, 0);
        idleUntilShown(goods, "烟台红富士苹果 约500g");
        textContaining(goods, "进口水果").performClick();
        idleUntilShown(goods, "智利车厘子 JJ级 500g");

        TextView first = textContaining(goods, "热销推荐");
        first.performClick();
        // its eight products are back at once, with no answer awaited
        RecyclerView rows = rows(goods);
        // Read straight after the tap with no idle, so the eight rows can only come from what was
        // kept for this category.
        assertEquals(8, rows.getAdapter().getItemCount());
        // Idling lets the list lay out so that position 0 has a view to read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(textContaining(rows.getLayoutManager().findViewByPosition(0), "烟台红富士苹果 约500g"));
        assertTrue(first.isSelected());
        assertFalse(textContaining(goods, "进口水果").isSelected());

        // the page's view made again (detached and attached, as a back stack does) selects its first category
        Fragment page = pagerPage(shop.getSupportFragmentManager(), R.id.viewpager, 0);
        // executePendingTransactions runs each commit at once, so the old view is destroyed before
        // attach builds a new one.
        shop.getSupportFragmentManager().beginTransaction().detach(page).commit();
        shop.getSupportFragmentManager().executePendingTransactions();
        shop.getSupportFragmentManager().beginTransaction().attach(page).commit();
        shop.getSupportFragmentManager().executePendingTransactions();
        // page.getView() is the new view, and the TextViews found earlier are no longer part of
        // it.
        assertTrue(textContaining(page.getView(), "热销推荐").isSelected());
    }

    @Test
    public void aCategoryLeftBeforeItsAnswerCameIsNeitherShownNorKeptForTheNext() throws Exception {
        ShopInfo2Activity shop = openTabbed(FRUIT_SHOP);
        View goods = page(shop, 0);
        idleUntilShown(goods, "烟台红富士苹果 约500g");
        // hold pauses the answer whose path and query match, and calling the returned Callable
        // releases it.
        Callable<Void> fruit = AppTestRunner.hold("/product/shop/customcategory/", "custom_category_id=12", false);
        Callable<Void> vegetables = AppTestRunner.hold("/product/shop/customcategory/", "custom_category_id=13", false);
        // Both taps happen while both answers are held, so the vegetables are the chosen category
        // when the fruit's answer arrives.
        textContaining(goods, "进口水果").performClick();
        textContaining(goods, "蔬菜肉蛋").performClick();
        // the fruit's answer comes first, though the vegetables were chosen since
        fruit.call();
        vegetables.call();
        // Only the vegetables' products show, although the fruit's answer came in too.
        assertNotNull(textContaining(goods, "西红柿 500g"));
        assertNull(textContaining(goods, "智利车厘子 JJ级 500g"));
        // the vegetables again, from what was kept of them
        textContaining(goods, "热销推荐").performClick();
        textContaining(goods, "蔬菜肉蛋").performClick();
        // The late fruit answer must not have been stored in place of the vegetables either.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(textContaining(goods, "西红柿 500g"));
        assertNull(textContaining(goods, "智利车厘子 JJ级 500g"));
    }

    @Test
    public void reviewsNeedALoginAndArePaged() throws Exception {
        ShopInfo2Activity loggedOut = openTabbed(FRUIT_SHOP);
        idleUntilShown(page(loggedOut, 0), "烟台红富士苹果 约500g");
        // Logged out, the reviews page leaves the score empty and lists no reviews.
        assertEquals("", text(page(loggedOut, 1), R.id.evaluate_score));
        assertNull(textContaining(page(loggedOut, 1), "橙子汁水多，孩子很爱吃。"));

        // A customer JSON with a uuid in the preferences counts as a login for pages opened after
        // it.
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, "{\"uuid\":\"5e0b7d13c8a24f69\"}");
        ShopInfo2Activity shop = openTabbed(FRUIT_SHOP);
        // the tabs come with the shop's answer, as the pages do
        View reviews = page(shop, 1);
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Waits for a known review before the rows are read.
        idleUntilShown(reviews, "橙子汁水多，孩子很爱吃。");
        RecyclerView rows = rows(reviews);
        // a row bound again, to a review whose product is gone, keeps no dish name from before
        View first = rows.getChildAt(1);
        // Before the rebind, the row shows a product name.
        assertFalse(text(first, R.id.evaluate_food_name_tv).isEmpty());
        ((EvaluateCell) rows.getChildViewHolder(first)).wrapData(new Gson().fromJson("{\"content\":\"送得很快。\",\"points\":4}", Evaluate.class));
        assertEquals("", text(first, R.id.evaluate_food_name_tv));
        // scrolled to its end, the list shows the load-more footer last, then the second page comes
        rows.scrollBy(0, 100000);
        // The scroll has laid out the last position, so findViewByPosition reaches the footer
        // there.
        assertNotNull(textContaining(rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1), "加载中..."));
        AppTestRunner.idleUntil(() -> {
            // Scrolling again in each poll keeps the end in view as rows are added, until the
            // second page's review appears.
            rows.scrollBy(0, 100000);
            return textContaining(reviews, "配送员很有礼貌。") != null;
        });
    }

    @Test
    public void addingToTheCartOrOpeningItLoggedOutAsksForALogin() throws Exception {
        ShopInfo2Activity tabbed = openTabbed(FRUIT_SHOP);
        idleUntilShown(page(tabbed, 0), "海南香蕉 约1kg");
        // Logged out, tapping a product's variant area opens the login screen instead of the
        // chooser.
        inRowOf(page(tabbed, 0), "海南香蕉 约1kg", R.id.product_relative).performClick();
        nextActivity(LoginActivity.class);

        ShopInfoActivity classic = openClassic("S1001");
        idleUntilShown(classic.getWindow().getDecorView(), "海南香蕉 约1kg");
        inRowOf(classic.getWindow().getDecorView(), "海南香蕉 约1kg", R.id.product_cart_add).performClick();
        nextActivity(LoginActivity.class);
        // Tapping the cart area also asks for a login.
        classic.findViewById(R.id.product_cart_area).performClick();
        nextActivity(LoginActivity.class);
    }

    @Test
    public void theClassicPagePagesTheShopsProductsAndShowsTheServersRefusal() throws Exception {
        ShopInfoActivity shop = openClassic("S1001");
        RecyclerView rows = rows(shop);
        // the header, the sort bar, then two products a row: ten products first, then the last eight
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() == 2 + 5 + 1);
        // Clears earlier toasts so the no-more check sees only a toast raised by this paging.
        ShadowToast.reset();
        rows.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() == 2 + 9 + 1);
        rows.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // paging has stopped: scrolling on asks for nothing more
        rows.scrollBy(0, -100);
        rows.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 2 + 9, with no footer and no new rows.
        assertEquals(2 + 9, rows.getAdapter().getItemCount());

        // An unknown guid, for which the server's refusal arrives as a toast.
        openClassic("S9999");
        AppTestRunner.idleUntil(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSortTappedWhileTheNextPageIsAskedForShowsOnlyTheSortedProducts() throws Exception {
        ShopInfoActivity shop = openClassic("S1001");
        RecyclerView rows = rows(shop);
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() == 2 + 5 + 1);
        // Holds the next page's answer so that the sort tap happens while that page is in flight.
        Callable<Void> nextPage = AppTestRunner.hold("/product/category/list/", "", false);
        rows.scrollBy(0, 100000);
        // Reaching the end asks for page two, and scrolling back to the top brings the sort bar
        // back into view for the tap.
        rows.scrollBy(0, -100000);
        shop.findViewById(R.id.order_price_view).performClick();
        AppTestRunner.idleUntil(() -> rows.getLayoutManager().findViewByPosition(2) != null
                && "黄瓜 500g".equals(text(rows.getLayoutManager().findViewByPosition(2), R.id.product_title_text)));
        // the page asked for before the sort comes late, and is not added
        nextPage.call();
        // The count is unchanged after the late page is released, so that page was dropped rather
        // than appended to the sorted list.
        assertEquals(2 + 5 + 1, rows.getAdapter().getItemCount());
    }

    /**
     * Sends a shop-type action carrying the guid through setAdAction, the path a banner's action
     * takes, and builds the ShopInfoActivity it starts.
     */
    private ShopInfoActivity openClassic(String guid) {
        JsonObject action = new JsonObject();
        action.addProperty("type", AppConstants.PUSH_STATE_SHOP);
        action.addProperty("guid", guid);
        AppFuncs.setAdAction(caller, action);
        return nextActivity(ShopInfoActivity.class);
    }
}
