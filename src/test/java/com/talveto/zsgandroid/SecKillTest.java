/*
 * Drives the flash-sale screens under Robolectric. Each test builds an activity, polls with
 * AppTestRunner.idleUntil until the server's answers fill a RecyclerView, then checks texts found
 * by view id. The presenter's own list is reached by reflection on the fragment's mPresenter
 * field, and rows are reached through the TestScreens helpers. Tab labels are checked against
 * hours computed from the device clock. The countdown test rewrites a header's KillTime in place
 * and notifies the adapter so that the row rebinds.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.activities.ProductInfoActivity;
import com.talveto.zsgandroid.activities.SecKillActivity;
import com.talveto.zsgandroid.fragments.PageNativeFragment;
import com.talveto.zsgandroid.fragments.SecKillFragment;
import com.talveto.zsgandroid.models.KillTime;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.KillItemLocal;
import com.talveto.zsgandroid.models.local.PageCellLocal;
import com.talveto.zsgandroid.presenters.KillPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.talveto.zsgandroid.TestScreens.mainTab;
import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.pagerPage;
import static com.talveto.zsgandroid.TestScreens.pullToRefresh;
import static com.talveto.zsgandroid.TestScreens.row;
import static com.talveto.zsgandroid.TestScreens.rows;
import static com.talveto.zsgandroid.TestScreens.text;
import static com.talveto.zsgandroid.TestScreens.textEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flash sale against the shop server replacement, whose sessions follow the real
 * clock: the one running since the last hour but one, two coming and one ended. From the home
 * page's banner to the sale's time tabs, their headers, countdowns, products and paging, and the
 * product page's flash-sale countdown.
 */
@RunWith(AppTestRunner.class)
public class SecKillTest {
    /**
     * Used to drain and read the queue of started activities through shadowOf(app), here and in
     * the product-page check at the end.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHomeBannerOpensTheRunningSaleWhoseProductOpensItsDetail() throws Exception {
        // setup() takes the activity through create, start and resume, so the home tab's presenter
        // has already asked for its first page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageNativeFragment homePage = (PageNativeFragment) mainTab(main, MainActivity.TAB_HOME);
        List<ILocalModel> home = homePage.getPresenter().getDataList();
        // The banner search below indexes into this list, so it must hold at least one cell before
        // the loop starts.
        AppTestRunner.idleUntil(() -> home.size() > 0);
        // Walks the cells up to the first banner cell whose first image ends in the flash-sale
        // path. If no cell matches, home.get eventually throws IndexOutOfBoundsException and the
        // test fails.
        int banner = 0;
        while (!(home.get(banner).getType() == PageCellLocal.TYPE_BANNER
                && ((PageCellLocal) home.get(banner)).getBanners().get(0).getImage().endsWith("/banner/seckill.png"))) {
            banner++;
        }
        // The cell index is used as the row position, which holds only while the list shows one
        // row per presenter cell.
        View bannerRow = row(rows(homePage.getView()), banner);
        // Every queued started intent is consumed here, so the nextActivity call below sees only
        // what the banner click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // passes over the area's ad, started with the main screen
        }
        // Clicks the first image slot, the one whose URL was matched through getBanners().get(0).
        bannerRow.findViewById(R.id.banner_image_1).performClick();

        SecKillActivity sale = nextActivity(SecKillActivity.class);
        RecyclerView rows = tab(sale, 0);
        // A count of 3 marks the first tab's answer as arrived: the header at position 0, then the
        // first product at position 1.
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(0, ((TabLayout) sale.findViewById(R.id.seckill_tabs)).getSelectedTabPosition());
        // Hours of -1 means the running session began in the hour before the current one, so its
        // label reads that hour followed by :00.
        assertTabShows(sale, 0, -1, "抢购中");
        View header = rows.getChildAt(0);
        assertEquals("抢购中", text(header, R.id.kill_time_header_title_tv1));
        assertEquals("距结束", text(header, R.id.kill_time_header_title_tv2));
        // secondsShown turns the header's digits into seconds, for example 01 02 05 gives 3600 +
        // 120 + 5 = 3725. The value must lie between 1 and 7200.
        int left = secondsShown(header);
        assertTrue(left > 0 && left <= 7200);
        // Waiting for a smaller value proves that the countdown ticks, not only that it was drawn
        // once.
        AppTestRunner.idleUntil(() -> secondsShown(header) < left);

        View product = rows.getChildAt(1);
        assertEquals("海南香蕉 约1kg", text(product, R.id.kill_time_title_tv));
        assertEquals("鲜果时光", text(product, R.id.kill_time_product_shop_info));
        assertEquals("¥3.9", text(product, R.id.kill_time_text_shop_price));
        assertEquals("抢", text(product, R.id.kill_time_text_shop_rush));
        // The original price is read as a Spanned so its spans can be inspected.
        Spanned origin = (Spanned) ((TextView) product.findViewById(R.id.kill_time_product_price_org)).getText();
        assertEquals("¥8.8", origin.toString());
        // Index [0] throws if no StrikethroughSpan is present. The length comparison checks that
        // the strike covers the whole text, four characters for "¥8.8".
        StrikethroughSpan strike = origin.getSpans(0, origin.length(), StrikethroughSpan.class)[0];
        assertEquals(origin.length(), origin.getSpanEnd(strike) - origin.getSpanStart(strike));

        product.performClick();
        Activity page = nextActivity(ProductInfoActivity.class);
        // The countdown view can be missing before the detail layout is inflated, so the null
        // check guards the text() call after it.
        AppTestRunner.idleUntil(() -> page.findViewById(R.id.product_header_countdown) != null
                && text(page, R.id.product_header_countdown).startsWith("距结束:"));
        assertEquals("限时抢购,限购2件", text(page, R.id.product_header_reduce_info));
        assertEquals("海南香蕉 约1kg", text(page, R.id.product_header_title));
    }

    @Test
    public void eachTabShowsItsSessionsTimeStateAndProducts() throws Exception {
        SecKillActivity sale = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        // the session's start relative to the current hour; its state; its header; its products
        Object[][] tabs = {
                {-1, "抢购中", "距结束", "麒麟西瓜 约5kg"},
                {1, "即将开始", "距开始", "农夫山泉 550ml*12瓶"},
                {3, "即将开始", "距开始", "西红柿 500g"},
                {-3, "已结束", "", "散养土鸡蛋 30枚"}};
        // The tabs are selected in order, and each one waits on its own product's title rather
        // than on a row count, so each tab's answer can arrive in its own time.
        for (int i = 0; i < tabs.length; i++) {
            ((TabLayout) sale.findViewById(R.id.seckill_tabs)).getTabAt(i).select();
            RecyclerView rows = tab(sale, i);
            String product = (String) tabs[i][3];
            AppTestRunner.idleUntil(() -> textEqualTo(rows, product) != null);
            // The Object cells are cast back to their types, so reordering the table's columns
            // fails with ClassCastException.
            assertTabShows(sale, i, (Integer) tabs[i][0], (String) tabs[i][1]);
            View header = rows.getChildAt(0);
            assertEquals(tabs[i][1], text(header, R.id.kill_time_header_title_tv1));
            assertEquals(tabs[i][2], text(header, R.id.kill_time_header_title_tv2));
        }
        // a product sold out in its session
        ((TabLayout) sale.findViewById(R.id.seckill_tabs)).getTabAt(2).select();
        // Tab 2 was already loaded in the loop, so this wait returns as soon as its rows are found
        // again.
        RecyclerView coming = tab(sale, 2);
        AppTestRunner.idleUntil(() -> textEqualTo(coming, "西红柿 500g") != null);
        // Position 3 is the header plus three rows down, the third product.
        View spinach = row(coming, 3);
        assertEquals("有机菠菜 300g", text(spinach, R.id.kill_time_title_tv));
        assertEquals("已售罄", text(spinach, R.id.kill_time_text_shop_rush));
        // The sold-out state is also carried as the selected flag of the shop-price view.
        assertTrue(spinach.findViewById(R.id.kill_time_text_shop).isSelected());
    }

    @Test
    public void afterARecreationOnALaterTabATappedTabLoadsThePageShown() throws Exception {
        // The controller is kept so that recreate() can destroy the activity and rebuild it with
        // its saved state, as a configuration change does.
        ActivityController<SecKillActivity> controller = Robolectric.buildActivity(SecKillActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.seckill_tabs)).getTabAt(2).select();
        AppTestRunner.idleUntil(() -> textEqualTo(tab(controller.get(), 2), "西红柿 500g") != null);
        // After recreate() the controller holds a new activity instance, so get() is called again.
        // Reusing the old reference would reach the destroyed screen.
        controller.recreate();
        SecKillActivity sale = controller.get();
        ((TabLayout) sale.findViewById(R.id.seckill_tabs)).getTabAt(1).select();
        // Tab 1 was never shown before the recreation, and its page must still load when it is
        // tapped afterwards.
        RecyclerView rows = tab(sale, 1);
        AppTestRunner.idleUntil(() -> textEqualTo(rows, "农夫山泉 550ml*12瓶") != null);
        assertTabShows(sale, 1, 1, "即将开始");
    }

    @Test
    public void theRunningTabPullsToRefreshAndALongSessionPages() throws Exception {
        SecKillActivity sale = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        RecyclerView running = tab(sale, 0);
        AppTestRunner.idleUntil(() -> running.getAdapter().getItemCount() == 3);
        // The presenter's live list, read through reflection, so the refresh can be observed in
        // place.
        List<ILocalModel> shown = shown(sale, 0);
        // The old KillTime is kept so the refresh can be detected by reference: a reparsed answer
        // yields a new object even when its values are equal.
        KillTime before = ((KillItemLocal) shown.get(0)).getKillTime();
        // The cast assumes the list's direct parent is the SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) running.getParent();
        pullToRefresh(swipe);
        AppTestRunner.idleUntil(() -> shown.size() == 3 && ((KillItemLocal) shown.get(0)).getKillTime() != before);
        // Once the new answer is in, the spinner must have stopped.
        assertFalse(swipe.isRefreshing());

        // ten products, then the eleventh when the list is scrolled to its end, then "no more"
        ((TabLayout) sale.findViewById(R.id.seckill_tabs)).getTabAt(2).select();
        RecyclerView coming = tab(sale, 2);
        // 1 + 10 + 1 is the header, ten products and a load-more footer row.
        AppTestRunner.idleUntil(() -> coming.getAdapter().getItemCount() == 1 + 10 + 1);
        // Lets the rows lay out before the scroll, so the scroll reaches a measured end.
        shadowOf(getMainLooper()).idle();
        // Scrolling far past the end reaches the last row whatever the row heights are.
        coming.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> coming.getAdapter().getItemCount() == 1 + 11 + 1);
        coming.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // After the no-more toast the footer is gone, leaving the header and eleven products.
        assertEquals(1 + 11, coming.getAdapter().getItemCount());
        assertNotNull(textEqualTo(coming, "本帮小笼包 12只"));
    }

    @Test
    public void countdownsShowHoursMinutesAndSecondsAndEndTheirSale() throws Exception {
        SecKillActivity sale = Robolectric.buildActivity(SecKillActivity.class).setup().get();
        RecyclerView rows = tab(sale, 0);
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        List<ILocalModel> shown = shown(sale, 0);
        KillItemLocal header = (KillItemLocal) shown.get(0);
        // 3725 s is 1 h, 2 min and 5 s, so 01 02 05 appears one tick after the 3726 set here. This
        // checks that each unit lands in its own field.
        header.setKillTime(new Gson().fromJson("{\"fromTime\":\"10:00:00\",\"status\":1,\"interval\":3726}", KillTime.class));
        // Rebinding row 0 makes its header view pick up the replaced KillTime.
        rows.getAdapter().notifyItemChanged(0);
        AppTestRunner.idleUntil(() -> "01 02 05".equals(digits(rows.getChildAt(0))));
        // at zero the sale's state has changed: the list is loaded again
        header.setKillTime(new Gson().fromJson("{\"fromTime\":\"10:00:00\",\"status\":1,\"interval\":2}", KillTime.class));
        rows.getAdapter().notifyItemChanged(0);
        // With an interval of 2 the countdown reaches zero within seconds.
        AppTestRunner.idleUntil(() -> "00 00 01".equals(digits(rows.getChildAt(0))));
        // The reload is detected when the presenter's first element is no longer the header set
        // above.
        AppTestRunner.idleUntil(() -> shown.get(0) != header);
        // The reloaded header carries the server's interval, which is larger than 1 and so tells
        // it apart from the one that just ended.
        assertTrue(((KillItemLocal) shown.get(0)).getKillTime().getInterval() > 1);
        // left before zero, the sale is not loaded again
        KillItemLocal last = (KillItemLocal) shown.get(0);
        last.setKillTime(new Gson().fromJson("{\"fromTime\":\"10:00:00\",\"status\":1,\"interval\":3}", KillTime.class));
        rows.getAdapter().notifyItemChanged(0);
        // Waits until at most 3 seconds are shown, so the time left at finish() is bounded.
        AppTestRunner.idleUntil(() -> secondsShown(rows.getChildAt(0)) <= 3);
        sale.finish();
        // Now plus 4.5 s is past the at most 3 s that were left, so zero has surely passed when
        // the wait ends.
        long zero = System.currentTimeMillis() + 4500;
        AppTestRunner.idleUntil(() -> System.currentTimeMillis() > zero);
        // The list still holds the very object set above, so nothing reloaded it after the screen
        // was closed.
        assertSame(last, shown.get(0));

        // the product page of a sale that has ended, and of one still coming
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is a product id and the prefix its header countdown must start with.
        String[][] products = {{"P1010", "已结束"}, {"P1004", "距结束:0"}};
        for (String[] p : products) {
            AppFuncs.goToProduct(caller, p[0]);
            // Robolectric records started intents instead of launching them, so the page is built
            // from the intent that goToProduct queued.
            Activity page = Robolectric.buildActivity(ProductInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            View root = page.getWindow().getDecorView();
            AppTestRunner.idleUntil(() -> root.findViewById(R.id.product_header_countdown) != null
                    && text(root, R.id.product_header_countdown).startsWith(p[1]));
        }
    }

    /**
     * The pager's page for the tab. It may be null before the pager has created it.
     */
    private static SecKillFragment fragment(SecKillActivity sale, int tab) {
        return (SecKillFragment) pagerPage(sale.getSupportFragmentManager(), R.id.seckill_viewpager, tab);
    }

    /** The tab's rows as its presenter holds them. */
    private static List<ILocalModel> shown(SecKillActivity sale, int tab) throws Exception {
        // Reads the private mPresenter field by reflection, so renaming that field breaks this
        // helper at run time rather than at compile time.
        Field presenter = SecKillFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        return ((KillPresenter) presenter.get(fragment(sale, tab))).getDataList();
    }

    private static RecyclerView tab(SecKillActivity sale, int tab) {
        return rows(fragment(sale, tab).getView());
    }

    /** The tab's label: its session's start ("HH:mm", hours from the current hour) and state. */
    private static void assertTabShows(SecKillActivity sale, int tab, int hours, String state) {
        // Calendar.add rolls over midnight: -1 at 00:30 gives 23, and +3 at 22:30 gives 01.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, hours);
        View label = ((TabLayout) sale.findViewById(R.id.seckill_tabs)).getTabAt(tab).getCustomView();
        // Locale.US keeps the digits Latin and %02d pads them, so a start at 9 o'clock reads
        // 09:00.
        assertEquals(String.format(Locale.US, "%02d:00", start.get(Calendar.HOUR_OF_DAY)), text(label, R.id.tab_title_time));
        assertEquals(state, text(label, R.id.tab_title_name));
    }

    /**
     * Joins the hour, minute and second fields with single spaces, for example 01 02 05. This is
     * the form compared by the countdown test and split by secondsShown.
     */
    private static String digits(View header) {
        return text(header, R.id.kill_time_header_hour) + " " + text(header, R.id.kill_time_header_min) + " "
                + text(header, R.id.kill_time_header_sec);
    }

    private static int secondsShown(View header) {
        // Expects three numbers. An empty or non-numeric field throws NumberFormatException, which
        // fails the poll.
        String[] d = digits(header).split(" ");
        return Integer.parseInt(d[0]) * 3600 + Integer.parseInt(d[1]) * 60 + Integer.parseInt(d[2]);
    }
}
