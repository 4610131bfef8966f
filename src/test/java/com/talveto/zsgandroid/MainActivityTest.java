/*
 * Tests the app's start path and its main screen under Robolectric against the ShopServer's data.
 * The splash starts MainActivity; the home tab then loads its page cells, each other tab loads its
 * own data, and the search, address choice and back-to-orders routing are checked. Further tests
 * cover MainActivity's once-per-start ad through App.isAdShown and the current area, and the
 * update dialog through version prefs. They also check how AppFuncs.setAdAction, setBannerAction
 * and SlidingImageAdapter route by action type. The tests share the App instance and its prefs, so
 * they set the fields and prefs they depend on before building activities.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.activities.WebviewActivity;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.AdActivity;
import com.talveto.zsgandroid.activities.FinishBillActivity;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.activities.PageNativeActivity;
import com.talveto.zsgandroid.activities.ProductInfoActivity;
import com.talveto.zsgandroid.activities.SearchActivity;
import com.talveto.zsgandroid.activities.SelectAdressActivity;
import com.talveto.zsgandroid.activities.ShopInfoActivity;
import com.talveto.zsgandroid.activities.SplashActivity;
import com.talveto.zsgandroid.activities.UpdateDialog;
import com.talveto.zsgandroid.fragments.PageNativeFragment;
import com.talveto.zsgandroid.models.Area;
import com.talveto.zsgandroid.models.PageElement;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.PageCellLocal;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.adapters.SlidingImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.talveto.zsgandroid.TestScreens.mainTab;
import static com.talveto.zsgandroid.TestScreens.nextController;
import static com.talveto.zsgandroid.TestScreens.nextIntent;
import static com.talveto.zsgandroid.TestScreens.text;
import static com.talveto.zsgandroid.TestScreens.textContaining;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start against the shop server replacement: the launcher, the splash, the main
 * screen's tabs, the ad and the update check; and the banner and ad actions' routing.
 */
@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Parses the JSON literals into Area, PageElement and JsonObject values, the types the app's
     * calls take.
     */
    private final Gson gson = new Gson();

    @Test
    public void startsFromTheLauncherAndOpensEachTab() throws Exception {
        // the seed customer 13800138000, logged in before
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, "{\"uuid\":\"a3f1c9e27b5d4088\",\"username\":\"小明\"}");
        // The intent a launcher would send, so SplashActivity starts with the same action and
        // category as a real start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash hands on asynchronously; once it has started the next activity it must also
        // be finishing.
        AppTestRunner.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());

        // Kept as a controller rather than an activity so that a new intent can be delivered to
        // the same instance at the end.
        ActivityController<MainActivity> controller = nextController(MainActivity.class);
        MainActivity main = controller.get();
        View root = main.getWindow().getDecorView();
        // the home page from the server's data: its shops and product pairs; the first start finds
        // its area (and the area's ad) there too
        final List<ILocalModel> home = ((PageNativeFragment) mainTab(main, MainActivity.TAB_HOME)).getPresenter().getDataList();
        AppTestRunner.idleUntil(() -> home.size() > 0);
        // firstOfType returns -1 when no shop cell exists, which makes get throw and fails the
        // test.
        assertEquals("鲜果时光", ((PageCellLocal) home.get(firstOfType(home, PageCellLocal.TYPE_SHOP))).getShop().getName());
        // Above 0: a product cell exists and it is not the first cell.
        assertTrue(firstOfType(home, PageCellLocal.TYPE_PRODUCT) > 0);
        assertEquals("北京", text(main, R.id.main_address));
        // The area found on the first start has an ad, so AdActivity is the next start.
        nextIntent(AdActivity.class);

        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        // Both arrays are indexed by tab, and index 0 (home) is checked apart from them; shown
        // holds a text that each tab's page must come to contain once its data arrives.
        String[] screens = {null, "购物车", "订单", "我的"};
        String[] shown = {null, "烟台红富士苹果", "20240612183005021", "小明"};
        for (int i = 1; i < 4; i++) {
            tabs.getTabAt(i).select();
            final View page = mainTab(main, i).getView();
            final String data = shown[i];
            AppTestRunner.idleUntil(() -> textContaining(page, data) != null);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(screens[i], text(main, R.id.main_title));
            // The home bar, which holds the address and the search, is hidden on every tab except
            // home.
            assertEquals(View.GONE, main.findViewById(R.id.main_home_bar).getVisibility());
        }
        // the My tab's own title icons: settings and messages
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_left_icon).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_right_icon).getVisibility());

        tabs.getTabAt(MainActivity.TAB_HOME).select();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_bar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_left_icon).getVisibility());
        main.findViewById(R.id.main_search).performClick();
        nextIntent(SearchActivity.class);

        // the address bar: the address choice's result is shown and the home page reloaded for it
        main.findViewById(R.id.main_address).performClick();
        // The address click starts SelectAdressActivity for a result; receiveResult hands back the
        // address and area JSON as that screen would.
        ShadowActivity.IntentForResult choice = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectAdressActivity.class.getName(), choice.intent.getComponent().getClassName());
        assertEquals(AppConstants.RC_CHOOSE_AREA_DETAIL, choice.requestCode);
        Intent result = new Intent().putExtra(AppConstants.KEY_INTENT_ADDRESS, "{\"street\":\"海淀区中关村大街1号\",\"lat\":39.98,\"lng\":116.31}")
                .putExtra(AppConstants.KEY_INTENT_AREA_DETAIL, "{\"id\":1,\"name\":\"北京\"}");
        shadowOf(main).receiveResult(choice.intent, Activity.RESULT_OK, result);
        // After the result, the address bar shows the street rather than the area's name.
        assertEquals("海淀区中关村大街1号", text(main, R.id.main_address));

        // after a paid order the bill page goes back to the orders tab
        AppFuncs.goToMain(main, MainActivity.TAB_ORDERS);
        Intent toOrders = shadowOf(app).getNextStartedActivity();
        // The flags must be exactly CLEAR_TOP and SINGLE_TOP, so that the existing MainActivity
        // gets the intent rather than a second instance being made.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, toOrders.getFlags());
        // Delivers the intent to the running instance, as onNewIntent; the pager then moves to the
        // orders tab.
        controller.newIntent(toOrders);
        assertEquals(MainActivity.TAB_ORDERS, pager.getCurrentItem());
    }

    @Test
    public void adShowsOncePerStartOnlyWhenTheAreaHasAnAdImage() {
        // An area whose adImageUrl is not empty.
        AppFuncs.setCurrentArea(app, gson.fromJson("{\"id\":1,\"name\":\"北京\",\"adImageUrl\":\"http://127.0.0.1/img/ad\"}", Area.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first main screen starts the ad and sets App.isAdShown.
        nextIntent(AdActivity.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second main screen in the same start finds the flag set and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the next start (SplashActivity resets the flag), in an area with no ad
        App.getInstance().isAdShown = false;
        // With an empty adImageUrl no ad starts, and the flag stays false, so a later area that
        // has an ad could still show it.
        AppFuncs.setCurrentArea(app, gson.fromJson("{\"id\":3,\"name\":\"广州\",\"adImageUrl\":\"\"}", Area.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(App.getInstance().isAdShown);
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() {
        // An area with no ad, so the only dialog the main screen can open is the update.
        AppFuncs.setCurrentArea(app, gson.fromJson("{\"id\":3,\"name\":\"广州\"}", Area.class));
        PrefsFuncs.setSPStrSystem(app, AppConstants.KEY_PREF_ANDROID_URL, "http://127.0.0.1/download/zsgandroid-1.10.apk");
        // Each row holds the server version, the local version, and "new" if a dialog is expected.
        // 1.10 must beat 1.9, which a string comparison would get wrong. 2 beats 1.9.5, 1.2 is
        // below 1.10, and the rows require 1.0 and 1.0.0 to count as equal.
        String[][] versions = {{"1.10", "1.9", "new"}, {"2", "1.9.5", "new"}, {"1.10", "1.10", ""}, {"1.2", "1.10", ""}, {"1.0", "1.0.0", ""}};
        for (String[] v : versions) {
            PrefsFuncs.setSPStrSystem(app, AppConstants.KEY_PREF_ANDROID_VERSION, v[0]);
            PrefsFuncs.setSPStrSystem(app, AppConstants.KEY_PREF_LOCAL_VERSION, v[1]);
            // The latest dialog is compared before and after the build; the same object means that
            // no dialog was opened.
            Dialog before = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (v[2].isEmpty()) {
                assertSame(v[0] + " against " + v[1], before, dialog);
            } else {
                assertNotSame(v[0] + " against " + v[1], before, dialog);
                assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
                // The dialog's text names the server's version, v[0].
                assertNotNull(textContaining(dialog.getWindow().getDecorView(), "新版本" + v[0] + "已发布，请下载更新"));
            }
        }
    }

    @Test
    public void bannerAndAdActionsOpenWhatTheirTypeNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds the action JSON, the expected activity, the extra key and the suffix that
        // extra must end with. endsWith is used because web URLs are prefixed with the web base;
        // types 6 and 7 open FinishBillActivity but pass the URL under WebviewActivity's key.
        Object[][] actions = {
                {"{\"type\":1,\"guid\":\"pin\"}", PageNativeActivity.class, "page_guid", "pin"},
                {"{\"type\":2,\"url\":\"http://127.0.0.1/web/summer/\",\"title\":\"夏日特惠\"}", WebviewActivity.class, WebviewActivity.KEY_INTENT_URL, "http://127.0.0.1/web/summer/"},
                {"{\"type\":3,\"guid\":\"S1001\"}", ShopInfoActivity.class, AppConstants.KEY_INTENT_SHOP_GUID, "S1001"},
                {"{\"type\":4,\"product_no\":\"P1003\"}", ProductInfoActivity.class, AppConstants.KEY_INTENT_PRODUCT_NO, "P1003"},
                {"{\"type\":5,\"order_no\":\"20240612183005021\"}", WebviewActivity.class, WebviewActivity.KEY_INTENT_URL, "/web/order/detail/?from=zsgandroid&order_no=20240612183005021"},
                {"{\"type\":6,\"product_no\":\"P2004\"}", FinishBillActivity.class, WebviewActivity.KEY_INTENT_URL, "/web/pin/product/?from=zsgandroid&product_no=P2004"},
                {"{\"type\":7,\"order_no\":\"PT20240611090002\"}", FinishBillActivity.class, WebviewActivity.KEY_INTENT_URL, "/web/pin/order/?from=zsgandroid&order_no=PT20240611090002"},
        };
        for (Object[] action : actions) {
            AppFuncs.setAdAction(activity, gson.fromJson((String) action[0], JsonObject.class));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals((String) action[0], ((Class<?>) action[1]).getName(), intent.getComponent().getClassName());
            assertTrue((String) action[0], intent.getStringExtra((String) action[2]).endsWith((String) action[3]));
        }
        // An ad action of type 0 and a banner element with no actionJson both start nothing;
        // getNextStartedActivity would return either start, so a single null check covers both.
        AppFuncs.setAdAction(activity, gson.fromJson("{\"type\":0}", JsonObject.class));
        AppFuncs.setBannerAction(activity, gson.fromJson("{\"type\":1,\"image\":\"x\"}", PageElement.class));
        assertNull(shadowOf(app).getNextStartedActivity());

        // a slider page opens its own element's action: elements with no image have no page
        List<PageElement> elements = Arrays.asList(
                gson.fromJson("{\"type\":5,\"image\":\"a\",\"actionJson\":\"{\\\"type\\\":3,\\\"guid\\\":\\\"S1001\\\"}\"}", PageElement.class),
                gson.fromJson("{\"type\":5,\"image\":\"\",\"actionJson\":\"{\\\"type\\\":3,\\\"guid\\\":\\\"S1002\\\"}\"}", PageElement.class),
                gson.fromJson("{\"type\":5,\"image\":\"c\",\"actionJson\":\"{\\\"type\\\":4,\\\"product_no\\\":\\\"P1003\\\"}\"}", PageElement.class));
        // The adapter has one page per image URL, "a" and "c". setPageElements must skip the
        // element whose image is empty, so page 1 is the element with image "c" and opens P1003,
        // not shop S1002.
        SlidingImageAdapter adapter = new SlidingImageAdapter(activity, Arrays.asList("a", "c"), ImageView.ScaleType.FIT_XY);
        adapter.setPageElements(elements);
        ((View) adapter.instantiateItem(new FrameLayout(activity), 1)).performClick();
        assertEquals("P1003", shadowOf(app).getNextStartedActivity().getStringExtra(AppConstants.KEY_INTENT_PRODUCT_NO));
    }

    /**
     * Index of the first row whose getType equals type, scanning from the top; -1 if there is
     * none.
     */
    private static int firstOfType(List<ILocalModel> rows, int type) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }
}
