/*
 * Runs the search screen end to end under Robolectric, reaching it each time from a freshly built
 * main screen once the hot words have loaded. Searches are typed and sent with the keyboard's
 * search key, or started from a hot word or history row. searched then loops the main looper until
 * every request has finished and the list has settled. Result texts come from binding every
 * adapter position to a new view holder, so rows off screen count too. History is checked both
 * through AppFuncs' stored list and through the rows of the history list view.
 */
package com.talveto.zsgandroid;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.activities.ProductInfoActivity;
import com.talveto.zsgandroid.activities.SearchActivity;
import com.talveto.zsgandroid.activities.ShopInfo2Activity;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.widget.searchtips.SearchTipsGroupView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

import static com.talveto.zsgandroid.TestScreens.nextActivity;
import static com.talveto.zsgandroid.TestScreens.nextIntent;
import static com.talveto.zsgandroid.TestScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search against the shop server replacement: from the home tab's search entry, a
 * word's shops and products, the sort bar, load more, hot words and the search history.
 */
@RunWith(AppTestRunner.class)
public class SearchTest {
    /**
     * The application whose preferences hold the search history and the hot words.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void aWordShowsItsShopsAndProductsSortedByPriceAndPaged() throws Exception {
        SearchActivity search = openSearch();
        typeAndSearch(search, "果");
        searched(search);
        List<String> titles = texts(search, R.id.product_title_text);
        // The first page holds ten products.
        assertEquals(10, titles.size());
        assertEquals("烟台红富士苹果 约500g", titles.get(0));
        assertEquals(Arrays.asList("鲜果时光"), texts(search, R.id.shop_title_tv));
        // The searched word is saved in the history.
        assertEquals(Arrays.asList("果"), AppFuncs.getSearchHistoryList(app));

        // the shop opens the shop page, a product its detail
        RecyclerView rows = rows(search);
        // Position 1 is the shop row and position 3 holds product cells; their clicks start the
        // shop page and the product page with the shop guid or product number in the extra.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(nextIntent(ShopInfo2Activity.class).getStringExtra(AppConstants.KEY_INTENT_SHOP_INFO).contains("S1001"));
        ((ViewGroup) rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.page_container_view)).getChildAt(0).performClick();
        assertTrue(nextIntent(ProductInfoActivity.class).getStringExtra(AppConstants.KEY_INTENT_PRODUCT_INFO).contains("P1001"));

        // The first tap sorts by ascending price, the second by descending price.
        search.findViewById(R.id.order_price_view).performClick();
        searched(search);
        assertEquals("喜之郎果冻 120g*6杯", texts(search, R.id.product_title_text).get(1));
        // Direction 1 checks ascending order and -1 descending, by the sign of each neighbouring
        // comparison.
        assertSorted(prices(search), 1);
        search.findViewById(R.id.order_price_view).performClick();
        searched(search);
        assertEquals("水果千层蛋糕 6寸", texts(search, R.id.product_title_text).get(0));
        assertSorted(prices(search), -1);

        // the next page goes on in the same order, under the same single shop block; then no more
        shadowOf(Looper.getMainLooper()).idle();
        int count = rows.getAdapter().getItemCount();
        // A long scroll reaches the list's end and asks for the next page.
        rows.scrollBy(0, 100000);
        AppTestRunner.idleUntil(() -> rows.getAdapter().getItemCount() > count);
        List<Double> prices = prices(search);
        assertEquals(12, prices.size());
        // The second page adds two products, the last one at 9.9, still in descending order.
        assertEquals(9.9, prices.get(11), 0);
        assertSorted(prices, -1);
        assertEquals(Arrays.asList("鲜果时光"), texts(search, R.id.shop_title_tv));
        rows.scrollBy(0, 100000);
        // A scroll past the last page loads nothing and shows the no-more toast, leaving twelve
        // prices.
        AppTestRunner.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, prices(search).size());
    }

    @Test
    public void aWordThatMatchesNothingShowsAnEmptyResultAndNoWordTheServersMessage() throws Exception {
        SearchActivity search = openSearch();
        typeAndSearch(search, "蛋糕");
        searched(search);
        assertEquals(2, texts(search, R.id.product_title_text).size());
        assertEquals(Arrays.asList("麦香烘焙坊"), texts(search, R.id.shop_title_tv));

        typeAndSearch(search, "火锅");
        searched(search);
        // A word with no match shows the result area with no rows instead of the tips.
        assertEquals(0, rows(search).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_tip).getVisibility());

        // An empty word only shows a toast and leaves the history as it was, with 火锅 newest.
        typeAndSearch(search, "");
        AppTestRunner.idleUntil(() -> "请输入搜索关键词".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("火锅", "蛋糕"), AppFuncs.getSearchHistoryList(app));
    }

    @Test
    public void aHotWordAndAHistoryRowSearchAndCleaningEmptiesTheHistory() throws Exception {
        SearchActivity search = openSearch();
        SearchTipsGroupView hotWords = (SearchTipsGroupView) search.findViewById(R.id.search_tips);
        // The hot words are laid out in config order, and clicking one fills the input and
        // searches it.
        assertEquals("车厘子", ((TextView) hotWords.getChildAt(0)).getText().toString());
        hotWords.getChildAt(1).performClick();
        searched(search);
        assertEquals(2, texts(search, R.id.product_title_text).size());
        assertEquals("苹果", ((EditText) search.findViewById(R.id.search_et_input)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result).getVisibility());
        typeAndSearch(search, "榴莲");
        searched(search);
        assertEquals(Arrays.asList("泰国金枕榴莲 约3kg"), texts(search, R.id.product_title_text));

        // back to the tips: the history, newest first; its older row searches again and moves up
        search.findViewById(R.id.search_iv_delete).performClick();
        ListView history = (ListView) search.findViewById(R.id.search_his_list);
        assertEquals(Arrays.asList("榴莲", "苹果"), historyRows(history));
        // Row 1 is the older word, so searching it moves it to the top.
        shadowOf(history).performItemClick(1);
        searched(search);
        assertEquals("苹果", ((EditText) search.findViewById(R.id.search_et_input)).getText().toString());
        assertEquals(Arrays.asList("烟台红富士苹果 约500g", "阿克苏冰糖心苹果 5kg"), texts(search, R.id.product_title_text));
        search.findViewById(R.id.search_iv_delete).performClick();
        assertEquals(Arrays.asList("苹果", "榴莲"), historyRows(history));

        search.findViewById(R.id.search_his_clean_text).performClick();
        assertEquals(0, historyRows(history).size());
        // Cleaning removes the stored list itself, so reading it gives null.
        assertNull(AppFuncs.getSearchHistoryList(app));
        // A freshly opened search also shows no history, so the clean was stored and not only
        // cleared from the screen.
        assertEquals(0, historyRows((ListView) openSearch().findViewById(R.id.search_his_list)).size());
    }

    @Test
    public void theHistoryKeepsTheLatestTenWordsNewestFirstOnceEach() {
        for (int i = 1; i <= 12; i++) {
            AppFuncs.saveSearchHistory(app, "w" + i);
        }
        // Twelve words keep only w12 down to w3. Saving w5 again moves it to the front instead of
        // adding a second copy.
        AppFuncs.saveSearchHistory(app, "w5");
        // An empty word is not stored.
        AppFuncs.saveSearchHistory(app, "");
        assertEquals(Arrays.asList("w5", "w12", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3"), AppFuncs.getSearchHistoryList(app));
        AppFuncs.saveSearchHistory(app, "w3");
        // Saving w3 moves it up, and the list stays at ten words.
        assertEquals(Arrays.asList("w3", "w5", "w12", "w11", "w10", "w9", "w8", "w7", "w6", "w4"), AppFuncs.getSearchHistoryList(app));
    }

    /** The home tab's search entry, once the config's hot words have come. */
    private SearchActivity openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the stored hot words, so the search screen builds its tips from them.
        AppTestRunner.idleUntil(() -> AppFuncs.getHotwordList(app) != null);
        // Clears earlier starts, so nextActivity returns the search screen.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.main_search).performClick();
        return nextActivity(SearchActivity.class);
    }

    /**
     * Runs the main looper until the search's answers have come: its loading dialog is gone, and a
     * result that fits the screen has had its next page too (any answer hides the dialog).
     */
    private static void searched(SearchActivity search) throws Exception {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        AppTestRunner.idleUntil(() -> {
            // an answer in by now is run below, and the layout after it asks for the next page
            int out = requests.runningCallsCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Done only when no request was running before or after the run, the loading dialog is
            // hidden and the list needs no new layout; a layout could still ask for the next page.
            return out == 0 && !ShadowDialog.getLatestDialog().isShowing() && !rows(search).isLayoutRequested()
                    && requests.runningCallsCount() == 0;
        });
    }

    /** Types the word and presses the keyboard's search key. */
    private static void typeAndSearch(SearchActivity search, String word) {
        EditText input = (EditText) search.findViewById(R.id.search_et_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The texts of the views with this id, each result row drawn in turn as a scroll would. */
    @SuppressWarnings("unchecked")
    private static List<String> texts(Activity search, int id) {
        RecyclerView rows = rows(search);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every position gets its own new holder, bound as a scroll would, so rows off screen
            // are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, id, texts);
        }
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // Hidden views and everything under them are skipped, so texts of unused cells are not
        // counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    private static List<Double> prices(Activity search) {
        List<Double> prices = new ArrayList<>();
        for (String price : texts(search, R.id.product_price_text)) {
            // Strips everything but digits and dots, so "￥ 42.00" becomes 42.0.
            prices.add(Double.valueOf(price.replaceAll("[^0-9.]", "")));
        }
        return prices;
    }

    private static void assertSorted(List<Double> prices, int direction) {
        for (int i = 1; i < prices.size(); i++) {
            assertTrue(prices.toString(), direction * prices.get(i).compareTo(prices.get(i - 1)) >= 0);
        }
    }

    private static List<String> historyRows(ListView history) {
        List<String> rows = new ArrayList<>();
        // The footer views are counted in the adapter's count, so they are left out and only word
        // rows are read.
        for (int i = 0; i < history.getAdapter().getCount() - history.getFooterViewsCount(); i++) {
            rows.add((String) history.getAdapter().getItem(i));
        }
        return rows;
    }
}
