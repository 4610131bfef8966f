/*
 * Shows the shopping cart as one vertical list whose rows are address, shop header, product and
 * shop footer cells, chosen by each item's type code. CartPresenter owns the row list, and the
 * adapter reads that list on every count, type and bind call. The fragment passes itself to the
 * presenter as its view, implementing the update, refresh and empty-view hooks. Cached cart JSON
 * lives under AppConstants.KEY_PREF_CART and is shown when the page becomes visible, while
 * onResume and pull-to-refresh fetch from the web.
 */
package com.talveto.zsgandroid.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.local.CartItemLocal;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.presenters.CartPresenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.IEmptyView;
import com.talveto.zsgandroid.views.ISaveLocalView;
import com.talveto.zsgandroid.views.cells.CartAddressCell;
import com.talveto.zsgandroid.views.cells.CartProductCell;
import com.talveto.zsgandroid.views.cells.CartShopFooterCell;
import com.talveto.zsgandroid.views.cells.CartShopHeaderCell;

public class CartFragment extends BaseLocalCacheFragment implements ISaveLocalView, IEmptyView{

    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.view_empty_area)
    LinearLayout viewEmptyArea;

    private LinearLayoutManager layoutManager;
    private CartAdapter myAdapter;
    /**
     * Last value given to setUserVisibleHint; onFirstTimeLaunched shows cached data only while it
     * is true.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any cache read or write, so the base class uses the cart key instead of
        // its default.
        JSON_FILE_PATH = AppConstants.KEY_PREF_CART;
        // Assigned here so the base restore and reload paths, and every getPresenter call from the
        // adapter and cells, find a presenter.
        mPresenter = new CartPresenter(this);
    }

    @Override
    public CartPresenter getPresenter() {
        // The cast holds because onCreate stores a CartPresenter in mPresenter.
        return (CartPresenter) mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_recycler_list, container,
                false);
        // Binding must come before initUltimateRecyclerView, which dereferences mRecyclerView.
        ButterKnife.bind(this, view);
        initUltimateRecyclerView();
        // The adapter keeps no rows of its own; it reads the presenter's list on demand.
        myAdapter = new CartAdapter();
        mRecyclerView.setAdapter(myAdapter);
        mRecyclerView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh calls refreshData with true, unlike EvaluateFragment's
                        // load-more, which passes false.
                        getPresenter().refreshData(true);
                    }
                });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, not only the first, so returning to the page reloads the cart.
        getPresenter().getDataFromWeb();
    }

    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The library's floating action button is hidden for this list.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        // Light-gray dividers of divider_height, inset by the left and right divider margins,
        // separate the rows.
        mRecyclerView
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                        getActivity())
                        .color(Color.LTGRAY)
                        .size(getResources().getDimensionPixelSize(
                                R.dimen.divider_height))
                        .margin(
                                getResources().getDimensionPixelSize(
                                        R.dimen.divider_left_margin),
                                getResources().getDimensionPixelSize(
                                        R.dimen.divider_right_margin)).build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void updateView() {
        // Rebinds every row after the presenter changes its list.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void updateViewAtPos(int position) {
        // Positions are indices into the presenter's list, because the adapter's item count is
        // that list's size.
        myAdapter.notifyItemChanged(position);
    }

    /**
     * Both load-more hooks are empty, and the cart list never installs a load-more listener.
     */
    @Override
    public void enableLoadMore() {

    }

    @Override
    public void disableLoadMore() {

    }

    @Override
    public void showEmptyView() {
        viewEmptyArea.setVisibility(View.VISIBLE);
        // The shared empty layout gets its cart-specific text each time it is shown.
        emptyTv.setText(R.string.empty_cart);
    }

    @Override
    public void hideEmptyView() {
        viewEmptyArea.setVisibility(View.GONE);
    }

    /**
     * Count, types and bindings all come from the presenter's list at call time, so that list must
     * not change without a matching notify call.
     */
    class CartAdapter extends UltimateViewAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (viewHolder != null) {
                // Every row is cast to CartItemLocal before the switch, the address row included,
                // so the presenter's list may hold only CartItemLocal entries.
                CartItemLocal dataLocal = (CartItemLocal) getPresenter().getDataList().get(
                        position);
                int cellType = viewHolder.getItemViewType();
                // Type codes match onCreateViewHolder: 3 address, 4 shop header, 5 product, 6 shop
                // footer; other codes are left unbound. For example, rows typed [3, 4, 5, 5, 6]
                // give position 3 a CartProductCell bound with wrapData(item, 3).
                switch (cellType) {
                    case 3:
                        CartAddressCell cartAddressHolder = (CartAddressCell) viewHolder;
                        // The address cell receives only the address; the other three cells get
                        // the whole item and its position.
                        cartAddressHolder.wrapData(dataLocal.getAddress());
                        break;
                    case 4:
                        CartShopHeaderCell shopHeaderHolder = (CartShopHeaderCell) viewHolder;
                        shopHeaderHolder.wrapData(dataLocal, position);
                        break;
                    case 5:
                        CartProductCell productHolder = (CartProductCell) viewHolder;
                        productHolder.wrapData(dataLocal, position);
                        break;
                    case 6:
                        CartShopFooterCell shopFooterHolder = (CartShopFooterCell) viewHolder;
                        shopFooterHolder.wrapData(dataLocal, position);
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // The item count is the size of the presenter's list.
            return getPresenter().getDataList().size();
        }

        @Override
        public int getAdapterItemCount() {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            ILocalModel baseLocal = getPresenter()
                    .getDataList().get(position);
            // The type code comes from the model itself, and the switch statements below map it to
            // cells.
            return baseLocal.getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View v;
            // Only the shop header, product and footer cells are given the presenter; the address
            // cell is built from the view and parent alone.
            switch (viewType) {
                case 3:
                    v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_cart_address, parent, false);
                    viewHolder = new CartAddressCell(v, parent);
                    break;
                case 4:
                    v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_cart_shop_header, parent, false);
                    viewHolder = new CartShopHeaderCell(v, parent, getPresenter());
                    break;
                case 5:
                    v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_cart_product, parent, false);
                    viewHolder = new CartProductCell(v, parent, getPresenter());
                    break;
                case 6:
                    v = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_cart_shop_footer, parent, false);
                    viewHolder = new CartShopFooterCell(v, parent, getPresenter());
                    break;
            }
            return viewHolder;
        }
    }

    @Override
    protected void onFirstTimeLaunched() {
        super.onFirstTimeLaunched();
        // While hidden, the cache is read but not shown; setUserVisibleHint shows it later through
        // reloadLocalData.
        if (isVisibleToUser) {
            if (mInstanceJsonData != null) {
                mPresenter.showData(new Gson().fromJson(mInstanceJsonData,
                        JsonObject.class),
                        true);
            }
        }
    }

    @Override
    public void saveDataToLocal(String jsonStr) {
        super.saveDataToLocal(jsonStr);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // mPresenter is null until onCreate runs, so a visibility change arriving earlier only
        // records the flag.
        if (isVisibleToUser && mPresenter != null) {
            // Rereads the cache each time the page becomes visible, instead of reusing the string
            // read at launch.
            reloadLocalData();
        }
    }
}
