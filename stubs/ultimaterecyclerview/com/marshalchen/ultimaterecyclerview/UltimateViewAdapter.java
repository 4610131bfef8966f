// Stand-in for UltimateRecyclerView 0.2.x's UltimateViewAdapter, which no registry serves: a support
// RecyclerView adapter that adds the load-more footer row after the subclass's own rows.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class UltimateViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of this adapter's own rows; the app's own rows use 3 and up. */
    public static final int NORMAL = 0;
    public static final int FOOTER = 2;

    protected View customLoadMoreView = null;

    /** Holder for a row of the subclass; a null answer lets the two-argument overload build it. */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /** Number of rows of the subclass, without the footer. */
    public abstract int getAdapterItemCount();

    /** Sets the footer shown while more can be loaded; null removes it. */
    public void setCustomLoadMoreView(View customLoadMoreView) {
        this.customLoadMoreView = customLoadMoreView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the library, no header can be set; only the footer gets its own type.
        return customLoadMoreView != null && position == getItemCount() - 1 ? FOOTER : NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER && customLoadMoreView != null) {
            return new RecyclerView.ViewHolder(customLoadMoreView) {
            };
        }
        return onCreateViewHolder(parent);
    }
}
