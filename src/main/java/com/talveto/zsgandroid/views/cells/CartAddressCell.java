/*
 * Cart row that shows the delivery address. wrapData writes province, city and street as one
 * string and makes a tap on the address area open the address screen through AppFuncs.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.utils.AppFuncs;

public class CartAddressCell extends RecyclerView.ViewHolder {

    @Bind(R.id.cart_address_tv)
    TextView cartAddressTv;
    @Bind(R.id.cart_address_area)
    LinearLayout cartAddressArea;

    private Context mContext;
    private View convertView;

    public CartAddressCell(View itemView, ViewGroup parent) {
        super(itemView);
        convertView = itemView;
        // goToAddress is started from the parent's context when the area is tapped.
        mContext = parent.getContext();
        ButterKnife.bind(this,itemView);
    }

    public void wrapData(Address address){
        // The parts are joined without separators, and the address description is left out here.
        String location = address.getProvince() + address.getCity() + address.getStreet();
        cartAddressTv.setText(location);
        cartAddressArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.goToAddress(mContext);
            }
        });
    }
}
