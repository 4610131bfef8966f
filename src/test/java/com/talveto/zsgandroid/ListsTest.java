/*
 * Tests the app's paged list screens and its image gallery under Robolectric, against the
 * ShopServer's data. Each list test opens its screen through an AppFuncs navigation call and waits
 * for the first page. It then scrolls to the end so the next page loads, and waits for the "no
 * more" toast before checking the row count and the first row. The gallery test reads back the
 * intent that startGallery built, adds a second image URL to it, and starts GalleryActivity from
 * that intent.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.talveto.androidlib.activities.GalleryActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.activities.MessageListActivity;
import com.talveto.zsgandroid.activities.ProductEvalListActivity;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

import shopserver.ShopServer;

import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.rows;
import static com.talveto.zsgandroid.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paged lists (a product's evaluations, the customer's messages) and the image gallery.
 */
@RunWith(AppTestRunner.class)
public class ListsTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * A started plain activity that serves only as the context the navigation helpers start from;
     * the screen under test is then taken from the recorded starts by nextActivity.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /** Ten rows, then the rest when the list is scrolled to its end, then "no more". */
    private static RecyclerView pageThrough(Activity activity, int total) throws Exception {
        RecyclerView rows = rows(activity);
        // The first page holds ten rows; the scroll below is useless until they are in the
        // adapter.
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Runs the main thread's posted work so the rows are laid out and the scroll listener can
        // see the last row.
        shadowOf(Looper.getMainLooper()).idle();
        // A distance far beyond any list height reaches the last row whatever the row size, and
        // that asks for the next page; with total 12 the second page brings 2 rows.
        rows.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() == total);
        // A second scroll to the end asks once more; the server has nothing left, and the list
        // answers with the toast.
        rows.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        // The count is still total after the empty answer, so nothing was appended twice.
        assertEquals(total, rows.getAdapter().getItemCount());
        // getChildAt only counts attached rows, so the list goes back to the top before callers
        // read row 0.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    @Test
    public void aProductsEvaluationsArePaged() throws Exception {
        AppFuncs.goToProductEvalListActivity(caller, "P1001");
        // The product's 12 evaluations arrive as a page of ten and a page of two.
        RecyclerView rows = pageThrough(nextActivity(ProductEvalListActivity.class), 12);
        assertEquals("苹果很甜很脆，个头均匀，还会回购。", text(rows.getChildAt(0), R.id.product_eval_content));
        assertEquals("小明", text(rows.getChildAt(0), R.id.product_eval_author));
    }

    /** On the start's screen the first ten messages fit: the rest come with no drag, then "no more". */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCustomersMessagesArePagedThoughTheFirstPageFitsTheScreen() throws Exception {
        // Stores a customer JSON in the app's prefs, which the app reads as the logged-in customer
        // whose messages are listed.
        PrefsFuncs.setSPStr(app, AppConstants.KEY_SP_CUSTOMER_JSON, "{\"uuid\":\"a3f1c9e27b5d4088\"}");
        AppFuncs.goToMessage(caller);
        RecyclerView rows = rows(nextActivity(MessageListActivity.class));
        // No wait for ten here: because the first page does not fill this screen, the second page
        // loads by itself and the count goes straight to 12.
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() == 12);
        // Only one scroll is needed, since both pages are already in; it asks for a third page,
        // which is empty.
        rows.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows.getAdapter().getItemCount());
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-06-12 18:30:10", text(rows.getChildAt(0), R.id.message_time));
    }

    @Test
    public void anImageOpensInTheGalleryAndSwipesToTheNext() {
        String image = System.getProperty(ShopServer.PROPERTY).replace("/api", "/img/product/P1001/");
        ComFuncs.startGallery(caller, image + "0.png");
        // Robolectric records the start instead of running it, so the intent can be read and
        // changed before the gallery is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // a page with several images hands them all on
        ArrayList<String> urls = (ArrayList<String>) intent.getSerializableExtra(GalleryActivity.KEY_INTENT_URLS);
        urls.add(image + "1.png");
        // Writes the two-URL list into the extra that the gallery reads its pages from.
        intent.putExtra(GalleryActivity.KEY_INTENT_URLS, urls);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();

        GalleryViewPager pager = (GalleryViewPager) gallery.findViewById(R.id.gallery_viewer);
        // The pager opens at the first URL and has one page per URL; setCurrentItem(1) moves it
        // like a swipe.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }
}
