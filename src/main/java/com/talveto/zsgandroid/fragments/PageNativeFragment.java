/*
 * Shows one page as a vertical pull-to-refresh list of mixed cells: banners, sliders, titles,
 * shops, product pairs, an order header and group-buy items. A PageNativePresenter owns the data
 * list and calls back into this fragment. onCreate reads the page guid, the home-page flag and an
 * optional JSON address from the arguments and passes them to the presenter. onCreateView binds
 * the views, builds the adapter and wires pull-to-refresh. On first launch the home page shows its
 * cached JSON before fetching from the web, while other pages fetch at once. The inner adapter
 * reads the presenter's list on every count, type and bind call.
 */
package com.talveto.zsgandroid.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.PageCellLocal;
import com.talveto.zsgandroid.presenters.PageNativePresenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.ISaveLocalView;
import com.talveto.zsgandroid.views.cells.BannerCell;
import com.talveto.zsgandroid.views.cells.GroupBuyCell;
import com.talveto.zsgandroid.views.cells.OrderProductCell;
import com.talveto.zsgandroid.views.cells.ProductDoubleCell;
import com.talveto.zsgandroid.views.cells.RecycleBaseHolderCell;
import com.talveto.zsgandroid.views.cells.ShopCell;
import com.talveto.zsgandroid.views.cells.SlidingImageCell;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 用于首页显示的原生Fragment
 */
public class PageNativeFragment extends BaseLocalCacheFragment implements ISaveLocalView {

    /**
     * Package-private so the generated ViewBinder can assign it; it stays null until
     * ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;
    @Bind(R.id.scroll_top_btn)
    ImageView mScrollBtn;

    /**
     * Rebuilt on every onCreateView through initUltimateRecyclerView.
     */
    private LinearLayoutManager layoutManager;

    private PageNativeAdapter mAdapter;
    private String mGuid;               //页面的GUID标示符
    private boolean isHomePage;         //是否是首页
    /**
     * Captured in onCreateView so that enableLoadMore can inflate the footer later; calling
     * enableLoadMore before onCreateView would find it null.
     */
    private LayoutInflater mInflater;

    /**
     * Argument keys read back in onCreate; KEY_INTENT_GUID selects the page and
     * KEY_INTENT_ISHOMEPAGE switches the first-load and unbind behaviour.
     */
    public static final String KEY_INTENT_GUID = "page_guid";
    public static final String KEY_INTENT_ISHOMEPAGE = "is_homepage";

    public PageNativeFragment() {
        // Assigned in the constructor, so the inherited field already holds this value when
        // onCreate and the other inherited callbacks run.
        JSON_FILE_PATH = "pagenative_json";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created only when arguments exist, so every later getPresenter() call
        // depends on the fragment having been given arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGuid = bundle.getString(KEY_INTENT_GUID);
            mPresenter = new PageNativePresenter(this,mGuid);

            //是否是首页
            this.isHomePage = bundle.getBoolean(KEY_INTENT_ISHOMEPAGE);
            // The fragment also keeps its own copy of the flag, because onFirstTimeLaunched and
            // onDestroyView branch on it.
            getPresenter().setHomePage(this.isHomePage);

            //设置收件地址
            Gson gson = new Gson();
            // The address arrives as a JSON string and is parsed by Gson into an Address; when the
            // key is missing the presenter's address is left as it was.
            if (bundle.getString(AppConstants.KEY_INTENT_ADDRESS) != null) {
                Address address = gson.fromJson(bundle.getString(AppConstants.KEY_INTENT_ADDRESS), Address.class);
                getPresenter().setAddress(address);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both are kept for enableLoadMore, which inflates the footer into this same container.
        mInflater = inflater;
        mContainer = container;
        View v = inflater.inflate(R.layout.view_recycler_list, container, false);
        // Binding must come before initUltimateRecyclerView, which dereferences mRecyclerView and
        // mScrollBtn.
        ButterKnife.bind(this, v);

        initUltimateRecyclerView();
        //初始化Adapter
        mAdapter = new PageNativeAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true marks a pull-to-refresh; the load-more listener passes false for the same
                // method.
                getPresenter().refreshData(true);
            }
        });

        return v;
    }

    /**
     * 给首页绑定Address
     * @param address
     */
    public void setAddress(Address address){
        getPresenter().setAddress(address);
    }
    /**
     * 重新加载页面数据时使用
     * @param guid GUID标示符
     */
    public void reLoadData(String guid,Address address) {
        // Updates the guid and address on the presenter first, so the web fetch that follows uses
        // the new values; no cached data is shown on this path.
        this.mGuid = guid;
        getPresenter().setmPageGuid(mGuid);
        getPresenter().setAddress(address);
        getPresenter().getDataFromWeb();
    }


    /**
     * 设置ultimaterecyclerview属性
     */
    private void initUltimateRecyclerView() {
        //初始化LayoutManager
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // A non-reversed vertical layout, so position 0 is the top that the scroll button returns
        // to.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Hides the library's own floating button; mScrollBtn takes over the scroll-to-top role.
        mRecyclerView.floatingActionButton.setVisibility(View.INVISIBLE);

        //定义回到顶部的快捷按钮
        mScrollBtn.setVisibility(View.VISIBLE);
        mScrollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the RecyclerView wrapped inside the UltimateRecyclerView, not the
                // wrapper itself.
                mRecyclerView.mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }



    /**
     * 首页的第一次加载与其它子页签的第一次加载不同
     * 其它子页签第一次加载时直接从网络获取新数据
     * 首页在第一次加载时是先从本地取缓存数据，显示给用户；完了再从网络获取最新数据
     */
    @Override
    protected void onFirstTimeLaunched() {
        // Only the home page runs the inherited first-launch logic and the cache display; both
        // branches end with a web fetch.
        if (isHomePage) {
            //首页专用
            super.onFirstTimeLaunched();
            //首页先加载本地缓存的数据
            if (mInstanceJsonData != null) {
                // The cached string is parsed into a JsonObject and rendered the same way as
                // fetched data, so the user sees content before the network answers.
                mPresenter.showData(new Gson().fromJson(mInstanceJsonData, JsonObject.class), true);
            }

            //再更新本地新数据
            getPresenter().getDataFromWeb();
        }else {
            //不是首页，直接从网络获取
            getPresenter().getDataFromWeb();
        }
    }

    @Override
    public void saveDataToLocal(String data) {
        super.saveDataToLocal(data);
    }

    /**
     * 获取Presenter对象
     *
     * @return
     */
    @Override
    public PageNativePresenter getPresenter() {
        // The cast holds because onCreate stores a PageNativePresenter in the inherited field.
        return (PageNativePresenter) mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消网络标签
        OkHttpUtils.getInstance().cancelTag(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Home pages skip this unbind call entirely.
        if (!isHomePage){
            ButterKnife.unbind(getActivity());
        }
    }



    @Override
    public void updateView() {
        // Redraws every row; used when the presenter replaces or reorders the list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // Hides the pull-to-refresh spinner once the presenter has finished loading.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void updateViewAtPos(int position) {
        // Redraws a single row, which is cheaper than updateView when only one cell changed.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 加载更多数据的时候使用
     */
    @Override
    public void enableLoadMore() {
        // Uses the inflater and container captured in onCreateView, so it must not be called
        // before the view exists.
        mAdapter.setCustomLoadMoreView(mInflater.inflate(R.layout.custom_bottom_progressbar, mContainer, false));
        mRecyclerView.enableLoadmore();
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // false tells the presenter this is a next-page request rather than a
                // pull-to-refresh.
                getPresenter().refreshData(false);
            }
        });
    }

    /**
     * 没有可以加载更多的数据时调用
     */
    @Override
    public void disableLoadMore() {
        //启用原来的页脚为空值，并将默认的加载更多监听函数置为Null
        mAdapter.setCustomLoadMoreView(null);
        // Together with the null footer this switches load-more off until enableLoadMore runs
        // again.
        mRecyclerView.setOnLoadMoreListener(null);
    }





    /**
     * 自定义Adapter类
     */
    class PageNativeAdapter extends UltimateViewAdapter {

        @Override
        public int getAdapterItemCount() {
            // The count is taken live from the presenter each time, so the adapter holds no data
            // of its own.
            return getPresenter().getDataList().size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Never used to build cells here; the two-argument overload below builds them.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Skips null holders and any position at or past the list size, since no item exists
            // there.
            if (holder == null || position >= getPresenter().getDataList().size()) {
                return;
            }
            // Assumes every list entry is a PageCellLocal.
            PageCellLocal item = (PageCellLocal) getPresenter().getDataList().get(position);
            // The type is read from the holder, which was built for the value getItemViewType
            // returned, so each cast below matches its branch.
            int dataType = holder.getItemViewType();
            if (dataType == PageCellLocal.TYPE_BANNER) {
                BannerCell mHolder = (BannerCell) holder;
                mHolder.wrapData(item.getBanners());
            } else if (dataType == PageCellLocal.TYPE_SCROLL_BANNER) {
                SlidingImageCell mHolder = (SlidingImageCell) holder;
                mHolder.wrapData(item.getBanners());
            } else if (dataType == PageCellLocal.TYPE_TITLE) {
                RecycleBaseHolderCell mHolder = (RecycleBaseHolderCell) holder;
                // Title rows use the plain base holder, so their text view is looked up by id on
                // every bind.
                TextView divide_text = ButterKnife.findById(mHolder.itemView, R.id.search_divide_text);
                divide_text.setText(item.getTitle());
            } else if (dataType == PageCellLocal.TYPE_SHOP) {
                ShopCell mHolder = (ShopCell) holder;
                mHolder.wrapData(item.getShop());
            } else if (dataType == PageCellLocal.TYPE_PRODUCT) {
                ProductDoubleCell mHolder = (ProductDoubleCell) holder;
                mHolder.wrapData(item.getProducts());
            } else if (dataType == PageCellLocal.TYPE_PRODUCT_ORDER_HEADER) {
                OrderProductCell mHolder = (OrderProductCell) holder;
                // Order header cells bind to the presenter itself rather than to the item.
                mHolder.getOrderGeneralView().setText("距离");
                // The header cell receives the presenter itself rather than data from the list
                // item.
                mHolder.wrapData(getPresenter());
            } else if (dataType == PageCellLocal.TYPE_PIN_PRODUCT) {
                GroupBuyCell mHolder = (GroupBuyCell) holder;
                mHolder.wrapData(item.getPinProduct());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The base adapter is asked first; a cell is built here only when it returns null.
            RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
            if (holder == null) {
                View view;
                if (viewType == PageCellLocal.TYPE_BANNER) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_page_banner, parent, false);
                    holder = new BannerCell(view, mContext);
                } else if (viewType == PageCellLocal.TYPE_SCROLL_BANNER) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_page_slider, parent, false);
                    holder = new SlidingImageCell(view, PageNativeFragment.this);
                } else if (viewType == PageCellLocal.TYPE_TITLE) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_dot_title, parent, false);
                    holder = new RecycleBaseHolderCell(view);
                } else if (viewType == PageCellLocal.TYPE_SHOP) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_page_shop, parent, false);
                    holder = new ShopCell(view,mContext);
                } else if (viewType == PageCellLocal.TYPE_PRODUCT) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_page_container, parent, false);
                    // The same parent is passed both to the inflate call and to the cell.
                    holder = new ProductDoubleCell(view, parent, null);
                } else if (viewType == PageCellLocal.TYPE_PRODUCT_ORDER_HEADER) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_page_product_order, parent, false);
                    holder = new OrderProductCell(view, parent);
                } else if (viewType == PageCellLocal.TYPE_PIN_PRODUCT) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_group_buy, parent, false);
                    holder = new GroupBuyCell(view, parent, null);
                } else {
                    // Unknown types fall back to the banner layout with a base holder, and
                    // onBindViewHolder leaves it unfilled because no branch matches.
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_page_banner, parent, false);
                    holder = new RecycleBaseHolderCell(view);
                }
            }
            return holder;
        }

        /**
         * 从ILocalModel从读取数据类型
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // 0 from the base adapter means it has no type of its own for this position; the
            // item's type is then used. For example, position 3 holding a shop item returns
            // TYPE_SHOP, while a position past the list stays 0.
            int dataType = super.getItemViewType(position);
            //父类未给出类型时，从数据项读取
            if (dataType == 0) {
                if (position < getPresenter().getDataList().size()) {
                    ILocalModel item = getPresenter().getDataList().get(position);
                    dataType = item.getType();
                }
            }
            return dataType;
        }
    }
}
