package com.talveto.zsgandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.fragments.BaseLocalCacheFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests read and do on the app's screens: the activity the app started next, texts and
 * taps by id, the lists and their rows, text views found by their text, a pager's pages and a
 * pull to refresh.
 */
public final class TestScreens {

    private TestScreens() {
    }

    /** The intent of the activity the app started next, which is of this class. */
    public static Intent nextIntent(Class<? extends Activity> type) {
        // This takes the intent off the queue. If nothing was started it returns null, and the
        // next line fails with a NullPointerException instead of an assertion failure.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the app started next, of this class, created and shown: its controller. */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        // setup leaves the activity created, started, resumed and visible.
        return Robolectric.buildActivity(type, nextIntent(type)).setup();
    }

    /** The activity the app started next, of this class, created and shown. */
    public static <T extends Activity> T nextActivity(Class<T> type) {
        return nextController(type).get();
    }

    public static String text(View root, int id) {
        // The id must name a TextView on this screen. A missing view gives a NullPointerException;
        // another view type gives a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    public static void click(View view) {
        view.performClick();
        // idle runs only what is due now; posted work with a delay stays queued.
        shadowOf(getMainLooper()).idle();
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The list of a screen or page: its UltimateRecyclerView's own RecyclerView. */
    public static RecyclerView rows(View root) {
        return ((UltimateRecyclerView) root.findViewById(R.id.recycler_view)).mRecyclerView;
    }

    public static RecyclerView rows(Activity activity) {
        return rows(activity.getWindow().getDecorView());
    }

    /** A list's row, scrolled into view. */
    public static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // The row's view holder exists only once the row is laid out. If the scroll and idle did
        // not bring it in, this is null and the call throws.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of the tree (the root first, then each child's tree in turn) that passes the test, or null. */
    public static View firstView(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        // A view that is not a ViewGroup has no children, so the loop ends at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstView(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view whose text contains the text, or null. */
    public static TextView textContaining(View root, String text) {
        // An empty text is contained in every text, so it returns the first TextView in the tree.
        return (TextView) firstView(root, view -> view instanceof TextView && ((TextView) view).getText().toString().contains(text));
    }

    /** The first text view whose text is the text, or null. */
    public static TextView textEqualTo(View root, String text) {
        return (TextView) firstView(root, view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
    }

    /** A pager's page, under the name FragmentPagerAdapter gives it. */
    public static Fragment pagerPage(FragmentManager fragments, int pager, int position) {
        // FragmentPagerAdapter tags a page with the pager id and getItemId, which equals the
        // position unless the adapter overrides getItemId. The result is null for a page the pager
        // has not created yet.
        return fragments.findFragmentByTag("android:switcher:" + pager + ":" + position);
    }

    /** A tab's page of the main screen. */
    public static Fragment mainTab(MainActivity main, int tab) {
        return pagerPage(main.getSupportFragmentManager(), R.id.main_pager, tab);
    }

    /** The orders tab's list: 0 my orders, 1 my pin orders. */
    public static BaseLocalCacheFragment orders(MainActivity main, int list) {
        // The orders tab page must already exist, because its child manager holds the nested order
        // pager.
        return (BaseLocalCacheFragment) pagerPage(mainTab(main, MainActivity.TAB_ORDERS).getChildFragmentManager(), R.id.order_viewpager, list);
    }

    /**
     * A finger drawn down the list from its top, as far as the screen allows; the spinner's move
     * into place then ends (a frame Robolectric does not draw), which starts the refresh.
     */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10. The moves go in 30 px steps to y 600, and the lift comes
        // last, so the event times only ever increase.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // Holds only if the drag passed the layout's trigger distance.
        assertTrue(swipe.isRefreshing());
        // This is a private field. If the library's class has no field of this name,
        // getDeclaredField throws NoSuchFieldException.
        Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinnerEnd.setAccessible(true);
        ((Animation.AnimationListener) spinnerEnd.get(swipe)).onAnimationEnd(null);
    }
}
