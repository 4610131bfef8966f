/*
 * Drives the home tab's native page, and the pages it opens, through Robolectric, checking rows,
 * clicks and the intents they start against the server's data. Screens come from home(), host() or
 * loaded(). The test then waits with AppTestRunner.idleUntil for the asynchronous load and idles
 * the main looper so the RecyclerView lays out its rows. Rows are read from the presenter's data
 * list and summarised as type strings, product lists or joined names, while the screen helpers
 * scroll to a row and tap its views. The JSON builders make pages that are either cached under
 * pagenative_json before a fragment is made or fed straight to showData.
 */
package com.talveto.zsgandroid;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.activities.WebviewActivity;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.AdActivity;
import com.talveto.zsgandroid.activities.FinishBillActivity;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.activities.PageNativeActivity;
import com.talveto.zsgandroid.activities.ProductInfoActivity;
import com.talveto.zsgandroid.activities.ShopInfo2Activity;
import com.talveto.zsgandroid.activities.ShopInfoActivity;
import com.talveto.zsgandroid.activities.UpdateDialog;
import com.talveto.zsgandroid.fragments.PageNativeFragment;
import com.talveto.zsgandroid.models.Area;
import com.talveto.zsgandroid.models.PageElement;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.PageCellLocal;
import com.talveto.zsgandroid.presenters.IProductOrderClick;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static android.os.Looper.getMainLooper;
import static com.talveto.zsgandroid.TestScreens.firstView;
import static com.talveto.zsgandroid.TestScreens.mainTab;
import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.nextIntent;
import static com.talveto.zsgandroid.TestScreens.pullToRefresh;
import static com.talveto.zsgandroid.TestScreens.text;
import static com.talveto.zsgandroid.TestScreens.textContaining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page and the native pages against the shop server replacement: the cached page
 * first, pull to refresh, load more, the sort bar; banners, slider images and rows opening what
 * they name; the ad's closing and the update's download; the rows a page makes.
 */
@RunWith(AppTestRunner.class)
public class HomePageTest {
    /**
     * The running application, cast to App so getAppName can name the downloaded package.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theHomePageShowsTheCachedPageFirstThenTheServers() throws Exception {
        // The cached page holds one type 4 element with a title; it is stored before the fragment
        // is made, so it is already in the rows when host() returns.
        PrefsFuncs.setSPStr(app, "pagenative_json", pageJson("{\"type\":4,\"title\":\"上次的首页\"}"));
        // the home tab's page as MainActivity makes it, added at once so that nothing runs between
        PageNativeFragment home = host(AppFuncs.getPageNativeFragment("", null, true));
        List<ILocalModel> rows = home.getPresenter().getDataList();
        // One row of type 6 for that titled element; types() prints no count because the row has
        // neither banners nor products.
        assertEquals("6 ", types(rows));
        assertEquals("上次的首页", ((PageCellLocal) rows.get(0)).getTitle());

        // The server's page replaces the cached one asynchronously; once the rows grow past that
        // single row, idling lets the RecyclerView rebind before its text is checked.
        AppTestRunner.idleUntil(() -> rows.size() > 1);
        shadowOf(getMainLooper()).idle();
        assertNotNull(textContaining(home.getView(), "鲜果时光"));
        assertNull(textContaining(home.getView(), "上次的首页"));
        assertTrue(PrefsFuncs.getSPStr(app, "pagenative_json").contains("鲜果时光")); // for the next start
    }

    @Test
    public void loadMoreAppendsTheNextProductsUntilTheLastPageAndPullingReloads() throws Exception {
        PageNativeFragment home = home();
        List<ILocalModel> rows = home.getPresenter().getDataList();
        RecyclerView list = find(home.getView(), RecyclerView.class);
        // The first page holds ten products, the count at which the list expects there may be a
        // next page.
        assertEquals(10, products(rows).size());
        assertEquals(rows.size() + 1, list.getAdapter().getItemCount()); // the load-more footer

        // Scrolling far past the end reaches the footer and asks for the next page; the wait ends
        // when its ten products are appended, making twenty.
        list.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> products(rows).size() == 20);
        assertEquals("新疆无花果", ((PageCellLocal) rows.get(rows.size() - 1)).getProducts().get(0).getName());
        shadowOf(getMainLooper()).idle();
        list.scrollBy(0, 100000);
        // A further scroll asks for a third page; there is none, so a toast reports it and the
        // footer is dropped, leaving the item count equal to the row count.
        AppTestRunner.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, products(rows).size());
        assertEquals(rows.size(), list.getAdapter().getItemCount());

        // Back at the top first, since SwipeRefreshLayout only starts a refresh when its child
        // cannot scroll further up.
        at(list, 0);
        SwipeRefreshLayout swipe = find(home.getView(), SwipeRefreshLayout.class);
        pullToRefresh(swipe);
        // The pull replaces the twenty products with the first page's ten and ends refreshing; the
        // footer returns because ten may have a next page.
        AppTestRunner.idleUntil(() -> products(rows).size() == 10);
        assertFalse(swipe.isRefreshing());
        assertEquals(rows.size() + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void eachSortButtonReordersTheProductsAndTheNextPagesKeepTheOrder() throws Exception {
        PageNativeFragment home = home();
        List<ILocalModel> rows = home.getPresenter().getDataList();
        RecyclerView list = find(home.getView(), RecyclerView.class);
        // The server's own order, kept to compare with once the sorts are undone.
        String listed = names(rows);
        // Ten products in pairs end the list in five product rows, so the sort bar sits six rows
        // from the end; with 12 rows it is at position 6.
        int bar = rows.size() - 6;
        assertEquals("距离", text(at(list, bar), R.id.order_general_view));

        // hot puts the most bought first (b minus a), priceUp the cheapest first; sorted() allows
        // ties, so equal counts or prices in either order pass.
        Comparator<Product> hot = (a, b) -> b.getBoughtNo() - a.getBoughtNo();
        Comparator<Product> priceUp = (a, b) -> Double.compare(a.getPrice(), b.getPrice());
        // Each sort waits for a fresh first page of ten in its order before the next tap.
        sort(home, bar, R.id.order_hot_view, hot);
        sort(home, bar, R.id.order_price_view, priceUp);
        // the next page in the same order, below the header rows, which the sorts kept
        list.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> products(rows).size() == 20);
        // The appended second page must keep ascending price across all twenty, and the sort bar
        // still at the same position shows the rows above it were not rebuilt.
        assertTrue(sorted(products(rows), priceUp));
        assertEquals(PageCellLocal.TYPE_PRODUCT_ORDER_HEADER, rows.get(bar).getType());
        // Tapping price a second time asks for descending price; sort() checks the arrow follows.
        sort(home, bar, R.id.order_price_view, priceUp.reversed());
        // The general button brings back the server's order, compared through the joined product
        // names.
        at(list, bar).findViewById(R.id.order_general_view).performClick();
        AppTestRunner.idleUntil(() -> names(rows).equals(listed));

        // a pull goes back to the listed order
        sort(home, bar, R.id.order_hot_view, hot);
        at(list, 0);
        pullToRefresh(find(home.getView(), SwipeRefreshLayout.class));
        AppTestRunner.idleUntil(() -> names(rows).equals(listed));
        // The pull also resets the bar, leaving the general button selected.
        assertTrue(at(list, bar).findViewById(R.id.order_general_view).isSelected());
    }

    @Test
    public void bannersSliderImagesAndRowsOpenWhatTheyName() throws Exception {
        // On the home page, slider images 0 to 2 open a shop, a product and a native page by their
        // ids, and the banner rows at positions 1 and 2 open further targets.
        RecyclerView list = find(home().getView(), RecyclerView.class);
        slide(list, 0);
        assertEquals("S1001", nextIntent(ShopInfoActivity.class).getStringExtra(AppConstants.KEY_INTENT_SHOP_GUID));
        slide(list, 1);
        assertEquals("P1003", nextIntent(ProductInfoActivity.class).getStringExtra(AppConstants.KEY_INTENT_PRODUCT_NO));
        slide(list, 2);
        assertEquals("pin", nextIntent(PageNativeActivity.class).getStringExtra("page_guid"));
        banner(list, 2, R.id.banner_image_1);
        assertEquals("S1003", nextIntent(ShopInfoActivity.class).getStringExtra(AppConstants.KEY_INTENT_SHOP_GUID));
        banner(list, 1, R.id.banner_image_2);
        // nextActivity hands back the started page as an Activity, so its own rows can be loaded
        // and tapped below.
        Activity snack = nextActivity(PageNativeActivity.class);
        banner(list, 1, R.id.banner_image_1);
        Activity pin = nextActivity(PageNativeActivity.class);

        list = loaded(snack);
        assertEquals("零食饮料", text(snack, R.id.toolbar_title));
        slide(list, 0);
        assertEquals("S1002", nextIntent(ShopInfoActivity.class).getStringExtra(AppConstants.KEY_INTENT_SHOP_GUID));
        banner(list, 1, R.id.banner_image_1);
        // Banners on this page open web pages: one with a fixed URL, the next with an order number
        // and from=zsgandroid.
        assertEquals("http://shop.example/web/activity/snack/", nextIntent(WebviewActivity.class).getStringExtra(WebviewActivity.KEY_INTENT_URL));
        banner(list, 1, R.id.banner_image_2);
        assertTrue(url(WebviewActivity.class).endsWith("/web/order/detail/?from=zsgandroid&order_no=20240612183005021"));
        // A shop row passes the shop as a string extra that contains its name, not as a guid.
        rowOfType(list, PageCellLocal.TYPE_SHOP).performClick();
        assertTrue(nextIntent(ShopInfo2Activity.class).getStringExtra(AppConstants.KEY_INTENT_SHOP_INFO).contains("邻家便利店"));
        ((ViewGroup) rowOfType(list, PageCellLocal.TYPE_PRODUCT).findViewById(R.id.page_container_view)).getChildAt(2).performClick();
        // The tap on the third child of the product row's container opens that product, whose info
        // string names it.
        assertTrue(nextIntent(ProductInfoActivity.class).getStringExtra(AppConstants.KEY_INTENT_PRODUCT_INFO).contains("可口可乐"));

        list = loaded(pin);
        slide(list, 0); // type 0: nothing
        // getNextStartedActivity returning null shows the type 0 slide started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        banner(list, 1, R.id.banner_image_1);
        // On the pin page, banners open FinishBillActivity with web URLs for a pin product or a
        // pin order.
        assertTrue(url(FinishBillActivity.class).endsWith("/web/pin/product/?from=zsgandroid&product_no=P2004"));
        banner(list, 1, R.id.banner_image_2);
        assertTrue(url(FinishBillActivity.class).endsWith("/web/pin/order/?from=zsgandroid&order_no=PT20240611090002"));
        rowOfType(list, PageCellLocal.TYPE_PIN_PRODUCT).findViewById(R.id.group_buy_bt).performClick();
        // The group-buy button and the whole pin row both open the same product's URL.
        assertTrue(url(FinishBillActivity.class).endsWith("/web/pin/product/?from=zsgandroid&product_no=P1001"));
        rowOfType(list, PageCellLocal.TYPE_PIN_PRODUCT).performClick();
        assertTrue(url(FinishBillActivity.class).endsWith("product_no=P1001"));
    }

    @Test
    public void theAdOpensItsActionOrClosesByItsIconOrByItself() throws Exception {
        // the first start: the server's area (北京) has an ad, which names its shop
        Robolectric.buildActivity(MainActivity.class).setup();
        // The start loads the area and its ad asynchronously; the wait ends once MainActivity has
        // started any activity, which must be AdActivity.
        AppTestRunner.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = nextIntent(AdActivity.class);

        // Each AdActivity is built from the same intent, so all three cases start from the same ad
        // data.
        Activity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        ad.findViewById(R.id.ad_content).performClick();
        assertEquals("S1001", nextIntent(ShopInfoActivity.class).getStringExtra(AppConstants.KEY_INTENT_SHOP_GUID));
        // Opening the ad's shop also finishes the ad.
        assertTrue(ad.isFinishing());
        ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        ad.findViewById(R.id.ad_delete_icon).performClick();
        assertTrue(ad.isFinishing());

        // An untouched ad must stay open at first, then finish on its own and start nothing.
        Activity waiting = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertFalse(waiting.isFinishing());
        // Six seconds of real time pass before idling, so the ad's own closing delay has run out
        // when the looper runs.
        Thread.sleep(6000);
        AppTestRunner.idleUntil(waiting::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theUpdateDownloadsTheServersVersionAndOffersToInstallIt() throws Exception {
        // the server's version and package, as the start keeps them; this install is older
        AppTestRunner.idleUntil(() -> PrefsFuncs.getSPStrSystem(app, AppConstants.KEY_PREF_ANDROID_URL) != null);
        // Version 0.9 is stored as the local one, below the server's, so the next MainActivity
        // shows UpdateDialog as its latest dialog.
        PrefsFuncs.setSPStrSystem(app, AppConstants.KEY_PREF_LOCAL_VERSION, "0.9");
        // An area with no ad, so no ad activity competes with the update offer.
        AppFuncs.setCurrentArea(app, gson.fromJson("{\"id\":3,\"name\":\"广州\"}", Area.class));
        // The download writes to external storage, so the permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateDialog offer = (UpdateDialog) ShadowDialog.getLatestDialog();
        // a download that cannot be stored (a folder holds the package's name) ends with the offer again
        File folder = new File(Environment.getExternalStorageDirectory(), app.getAppName());
        assertTrue(folder.mkdirs());
        // Accepting starts the download; after the failure the offer shows again, which ends the
        // wait.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestRunner.idleUntil(offer::isShowing);
        assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        // No other dialog, such as the progress dialog, may still be showing after the failure.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d != offer && d.isShowing()));
        // Removing the folder lets the second download write the package file.
        assertTrue(folder.delete());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The progress dialog is now the latest one and shows the downloading message.
        assertNotNull(textContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在下载，请稍后..."));

        // When the download completes, an install intent is started: ACTION_VIEW with the Android
        // package MIME type.
        AppTestRunner.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        // The intent points at a non-empty file named after the app, and the progress dialog is
        // closed by then.
        assertEquals(app.getAppName(), file.getName());
        assertTrue(file.length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageElementsMakeRowsAndProductsComeInPairsOrOnePinProductARow() throws Exception {
        // sliders together, banners in rows of their size, a shop a row, the product block's sort
        // bar, nothing after it
        String shops = "{\"type\":2,\"shopList\":[{\"lat\":39.91,\"lng\":116.4},{\"lat\":-1,\"lng\":-1}]}";
        // Traced: slides a and b join as 7x2; two size-2 banners make 3x2; three size-3 banners
        // make 3x3; the lone size-2 banner before type 4 makes 3x1; type 4 becomes 6;
        // bannerJson(1) makes 3x1; the two shops make 4 4; slide c makes 7x1; the product block
        // gives only its sort bar, 8; the last type 4 adds nothing.
        List<PageElement> elements = gson.fromJson("[" + slideJson("a") + "," + slideJson("b") + "," + bannerJson(2) + "," + bannerJson(2) + ","
                        + bannerJson(3) + "," + bannerJson(3) + "," + bannerJson(3) + "," + bannerJson(2) + ",{\"type\":4}," + bannerJson(1) + ","
                        + shops + "," + slideJson("c") + "," + productsJson(false, 3) + ",{\"type\":4}]",
                new TypeToken<List<PageElement>>() {}.getType());
        // Header rows are built for a user at 39.9, 116.4; products themselves are not among them.
        List<PageCellLocal> header = PageCellLocal.getHeaderDataFromPageElements(elements, 39.9, 116.4);
        assertEquals("7x2 3x2 3x3 3x1 6 3x1 4 4 7x1 8 ", types(header));
        // The first shop lies 0.01 degrees of latitude north, about 1.11 km; the shop at -1, -1
        // gets distance 0.
        assertEquals(1.11, header.get(6).getShop().getDistance(), 0.001);
        assertEquals(0, header.get(7).getShop().getDistance(), 0);

        // a product block shorter than a page is the whole list: no load more
        PrefsFuncs.setSPStr(app, "pagenative_json", pageJson(productsJson(false, 5)));
        PageNativeFragment home = host(AppFuncs.getPageNativeFragment("", null, true));
        List<ILocalModel> rows = home.getPresenter().getDataList();
        RecyclerView list = find(home.getView(), RecyclerView.class);
        assertEquals("8 5x2 5x2 5x1 ", types(rows));
        // No footer, since five is fewer than a page of ten.
        assertEquals(rows.size(), list.getAdapter().getItemCount());
        // showData with true replaces the rows; pin products make one type 9 row each and no sort
        // bar.
        home.getPresenter().showData(gson.fromJson(pageJson(productsJson(true, 3)), JsonObject.class), true);
        assertEquals("9 9 9 ", types(rows));
        assertEquals("P3", ((PageCellLocal) rows.get(2)).getPinProduct().getProductNo());
        // ten products may have a next page; a page with no product block has no sort bar
        home.getPresenter().showData(gson.fromJson(pageJson(productsJson(false, 10)), JsonObject.class), true);
        assertEquals(rows.size() + 1, list.getAdapter().getItemCount());
        home.getPresenter().showData(gson.fromJson(pageJson(bannerJson(1)), JsonObject.class), true);
        // A page with only a size-1 banner gives one banner row and no footer.
        assertEquals("3x1 ", types(rows));
        assertEquals(rows.size(), list.getAdapter().getItemCount());
    }

    // ---- pages and rows -------------------------------------------------------------------

    private static String pageJson(String elements) {
        // Wraps elements in the page_native object with an empty order_str, the shape both the
        // cache and showData take here.
        return "{\"page_native\":{\"title\":\"首页\",\"pageElements\":[" + elements + "]},\"order_str\":\"\"}";
    }

    private static String slideJson(String image) {
        // A slider image of element type 5; consecutive ones merge into one slider row.
        return "{\"type\":5,\"image\":\"" + image + "\"}";
    }

    private static String bannerJson(int size) {
        // A banner of type 1; bannerSize sets how many consecutive banners share a row.
        return "{\"type\":1,\"bannerSize\":" + size + ",\"image\":\"b\"}";
    }

    /**
     * A product block of type 3 with products P1 to P<count>, so count 3 gives P1, P2, P3; pin
     * sets isPinProduct for one-per-row pin rows.
     */
    private static String productsJson(boolean pin, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            list.append(i > 1 ? "," : "").append("{\"productNo\":\"P").append(i).append("\"}");
        }
        return "{\"type\":3,\"productCategoryGuid\":\"C100\",\"isPinProduct\":" + pin + ",\"productList\":[" + list + "]}";
    }

    /** Each row's type, with the number of its banners or products. */
    private static String types(List<? extends ILocalModel> rows) {
        StringBuilder made = new StringBuilder();
        for (ILocalModel row : rows) {
            PageCellLocal cell = (PageCellLocal) row;
            // Banners are checked first; a row with neither shows only its type, such as "6 ".
            List<?> items = cell.getBanners() != null ? cell.getBanners() : cell.getProducts();
            made.append(row.getType()).append(items == null ? "" : "x" + items.size()).append(' ');
        }
        return made.toString();
    }

    private static List<Product> products(List<ILocalModel> rows) {
        // Flattens each product row, two products or one at the end, into the order shown on
        // screen.
        return rows.stream().filter(row -> row.getType() == PageCellLocal.TYPE_PRODUCT)
                .flatMap(row -> ((PageCellLocal) row).getProducts().stream()).collect(Collectors.toList());
    }

    private static String names(List<ILocalModel> rows) {
        // Joining the names by spaces gives one string that compares whole orders.
        return products(rows).stream().map(Product::getName).collect(Collectors.joining(" "));
    }

    private static boolean sorted(List<Product> products, Comparator<Product> order) {
        // Checks each adjacent pair, so lists of zero or one product count as sorted.
        return IntStream.range(1, products.size()).allMatch(i -> order.compare(products.get(i - 1), products.get(i)) <= 0);
    }

    /** Taps a button of the sort bar (at this row) and waits for the first page in that order. */
    private static void sort(PageNativeFragment page, int bar, int button, Comparator<Product> order) throws Exception {
        List<ILocalModel> rows = page.getPresenter().getDataList();
        RecyclerView list = find(page.getView(), RecyclerView.class);
        View tapped = at(list, bar);
        tapped.findViewById(button).performClick();
        if (button == R.id.order_price_view) {
            // at once, the arrow of the order asked for
            ImageView arrow = (ImageView) tapped.findViewById(R.id.order_price_img);
            assertEquals(View.VISIBLE, arrow.getVisibility());
            // The expected arrow follows the presenter's price order after the tap: down for
            // PRICE_DOWN, otherwise up.
            assertEquals(page.getPresenter().getPriceOrderType() == IProductOrderClick.PRICE_ORDER_ENUM.PRICE_DOWN
                    ? R.mipmap.order_price_down : R.mipmap.order_price_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
        // Ready when the rows hold one page of ten again, in that order.
        AppTestRunner.idleUntil(() -> products(rows).size() == 10 && sorted(products(rows), order));
        // For price, the selected state sits on its text view; the other buttons carry it
        // themselves.
        assertTrue(at(list, bar).findViewById(button == R.id.order_price_view ? R.id.order_price_tv : button).isSelected());
    }

    // ---- screens --------------------------------------------------------------------------

    /** The fragment in a plain activity, added at once. */
    private static PageNativeFragment host(PageNativeFragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit now, so the fragment's view exists when this returns.
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /** The home tab's page once the server's page is shown, in an area with no ad. */
    private PageNativeFragment home() throws Exception {
        // The area is set before MainActivity is built, so its start uses it.
        AppFuncs.setCurrentArea(app, gson.fromJson("{\"id\":3,\"name\":\"广州\"}", Area.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageNativeFragment home = (PageNativeFragment) mainTab(main, MainActivity.TAB_HOME);
        // Waits for any rows, then idles so the list binds them before use.
        AppTestRunner.idleUntil(() -> home.getPresenter().getDataList().size() > 0);
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static RecyclerView loaded(Activity page) throws Exception {
        // The first RecyclerView under base_container is the page's list.
        RecyclerView list = find(page.findViewById(R.id.base_container), RecyclerView.class);
        AppTestRunner.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /** The list's first row of this type, scrolled to. */
    private static View rowOfType(RecyclerView list, int type) {
        // Searches adapter positions rather than laid-out children, so a row off screen is still
        // found, then scrolled to; without one it fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return at(list, i);
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    private static View at(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the slider's image at this page. */
    private static void slide(RecyclerView list, int index) {
        ViewPager pager = find(rowOfType(list, PageCellLocal.TYPE_SCROLL_BANNER), ViewPager.class);
        // Without a smooth scroll the pager jumps; after idling, the child whose left edge equals
        // scrollX is the one on screen, and only it is tapped.
        pager.setCurrentItem(index, false);
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    private static void banner(RecyclerView list, int position, int image) {
        // position is an adapter position; image is the id of one banner view in that row.
        at(list, position).findViewById(image).performClick();
    }

    private static String url(Class<? extends Activity> type) {
        // Reads the URL extra under WebviewActivity's key, which the FinishBillActivity intents
        // carry as well.
        return nextIntent(type).getStringExtra(WebviewActivity.KEY_INTENT_URL);
    }

    private static <T> T find(View view, Class<T> type) {
        // firstView returns the first view that passes the class test, and cast gives it that
        // type.
        return type.cast(firstView(view, type::isInstance));
    }
}
