/*
 * Shows a product detail page: a list of rows of mixed kinds (header, image slider, evaluations, a
 * see-all link, product pairs), plus a bottom bar with shipping text, an add-to-cart button and a
 * cart count badge. A ProductInfoPresenter is built either from a Product sent as JSON in the
 * intent or from a product number. It owns the row list and calls back through IProductInfoView to
 * redraw the page and the badge. The adapter takes each row's type from the presenter.
 * onCreateViewHolder maps that type to a layout and a cell, and onBindViewHolder casts the holder
 * and fills it, so both switches must agree on types 1 to 6.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.local.ProductInfoItemLocal;
import com.talveto.zsgandroid.presenters.ProductInfoPresenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IProductInfoView;
import com.talveto.zsgandroid.views.SelectVariant;
import com.talveto.zsgandroid.views.cells.ProductDoubleCell;
import com.talveto.zsgandroid.views.cells.ProductEvalCell;
import com.talveto.zsgandroid.views.cells.ProductHeaderCell;
import com.talveto.zsgandroid.views.cells.RecycleBaseHolderCell;
import com.talveto.zsgandroid.views.cells.SlidingImageCell;

public class ProductInfoActivity extends BaseSubpageActivity implements IProductInfoView {

    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;
    @Bind(R.id.shop_free_text)
    TextView shopFreeText;
    @Bind(R.id.product_add_cart)
    TextView productAddCart;
    @Bind(R.id.product_cart_num)
    TextView productCartNum;
    @Bind(R.id.product_cart_area)
    RelativeLayout productCartArea;
    @Bind(R.id.product_info_cart_image)
    ImageView cartImage;


    private ProductInfoPresenter mPresenter;
    private LinearLayoutManager layoutManager;
    ProductInfoAdapter myAdapter;

    /**
     * Exposes the bound cart icon to code outside the activity.
     */
    public ImageView getCartImage() {
        return cartImage;
    }

    public void setCartImage(ImageView cartImage) {
        this.cartImage = cartImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_product_info);
        // Must follow setMyContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        setHeaderTitle(R.string.product_detail);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        myAdapter = new ProductInfoAdapter();
        mRecyclerView.setAdapter(myAdapter);
        // Hides the floating button that UltimateRecyclerView supplies.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        // Installed before mPresenter is assigned; the refresh callback reads the field only when
        // it fires.
        enableRefreshAndLoadMore();
        // A full product in the intent takes priority; the product number is read only when that
        // extra is absent.
        if(getIntent().hasExtra(AppConstants.KEY_INTENT_PRODUCT_INFO)){
            String productJson = getIntent().getStringExtra(AppConstants.KEY_INTENT_PRODUCT_INFO);
            // Gson maps the JSON onto Product; malformed JSON makes fromJson throw.
            Product product = new Gson().fromJson(productJson, Product.class);
            mPresenter = new ProductInfoPresenter(this, product);
        }else{
            String productNo = getIntent().getStringExtra(AppConstants.KEY_INTENT_PRODUCT_NO);
            // Without a product number there is nothing to load, so the screen shows a toast,
            // closes, and returns before a presenter is created.
            if (productNo == null) {
                ComFuncs.myToast(mContext, "商品信息不合法");
                finish();
                return;
            }
            mPresenter = new ProductInfoPresenter(this, productNo);
        }

        // Loads the product; the presenter answers through updateView.
        mPresenter.getProductInfoFromWeb();
        // The share icon in the header hands off to the presenter's shareToWechat.
        setRightIcon(R.mipmap.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.shareToWechat();
            }
        });
    }

    private void enableRefreshAndLoadMore() {
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getProductInfoFromWeb();
            }
        });

        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                ComFuncs.myToast(mContext, "load more called");
            }
        });
    }

    /**
     * Called with the loaded product: redraws all rows, stops the refresh spinner and refreshes
     * the bottom bar from this product.
     */
    @Override
    public void updateView(final Product product) {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.setRefreshing(false);

        // Both shop prices are doubles turned into text with String.valueOf, so 5 and 30 show as
        // "5.0" and "30.0" in the shop_start_ship format.
        double shippingPrice = product.getShop().getShippingPrice();
        double startShippingPrice = product.getShop().getStartShippingPrice();
        shopFreeText.setText(ComFuncs.getFormattedString(mContext, R.string.shop_start_ship, String.valueOf(shippingPrice), String.valueOf(startShippingPrice)));

        // The button shows sold out only while the product has no stock.
        if (product.getQuantity() == 0) {
            // The selected state goes with the sold-out text, and the else branch clears it so a
            // restocked product switches back.
            productAddCart.setSelected(true);
            productAddCart.setText(R.string.sell_out);
        } else {
            productAddCart.setSelected(false);
            productAddCart.setText(R.string.add_to_cart);
        }
        // The listener is replaced on each update and captures this product, so a click acts on
        // the most recently loaded data.
        productAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to login and nothing is added.
                if (!AppFuncs.isLoggedIn(mContext)) {
                    AppFuncs.goToLoginActivity(mContext);
                    return;
                }
                // Stock is checked again at click time from the captured product; zero shows the
                // sold-out toast.
                if (product.getQuantity() == 0) {
                    ComFuncs.myToast(mContext, R.string.sell_out);
                    return;
                }

                if (!AppFuncs.isLoggedIn(mContext)) {
                    AppFuncs.goToLoginActivity(mContext);
                    return;
                }

                // The variant selector talks to the presenter to add the item and to play the
                // add-to-cart animation.
                SelectVariant selectVariant = new SelectVariant(mContext, mPresenter);
                // A product with variants opens the option popup; without variants, one unit is
                // added directly with no variant.
                if (product.getVariants() != null) {
                    selectVariant.showOptionsPop(v, product);
                } else {
                    selectVariant.addToCartAndstartAnimotion(v, product, "1", null);
                }
            }
        });
    }


    @Override
    public void updateProductNum(int num) {
        if (num > 0) {
            productCartNum.setVisibility(View.VISIBLE);
            if (num > 99)
                productCartNum.setText("99");
            else {
                productCartNum.setText(String.valueOf(num));
            }
        } else {
            productCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void disableAddCartBtn() {

    }

    @Override
    public void enableAddCartBtn() {

    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    class ProductInfoAdapter extends UltimateViewAdapter {
        private final String TAG = ProductInfoAdapter.class.getSimpleName();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder != null) {
                // Position indexes the presenter's row list directly, and each row carries the
                // data for its own type.
                final ProductInfoItemLocal dataLocal = mPresenter.getDataList().get(position);
                // The type comes from the holder, which was created for the value getItemViewType
                // returned for this row.
                int type = viewHolder.getItemViewType();
                switch (type) {
                    case 1: {
                        ProductHeaderCell cell = (ProductHeaderCell) viewHolder;
                        cell.wrapData(dataLocal.getProduct());
                        break;
                    }
                    case 2: {
                        ProductEvalCell cell = (ProductEvalCell) viewHolder;
                        cell.wrapData(dataLocal.getEval());
                        break;
                    }
                    // Type 3 is the see-all link; tapping it opens the evaluation list for this
                    // row's product number.
                    case 3: {
                        RecycleBaseHolderCell cell = (RecycleBaseHolderCell) viewHolder;
                        cell.wrapOnclickData(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppFuncs.goToProductEvalListActivity(mContext, dataLocal.getProduct().getProductNo());
                            }
                        });
                        break;
                    }
                    // Type 4 has a static layout and needs no data.
                    case 4: {
                        break;
                    }
                    case 5: {
                        ProductDoubleCell cell = (ProductDoubleCell) viewHolder;
                        cell.wrapData(dataLocal.getProductList());
                        break;
                    }
                    // Images are fitted inside the slider with FIT_CENTER.
                    case 6: {
                        SlidingImageCell cell = (SlidingImageCell) viewHolder;
                        cell.wrapDataUrl(dataLocal.getImgUrlList(), ImageView.ScaleType.FIT_CENTER);
                        break;
                    }
                } // end switch of type
            }
        }

        @Override
        public int getAdapterItemCount() {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return mPresenter.getDataList().get(position).getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A type outside 1 to 6 matches no case and returns null.
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case 1: {
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_product_header, parent, false);
                    holder = new ProductHeaderCell(view, parent);
                    break;
                }
                case 2: {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_product_eval, parent, false);
                    holder = new ProductEvalCell(view, parent);
                    break;
                }

                case 3: {
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_see_all_eval, parent, false);
                    holder = new RecycleBaseHolderCell(view);
                    break;
                }

                case 4: {
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_guess_like, parent, false);
                    holder = new RecycleBaseHolderCell(view);
                    break;
                }

                case 5: {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_container, parent, false);
                    // The product pair cell gets the presenter so it can act on its products.
                    holder = new ProductDoubleCell(view, parent, mPresenter);
                    break;
                }

                case 6: {
                    view = LayoutInflater.from(mContext).inflate(R.layout.view_product_slider, parent, false);
                    // The slider gets the activity itself rather than only the parent view.
                    holder = new SlidingImageCell(view, ProductInfoActivity.this);
                    break;
                }
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the presenter's list when it is asked.
            return mPresenter.getDataList().size();
        }
    }

    @OnClick(R.id.product_cart_area)
    public void onClickCartArea() {
        if (!AppFuncs.isLoggedIn(mContext)) {
            AppFuncs.goToLoginActivity(mContext);
        } else {
            AppFuncs.goToCartActivity(mContext);
        }
    }
}
