/*
 * Drives a three-way sort bar in a RecyclerView row: a general tab, a hot tab and a price tab with
 * an up or down arrow. wrapData reads the current order from an IProductOrderClick and marks
 * exactly one tab as selected. It then installs click listeners that report the choice back to
 * that same object and redraw the selection locally. clearAllSelected must run before any tab is
 * marked, because it resets all three selected states and hides the arrow.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.presenters.IProductOrderClick;

public class OrderProductCell extends RecyclerView.ViewHolder {
    private Context mContext;
    private View convertView;

    @Bind(R.id.order_general_view)
    TextView orderGeneralView;
    @Bind(R.id.order_hot_view)
    TextView orderHotView;
    @Bind(R.id.order_price_img)
    ImageView orderPriceImg;
    @Bind(R.id.order_price_tv)
    TextView orderPriceTv;
    @Bind(R.id.order_price_view)
    View orderPriceView;

    /**
     * Binding must come before clearAllSelected, which dereferences the bound fields; the row then
     * shows the general tab as chosen until wrapData is called.
     */
    public OrderProductCell(View itemView, ViewGroup parent) {
        super(itemView);
        convertView = itemView;
        mContext = parent.getContext();
        ButterKnife.bind(this , itemView);
        clearAllSelected();
        orderGeneralView.setSelected(true);
    }

    public void wrapData(final IProductOrderClick iProductOrder){
        clearAllSelected();
        // Order types 1 and 5 both show the general tab and 2 shows hot. Any other value, for
        // example 3, falls to the price tab with its arrow made visible.
        switch (iProductOrder.getOrderType()){
            case 1:
            case 5:
                orderGeneralView.setSelected(true);
                break;
            case 2:
                orderHotView.setSelected(true);
                break;
            default:
                orderPriceTv.setSelected(true);
                orderPriceImg.setVisibility(View.VISIBLE);
                // Only PRICE_DOWN shows the down arrow; every other price type, NOTHING included,
                // shows the up arrow.
                if (iProductOrder.getPriceOrderType() == IProductOrderClick.PRICE_ORDER_ENUM.PRICE_DOWN) {
                    orderPriceImg.setImageResource(R.mipmap.order_price_down);
                } else {
                    orderPriceImg.setImageResource(R.mipmap.order_price_up);
                }
                break;

        }

        // Listeners are set again on each call and replace the earlier ones, so a recycled row
        // reports to the IProductOrderClick it was last given.
        orderGeneralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is told first; the tab is then marked locally without reading the
                // order type back.
                iProductOrder.onGeneralClick();
                clearAllSelected();
                orderGeneralView.setSelected(true);
            }
        });
        orderHotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iProductOrder.onHotClick();
                clearAllSelected();
                orderHotView.setSelected(true);
            }
        });
        orderPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Price clicks toggle. From NOTHING or PRICE_DOWN the next request is price up,
                // and from any other type it is price down; for example, a second tap after an up
                // sort asks for down.
                if (iProductOrder.getPriceOrderType() == IProductOrderClick.PRICE_ORDER_ENUM.NOTHING || iProductOrder.getPriceOrderType() == IProductOrderClick.PRICE_ORDER_ENUM.PRICE_DOWN) {
                    iProductOrder.onPriceUpClick();
                } else {
                    iProductOrder.onPriceDownClick();
                }
                // Clearing hides the arrow, so it is shown again here.
                clearAllSelected();
                orderPriceTv.setSelected(true);
                orderPriceImg.setVisibility(View.VISIBLE);
                // The arrow is chosen from the type as read after the callback, which has set the
                // new order, with the same arrows as wrapData.
                if (iProductOrder.getPriceOrderType() == IProductOrderClick.PRICE_ORDER_ENUM.NOTHING) {
                    orderPriceImg.setImageResource(R.mipmap.order_price_up);
                } else if (iProductOrder.getPriceOrderType() == IProductOrderClick.PRICE_ORDER_ENUM.PRICE_DOWN) {
                    orderPriceImg.setImageResource(R.mipmap.order_price_down);
                } else {
                    orderPriceImg.setImageResource(R.mipmap.order_price_up);
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's layout space while it is hidden.
     */
    private void clearAllSelected(){
        orderGeneralView.setSelected(false);
        orderHotView.setSelected(false);
        orderPriceTv.setSelected(false);
        orderPriceImg.setVisibility(View.INVISIBLE);
    }

    /**
     * Exposes the general tab; a view passed to the setter replaces the one that clearAllSelected,
     * wrapData and its listeners work on.
     */
    public TextView getOrderGeneralView() {
        return orderGeneralView;
    }

    public void setOrderGeneralView(TextView orderGeneralView) {
        this.orderGeneralView = orderGeneralView;
    }
}
