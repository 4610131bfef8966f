/*
 * Shows one shop's page: a vertical list made of a shop header, an order-product cell and rows of
 * paired products, plus a right-hand drawer of categories that filters those products. The
 * activity is the view for ShopInfoPresenter. It builds the presenter from a shop passed as JSON
 * or from a shop GUID and asks it for fresh shop data. The presenter then calls back through the
 * IShopInfoView methods to redraw the lists, the shipping text and the cart badge, and to switch
 * load-more on or off. Both adapters read their rows directly from the presenter's lists.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Category;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.ShopInfoItemLocal;
import com.talveto.zsgandroid.presenters.ShopInfoPresenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IShopInfoView;
import com.talveto.zsgandroid.views.cells.OrderProductCell;
import com.talveto.zsgandroid.views.cells.ProductDoubleCell;
import com.talveto.zsgandroid.views.cells.RecycleBaseHolderCell;
import com.talveto.zsgandroid.views.cells.ShopInfoHeaderCell;

public class ShopInfoActivity extends BaseSubpageActivity implements IShopInfoView {
    /**
     * Main list adapter; calling notifyDataSetChanged on it is how presenter updates reach the
     * screen.
     */
    ShopInfoAdapter myAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The bound fields stay null until ButterKnife.bind runs, and they are package-visible so the
     * binder can assign them.
     */
    @Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @Bind(R.id.right_drawer) UltimateRecyclerView mDrawerList;
    @Bind(R.id.scroll_top_btn) ImageView mScrollBtn;
    @Bind(R.id.recycler_view) UltimateRecyclerView mRecyclerView;
    @Bind(R.id.shop_free_text) TextView shopFreeText;
    @Bind(R.id.product_add_cart) TextView productAddCart;
    @Bind(R.id.product_cart_num) TextView productCartNum;
    @Bind(R.id.shop_cart) public ImageView shopCart;
    @Bind(R.id.product_cart_area) RelativeLayout productCartArea;

    private ActionBarDrawerToggle mDrawerToggle;
    private SideDrawerAdapter sideDrawerAdapter;
    private ShopInfoPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.shop_info_detail);
        // The content view has to be set before bind, otherwise the required view lookups fail.
        setMyContentView(R.layout.activity_shop_info);
        ButterKnife.bind(this);

        // The add-to-cart label is hidden on this page, so only the cart icon and its count badge
        // remain.
        productAddCart.setVisibility(View.GONE);
        initDrawerLayout();

        // Back navigation first closes an open category drawer and only leaves the page when the
        // drawer is already closed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    finish();
                }
            }
        });


        // The category icon in the header opens or closes the right-hand drawer.
        setRightIcon(R.mipmap.icon_shop_category, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Fixed size is off because refreshes and load-more change the number of rows.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myAdapter = new ShopInfoAdapter();
        mRecyclerView.setAdapter(myAdapter);
        // The list's own floating button is hidden; mScrollBtn below takes over the scroll-to-top
        // job.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);

        enableRefreshAndLoadMore();

        mScrollBtn.setVisibility(View.VISIBLE);
        mScrollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll goes to the inner RecyclerView that UltimateRecyclerView wraps.
                mRecyclerView.mRecyclerView.smoothScrollToPosition(0);
            }
        });

        //get shop info first
        if (getIntent().hasExtra(AppConstants.KEY_INTENT_SHOP_INFO)) {
            // When the full shop arrives as JSON, the header and shipping text can be drawn at
            // once, before any network reply.
            String shopJson = getIntent().getStringExtra(AppConstants.KEY_INTENT_SHOP_INFO);
            Shop shop = new Gson().fromJson(shopJson, Shop.class);
            mPresenter = new ShopInfoPresenter(this, shop);
            updateShopInfo();
        } else {
            // With only the GUID, shop details appear once the presenter's web request reports
            // back.
            String shopGuid = getIntent().getStringExtra(AppConstants.KEY_INTENT_SHOP_GUID);
            mPresenter = new ShopInfoPresenter(this, shopGuid);
        }
        // Runs in both cases, so a shop passed in the intent is still refreshed from the web.
        mPresenter.getShopInfoFromWeb();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    private void initDrawerLayout() {
        // The toggle ties the drawer to the toolbar. Both accessibility descriptions use the same
        // category string, and the open and close callbacks deliberately do nothing.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                toolbar,
                R.string.category,  /* "open drawer" description for accessibility */
                R.string.category  /* "close drawer" description for accessibility */
        ) {
            public void onDrawerClosed(View view) {

            }

            public void onDrawerOpened(View drawerView) {

            }
        };

        // Registering the toggle as the drawer listener lets it follow open and close events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The drawer list is set up like the main list: vertical, variable size, no floating
        // button.
        mDrawerList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mDrawerList.setHasFixedSize(false);
        mDrawerList.setItemAnimator(new DefaultItemAnimator());
        mDrawerList.floatingActionButton.setVisibility(View.GONE);
        sideDrawerAdapter = new SideDrawerAdapter();
        mDrawerList.setAdapter(sideDrawerAdapter);
    }

    private void enableRefreshAndLoadMore() {
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh asks the presenter to reload the product rows.
                mPresenter.refreshProductData(true);
            }
        });

        enableLoadMore();
    }

    @Override
    public void enableLoadMore() {
        // This method is public so the presenter can switch load-more back on after
        // disableLoadMore. It puts back both the progress footer and the listener. The footer is
        // inflated against container with attachToRoot false, so it only takes that parent's
        // layout params.
        myAdapter.setCustomLoadMoreView(LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_progressbar, container, false));
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The item count and position arguments are ignored; the presenter keeps track of
                // paging itself.
                mPresenter.loadMoreProducts();
            }
        });
        mRecyclerView.enableLoadmore();
    }

    @Override
    public void updateDrawerView() {
        // Called by the presenter after it changes the side category list.
        sideDrawerAdapter.notifyDataSetChanged();
    }

    @Override
    public void disableLoadMore() {
        // Once the footer and listener are removed, reaching the end of the list no longer reaches
        // the presenter until enableLoadMore restores them.
        myAdapter.setCustomLoadMoreView(null);
        mRecyclerView.setOnLoadMoreListener(null);
    }

    @Override
    public void updateShopInfo() {
        // Redraws the header row with the presenter's shop, then fills in the shipping text.
        myAdapter.notifyDataSetChanged();

        double shippingPrice = mPresenter.getShop().getShippingPrice();
        double startShippingPrice = mPresenter.getShop().getStartShippingPrice();
        // String.valueOf on a double always shows a decimal, so a shipping price of 5 and a
        // threshold of 30 are formatted into shop_start_ship as "5.0" and "30.0".
        shopFreeText.setText(ComFuncs.getFormattedString(mContext, R.string.shop_start_ship, String.valueOf(shippingPrice), String.valueOf(startShippingPrice)));
    }

    @OnClick(R.id.product_cart_area)
    public void onClickCartArea() {
        // Users who are not logged in go to login instead of the cart.
        if (!AppFuncs.isLoggedIn(mContext)) {
            AppFuncs.goToLoginActivity(mContext);
        } else {
            AppFuncs.goToCartActivity(mContext);
        }
    }

    @Override
    public void updateShopProducts() {
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateProductNum(int num) {
        // The badge shows only positive counts; for example 3 shows "3", while 0 or a negative
        // value hides it.
        if (num > 0) {
            productCartNum.setVisibility(View.VISIBLE);
            productCartNum.setText(String.valueOf(num));
        } else {
            productCartNum.setVisibility(View.GONE);
        }
    }

    /**
     * Rows come from the presenter's data list. Type 3 is the shop header, type 4 is the
     * order-product cell and type 5 is a row of products; other types belong to the parent
     * adapter.
     */
    class ShopInfoAdapter extends UltimateViewAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Positions at or past the data list's size belong to rows the parent adapter adds,
            // such as the load-more footer, so there is nothing here to bind.
            if (viewHolder == null || position >= mPresenter.getDataList().size()) return;

            final ShopInfoItemLocal dataLocal = mPresenter.getDataList().get(position);
            
            final int type = viewHolder.getItemViewType();
            if (type == 3) {
                final ShopInfoHeaderCell cell = (ShopInfoHeaderCell) viewHolder;
                cell.wrapData(dataLocal.getShop());
            } else if (type == 4) {
                final OrderProductCell cell = (OrderProductCell) viewHolder;
                // The order cell receives the presenter itself rather than this row's data.
                cell.wrapData(mPresenter);
            } else if (type == 5) {
                final ProductDoubleCell cell = (ProductDoubleCell) viewHolder;
                // A type 5 row binds the product list held by that row.
                cell.wrapData(dataLocal.getProductList());
            }
        }

        @Override
        public int getAdapterItemCount() {
            return mPresenter.getDataList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // A parent type of 0 marks an ordinary item, and the row's own getType then decides.
            // For example, a header model at position 0 yields 3.
            int parentType = super.getItemViewType(position);
            if (parentType == 0) {
                if (position < mPresenter.getDataList().size()) {
                    final ILocalModel localModel = mPresenter.getDataList().get(position);
                    return localModel.getType();
                }
            }

            // Any other parent type, or a position past the data list, passes through unchanged so
            // the parent keeps handling its own rows.
            return parentType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Holders are created only by the two-argument overload below.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent builds holders for its own types first; it returns null for the types
            // handled here.
            RecyclerView.ViewHolder parentHolder = super.onCreateViewHolder(parent, viewType);

            if (parentHolder == null) {
                RecyclerView.ViewHolder holder = null;
                View view = null;

                // A view type other than 3, 4 or 5 leaves holder null.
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
                        holder = new ProductDoubleCell(view, parent, mPresenter);
                        break;
                }

                parentHolder = holder;
            }

            return parentHolder;
        }
    }

    /**
     * Lists the presenter's side categories. Type 3 is a top-level category and type 4 a
     * sub-category; both use RecycleBaseHolderCell with different layouts.
     */
    class SideDrawerAdapter extends UltimateViewAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            View view = null;

            if (viewType == 3) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_category_side, parent, false);
                holder = new RecycleBaseHolderCell(view);
            } else if (viewType == 4) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_side_sub_category, parent, false);
                holder = new RecycleBaseHolderCell(view);
            }

            return holder;
        }

        @Override
        public int getAdapterItemCount() {
            return mPresenter.getSideCategoryList().size();
        }

        @Override
        public int getItemViewType(int position) {
            final ILocalModel localModel = mPresenter.getSideCategoryList().get(position);
            // The view type comes from the category model itself, read through ILocalModel.
            return localModel.getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final Category category = mPresenter.getSideCategoryList().get(position);
            RecycleBaseHolderCell cell = null;

            int viewType = holder.getItemViewType();

            if (viewType == 3) {
                cell = (RecycleBaseHolderCell) holder;
                TextView titleText = ButterKnife.findById(cell.itemView, R.id.category_side_tv);
                titleText.setText(category.getName());

                View divider = ButterKnife.findById(cell.itemView, R.id.divider_view);
                // The first row hides its divider so no line sits above the top entry.
                if (position == 0) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

            } else if (viewType == 4) {
                cell = (RecycleBaseHolderCell) holder;
                TextView titleText = ButterKnife.findById(cell.itemView, R.id.sub_category_tv);
                titleText.setText(category.getName());
            }

            // A tap stores the category GUID before refreshing, so the reload uses the new filter;
            // the drawer closes afterwards.
            cell.wrapOnclickData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.setmCategoryGuid(category.getGuid());
                    mPresenter.refreshProductData(true);
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            });
        }
    }
}
