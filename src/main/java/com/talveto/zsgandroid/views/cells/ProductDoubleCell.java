/*
 * Shows up to two products side by side in one RecyclerView row. On every call, wrapData rebuilds
 * the row's container: it inflates two product tiles with a divider between them. Each filled slot
 * goes to a new ProductCell that shares this row's presenter.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.presenters.IProductCellPresenter;

import java.util.List;

public class ProductDoubleCell extends RecyclerView.ViewHolder {
    private IProductCellPresenter mPresenter;
    View convertView;
    ViewGroup parentView;
    Context mContext;
    private ViewHolder viewHolder;

    /**
     * The parent is kept so tiles can be inflated against it, and it supplies the context.
     */
    public ProductDoubleCell(View convertView, ViewGroup parent, IProductCellPresenter presenter) {
        super(convertView);
        this.convertView = convertView;
        this.parentView = parent;
        mContext = parent.getContext();
        mPresenter = presenter;
        setViewHolder(new ViewHolder(this.convertView));
    }

    public void wrapData(List<Product> productList) {

        ProductCell cell;
        View view;
        // Clearing first matters because the holder is reused; without it, each bind would append
        // another pair of tiles.
        viewHolder.pageContainerView.removeAllViews();
        // Two slots are always built whatever the list size: a list of one shows the first tile
        // plus an invisible second, and a list of three shows only the first two.
        for (int i = 0; i < 2; i++) {
            // Inflating against the parent without attaching only reads the layout; the params are
            // then replaced so that both tiles carry weight 1.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_product, this.parentView, false);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams
                    (android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            view.setLayoutParams(params);
            viewHolder.pageContainerView.addView(view);
            // The divider is added only after the first tile, so it sits between the two.
            if (i == 0) {
                View dividor = LayoutInflater.from(mContext).inflate(R.layout.vertical_dividor_small, this.parentView, false);
                viewHolder.pageContainerView.addView(dividor);
            }
            if (i < productList.size()) {
                view.setVisibility(View.VISIBLE);
                Product p = productList.get(i);
                cell = new ProductCell(view, mContext, mPresenter);
                cell.wrapData(p);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so a lone tile keeps
                // the width it has in a full row.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.page_container_view)
        LinearLayout pageContainerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

}
