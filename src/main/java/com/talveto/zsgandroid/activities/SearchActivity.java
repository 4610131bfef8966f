/*
 * Runs a search screen with two panels: a tips panel holding hot words and the stored search
 * history, and a results panel holding a recycler list. Typing shows the tips panel again, while
 * picking a hot word, tapping a history row or pressing an editor action calls doSearch, which
 * asks SearchPresenter for results, saves the keyword and switches to the results panel. The
 * presenter owns the result list, and SearchAdapter reads it on every count, type and bind call.
 * The presenter reports changes back through the IShopInfoView methods, which refresh the adapter
 * or toggle load-more.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.ShopInfoItemLocal;
import com.talveto.zsgandroid.presenters.SearchPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IShopInfoView;
import com.talveto.zsgandroid.views.cells.OrderProductCell;
import com.talveto.zsgandroid.views.cells.ProductDoubleCell;
import com.talveto.zsgandroid.views.cells.RecycleBaseHolderCell;
import com.talveto.zsgandroid.views.cells.ShopInfoHeaderCell;
import com.talveto.zsgandroid.views.widget.searchtips.OnItemClick;
import com.talveto.zsgandroid.views.widget.searchtips.SearchTipsGroupView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseSubpageActivity implements IShopInfoView {
    private SearchPresenter mPresenter;
    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;
    @Bind(R.id.search_iv_delete)
    ImageView ivDelete;
    @Bind(R.id.search_et_input)
    EditText searchText;
    @Bind(R.id.search_result)
    RelativeLayout searchResult;
    @Bind(R.id.search_tip)
    RelativeLayout searchTip;
    @Bind(R.id.search_tips)
    SearchTipsGroupView searchTipsGroupView;
    @Bind(R.id.search_his_list)
    ListView hisList;
    private LinearLayoutManager layoutManager;
    SearchAdapter myAdapter;
    ArrayAdapter<String> hisAdapter;
    /**
     * Backing list of hisAdapter; it is cleared and refilled in place and never reassigned, so the
     * adapter keeps seeing the same list.
     */
    private List<String> hisData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_search);
        hideHeader();
        // Binding needs the layout set just above; every bound field is null until this returns.
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        searchText.addTextChangedListener(new EditChangedListener());
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for every editor action, whatever the actionId, and returning true
                // consumes the event. A hardware Enter comes down and up: only its up searches.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch(searchText.getText().toString());
                }
                return true;
            }
        });

        mPresenter = new SearchPresenter(this);

        myAdapter = new SearchAdapter();
        mRecyclerView.setAdapter(myAdapter);
        // The recycler's own floating button and swipe refresh are switched off for this screen.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        mRecyclerView.enableSwipeRefresh(false);

        List<String> hotwordList = AppFuncs.getHotwordList(mContext);

        // With a null or empty hot-word list the tips group is left without items.
        if (hotwordList != null && hotwordList.size() > 0) {

            // Copies the words into a final array so the click callback can index it; double
            // quotes are stripped, so a stored word wrapped in quotes shows and searches without
            // them.
            final String[] items = new String[hotwordList.size()];

            for (int i = 0; i < hotwordList.size(); i++) {
                items[i] = hotwordList.get(i);
                items[i] = items[i].replace("\"", "");
            }

            searchTipsGroupView.initViews(items, new OnItemClick() {
                @Override
                public void onClick(int position) {
                    doSearch(items[position]);
                }
            });
        }

        hisData = new ArrayList<>();
        hisAdapter = new ArrayAdapter<>(this, R.layout.item_search_his_text, hisData);
        LinearLayout footer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_search_his_footer, null);
        // The footer is added before setAdapter below, as older ListView versions require; it sits
        // at position hisData.size().
        hisList.addFooterView(footer);
        // Clearing wipes the stored history and the in-memory copy together, so the list and
        // storage agree until the next search saves again.
        footer.findViewById(R.id.search_his_clean_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.deleteSearchHistoryList(mContext);
                hisData.clear();
                hisAdapter.notifyDataSetChanged();
            }
        });
        hisList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rows below hisData.size() are history entries and the footer takes the next
                // position, so with three entries positions 0 to 2 search and position 3 is
                // ignored.
                if (position < hisData.size()) {
                    doSearch(hisData.get(position));
                }
            }
        });
        hisList.setAdapter(hisAdapter);

        // Must follow the creation of hisData and hisAdapter, which it refills; the screen starts
        // on the tips panel.
        enableSearchTips();
    }

    /**
     * When the box held text, setting it empty also fires EditChangedListener, which itself shows
     * the tips panel and hides the icon.
     */
    @OnClick(R.id.search_iv_delete)
    public void onClick() {
        searchText.setText("");
        ivDelete.setVisibility(View.GONE);
        enableSearchTips();
    }

    @OnClick(R.id.search_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Rebuilds hisData from storage on each call, so a keyword saved by doSearch appears the next
     * time the tips panel opens; quotes are stripped as for hot words.
     */
    private void enableSearchTips() {
        searchResult.setVisibility(View.GONE);

        hisData.clear();
        List<String> historyList = AppFuncs.getSearchHistoryList(mContext);
        if (historyList != null) {
            for (String s : historyList) {
                String item = s.replace("\"", "");
                hisData.add(item);
            }
            hisAdapter.notifyDataSetChanged();
        }

        searchTip.setVisibility(View.VISIBLE);
    }

    /**
     * Shows results and hides tips; the two panels are always toggled as a pair by this method and
     * enableSearchTips.
     */
    private void disableSearchTips() {
        searchResult.setVisibility(View.VISIBLE);
        searchTip.setVisibility(View.GONE);
    }

    /**
     * keyWord is sent as given, even when the box shows different text. The box is filled only
     * when empty, so tapping a hot word on an empty box shows that word, while typed text is left
     * alone.
     */
    private void doSearch(String keyWord) {
        mPresenter.getSearchFromWeb(keyWord, true, -1);
        if (searchText.getText().toString() == null || searchText.getText().toString().length() == 0) {
            searchText.setText(keyWord);
        }
        AppFuncs.saveSearchHistory(mContext, keyWord);

        // Must stay last: setText above fires EditChangedListener, which switches back to the tips
        // panel, so this call restores the results panel afterwards.
        disableSearchTips();
    }

    /**
     * Refresh repeats the search with whatever the box holds now, then load-more is turned on as
     * well.
     */
    private void enableRefreshAndLoadMore() {
        //Refresh Listener
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getSearchFromWeb(searchText.getText().toString(), true, -1);
            }
        });

        enableLoadMore();
    }

    /**
     * Installs a progress footer, routes scroll-to-end to the presenter's loadMoreProducts, and
     * only then enables loading on the recycler.
     */
    @Override
    public void enableLoadMore() {
        myAdapter.setCustomLoadMoreView(LayoutInflater.from(this)
                .inflate(R.layout.custom_bottom_progressbar, mRecyclerView, false));

        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                mPresenter.loadMoreProducts();
            }
        });

        mRecyclerView.enableLoadmore();
    }

    @Override
    public void updateDrawerView() {

    }

    /**
     * Removes the progress footer and the load-more listener set by enableLoadMore.
     */
    @Override
    public void disableLoadMore() {
        myAdapter.setCustomLoadMoreView(null);
        mRecyclerView.setOnLoadMoreListener(null);
    }

    /**
     * Both update methods redraw the whole list from the presenter's data, since the adapter holds
     * no copy.
     */
    @Override
    public void updateShopInfo() {
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateShopProducts() {
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateProductNum(int num) {

    }

    /**
     * Every edit, typed or set by code, returns to the tips panel and reloads history; the delete
     * icon is visible only while the box holds text.
     */
    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            enableSearchTips();
            if (!"".equals(charSequence.toString())) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Has no data of its own: counts, view types and bound values all come from
     * mPresenter.getDataList() at call time, so the presenter must notify through the update
     * methods after changing it.
     */
    class SearchAdapter extends UltimateViewAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Skips null holders and positions past the data list; type 6 rows get no binding
            // here.
            if (viewHolder != null && position < mPresenter.getDataList().size()) {
                final ShopInfoItemLocal dataLocal = mPresenter.getDataList().get(position);
                int type = viewHolder.getItemViewType();
                if (type == 3) {
                    // shop header
                    ShopInfoHeaderCell cell = (ShopInfoHeaderCell) viewHolder;
                    cell.wrapData(dataLocal.getShop());
                    cell.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppFuncs.goToShop(mContext, dataLocal.getShop());
                        }
                    });

                } else if (type == 4) {
                    // product order header
                    OrderProductCell cell = (OrderProductCell) viewHolder;
                    cell.wrapData(mPresenter);

                } else if (type == 5) {
                    // two products per row
                    ProductDoubleCell cell = (ProductDoubleCell) viewHolder;
                    cell.wrapData(dataLocal.getProductList());
                }
            }
        }

        /**
         * Counts data rows only; getItemViewType and onBindViewHolder use the same size as their
         * bound.
         */
        @Override
        public int getAdapterItemCount() {
            return mPresenter.getDataList().size();
        }

        //通过位置返回不同的viewType
        @Override
        public int getItemViewType(int position) {
            // The base type is consulted first; only a 0 for a position inside the data is
            // replaced by the model's own type, such as 3 for a shop header, and any other base
            // type passes through.
            int parentType = super.getItemViewType(position);
            if (parentType == 0 && position < mPresenter.getDataList().size()) {
                final ILocalModel localModel = mPresenter.getDataList().get(position);
                parentType = localModel.getType();
            }
            return parentType;
        }

        //通过不同的viewType来放不同布局
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types the base adapter handles get its holder; only when it returns null is a layout
            // chosen here from types 3 to 6.
            RecyclerView.ViewHolder parentHolder = super.onCreateViewHolder(parent, viewType);
            if (parentHolder == null) {
                RecyclerView.ViewHolder holder = null;
                View view;

                // Types 3 to 5 match the casts in onBindViewHolder, so a changed mapping must be
                // changed in both places.
                switch (viewType) {
                    case 3:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_header, parent, false);
                        holder = new ShopInfoHeaderCell(view, parent);
                        break;

                    case 4:
                        view = LayoutInflater.from(mContext).inflate(R.layout.item_page_product_order, parent, false);
                        holder = new OrderProductCell(view, parent);
                        break;

                    case 5:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_container, parent, false);
                        holder = new ProductDoubleCell(view, parent, null);
                        break;

                    case 6:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dot_title, parent, false);
                        holder = new RecycleBaseHolderCell(view);
                        break;

                    default:
                        break;
                }

                return holder;

            } else {
                return parentHolder;
            }
        }
    }
}
