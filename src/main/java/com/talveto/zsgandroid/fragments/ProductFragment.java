/*
 * Shows a shop's products as a vertical list, with a row of category labels above it that chooses
 * which category is listed. onCreate builds a ProductFragmentPresenter from the fragment
 * arguments. onCreateView binds the views, sets up the list and adapter, then calls updateView,
 * which makes one label per customer category and clicks the first. The adapter reads rows
 * straight from the presenter's data list, and the presenter drives the screen back through the
 * IProductFragmentView methods. mPresenter is set only when arguments exist, and onCreateView and
 * updateView use it without a check, so the fragment must be given arguments.
 */
package com.talveto.zsgandroid.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.talveto.androidlib.fragments.BasePageFragment;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.activities.ShopInfo2Activity;
import com.talveto.zsgandroid.models.CustomerCategory;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.presenters.ProductFragmentPresenter;
import com.talveto.zsgandroid.views.IProductFragmentView;
import com.talveto.zsgandroid.views.cells.ProductFragmentCell;

import java.util.List;

public class ProductFragment extends BasePageFragment implements IProductFragmentView {

    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;

    @Bind(R.id.product_category_linear)
    LinearLayout productCategoryLinear;
    /**
     * Taken from mContext in onCreate; updateView uses it to inflate each category label.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Has one row type: every holder it creates itself is a ProductFragmentCell around
     * item_new_product.
     */
    public class ProductFragmentAdapter extends UltimateViewAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A holder the base adapter supplies for this view type is kept; only when it gives
            // none is a product cell inflated.
            RecyclerView.ViewHolder vh = super.onCreateViewHolder(parent, viewType);
            if (vh == null) {
                View view;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_product, parent, false);
                vh = new ProductFragmentCell(view, parent, mPresenter);
            }

            return vh;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Returns no holder; rows come from the two-argument form above.
            return null;
        }

        @Override
        public int getAdapterItemCount() {
            // The count follows the presenter's list, so rows change only after the presenter
            // changes that list and calls updateAdapter or updateViewAtPos.
            return mPresenter.getDataList().size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder == null)
                return;

            // Positions at or past the list size get no data; with 5 products, position 5 is left
            // as the holder made it.
            if (position < mPresenter.getDataList().size()) {
                Product data = (Product) mPresenter.getDataList().get(position);
                ProductFragmentCell cell = (ProductFragmentCell) viewHolder;
                // The cell receives the product, the presenter's shop and its own row position.
                cell.wrapData(data, mPresenter.getShop(), position);
            }
        }
    }

    /**
     * Shared by the adapter, the refresh and load-more listeners and every label click.
     */
    private ProductFragmentPresenter mPresenter;
    private ProductFragmentAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPresenter = new ProductFragmentPresenter(this, bundle);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        // Binding must come first, because initUltimateRecyclerView and the lines below use
        // mRecyclerView.
        ButterKnife.bind(this, view);
        initUltimateRecyclerView();
        mAdapter = new ProductFragmentAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the web for the category last set on the presenter.
                mPresenter.getDataFromWeb();
            }
        });
        // Runs after the adapter is attached, since clicking the first label can load data that
        // reaches mAdapter through updateAdapter.
        updateView();
        return view;
    }

    @Override
    public void updateView() {
        super.updateView();
        /**
         * 动态添加 textview
         */
        List<CustomerCategory> customerCategoryList = mPresenter.getCustomerCategoryList();
        // With no categories the row is left as it was and this method starts no load.
        if (customerCategoryList == null || customerCategoryList.size() == 0) {
            return;
        }
        // The presenter owns this list; it is emptied first, so a second updateView (a view made
        // again) holds only the new views.
        final List<TextView> textViewList = mPresenter.getTextViewList();
        textViewList.clear();
        productCategoryLinear.removeAllViews();
        for ( int i=0; i<customerCategoryList.size(); i++) {
            // Inflated with no parent, so the item's root layout attributes are not applied when
            // addView adds it to the row.
            final RelativeLayout relativeLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.view_category_item, null);
            final TextView textView = (TextView) relativeLayout.findViewById(R.id.category_item_tv);
            textView.setText(customerCategoryList.get(i).getName());
            // The category id kept as the tag is read back on click, both to set the presenter's
            // category and to look for a stored result.
            textView.setTag(customerCategoryList.get(i).getId());
            textViewList.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A label that is already selected ignores clicks, so tapping the current
                    // category does not reload it.
                    if (!textView.isSelected()) {
                        showLoading();
                        textView.setSelected(true);
                        mPresenter.setCustomCategoryId((Integer) textView.getTag());
                        // If a stored SelectedProduct has this label's id, its JSON is shown again
                        // through showData with no web request; otherwise getDataFromWeb loads the
                        // category. For example, with categories 3 and 7 stored, clicking 3 again
                        // shows 3's stored JSON.
                        List<ProductFragmentPresenter.SelectedProduct> selectedProductList = mPresenter.getSelectedProductList();
                        if (selectedProductList.size() != 0) {
                            for ( int i=0; i<selectedProductList.size(); i++ ) {
                                if ((Integer)textView.getTag() == selectedProductList.get(i).getId()) {
                                    hideLoading();
                                    mPresenter.showData(selectedProductList.get(i).getJsonObject(), true);
                                    // The other labels are deselected before the early return, as
                                    // the path below does too.
                                    removeOtherViewClick(textView, textViewList);
                                    return;
                                }
                            }
                            mPresenter.getDataFromWeb();
                        } else {
                            mPresenter.getDataFromWeb();
                        }
                        // Leaves this label as the only selected one.
                        removeOtherViewClick(textView, textViewList);
                    }
                }
            });
            productCategoryLinear.addView(relativeLayout);

            // 第一个控件 默认触发一次点击
            if ( i==0 ) {
                showLoading();
                // The click runs while only the first label exists; each later label is newly
                // inflated and starts unselected.
                textViewList.get(0).performClick();
            }
        }
    }

    @Override
    public void removeOtherViewClick(TextView textView, List<TextView>textViewList) {
        if (textViewList.size() == 0) {
            return;
        }
        // Compares by reference, so only the passed TextView keeps its selected state.
        for ( int i=0; i<textViewList.size(); i++ ) {
            if ( textViewList.get(i) != textView ) {
                textViewList.get(i).setSelected(false);
            }
        }
    }


    @Override
    public void updateAdapter() {
        // Rebinds every row after the presenter changes its list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Activity getPrarentActivity() {
        return getActivity();
    }

    /**
     * The host activity must be a ShopInfo2Activity, or this cast and the one in getCartImageView
     * throw ClassCastException.
     */
    @Override
    public void updateProductNum(int num) {
        ((ShopInfo2Activity)getActivity()).updateCartNum(num);
    }

    @Override
    public ImageView getCartImageView() {
        return ((ShopInfo2Activity)getActivity()).getCartImageView();
    }

    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Hides the library's floating action button for this list.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        // Adds a 1-pixel divider in the primary background color, with no margins.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                color(getResources().getColor(R.color.bg_color_primary)).
                size(1).
                margin(0, 0)
                .build());
    }

    @Override
    public void stopRefresh() {
        // mRecyclerView is null after onDestroyView unbinds, so a late call does nothing.
        if ( mRecyclerView != null ) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void updateViewAtPos(int position) {
        // Rebinds only the row at that position.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void enableLoadMore() {
        // The footer is inflated with the list as parent for its layout params but is not attached
        // to it here.
        mAdapter.setCustomLoadMoreView(LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_progressbar, mRecyclerView, false));
        mRecyclerView.enableLoadmore();
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Reaching the end of the list asks the presenter for more through
                // refreshData(false).
                mPresenter.refreshData(false);
            }
        });
    }

    @Override
    public void disableLoadMore() {
        // Clearing the footer and the listener means reaching the end no longer calls the
        // presenter.
        mAdapter.setCustomLoadMoreView(null);
        mRecyclerView.setOnLoadMoreListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references; the presenter and its data outlive the view.
        ButterKnife.unbind(this);
    }

}
