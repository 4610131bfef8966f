/*
 * A plain RecyclerView holder that keeps its item view so a caller can put one click listener on
 * the whole row.
 */
package com.talveto.zsgandroid.views.cells;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleBaseHolderCell extends RecyclerView.ViewHolder {

    View convertView;

    public RecycleBaseHolderCell(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    /**
     * Replaces any listener set before; passing null removes it.
     */
    public void wrapOnclickData(View.OnClickListener onClickListener) {
        convertView.setOnClickListener(onClickListener);
    }
}
