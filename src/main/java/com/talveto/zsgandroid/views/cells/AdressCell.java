/*
 * Row holder for an address list. The constructor binds its text views, and wrapData fills them
 * from one Address and makes a tap on the whole row hand that Address to the
 * SelectAdressPresenter.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.presenters.SelectAdressPresenter;

public class AdressCell  extends RecyclerView.ViewHolder {
    @Bind(R.id.target_name)
    TextView targetName;
    @Bind(R.id.target_phone)
    TextView targetPhone;
    @Bind(R.id.target_adress)
    TextView targetAdress;

    private Context mContext;
    private View convertView;
    private SelectAdressPresenter mPresenter;

    public AdressCell(View itemView, ViewGroup parent, SelectAdressPresenter presenter) {
        super(itemView);
        convertView = itemView;
        mContext = parent.getContext();
        // Binding happens here, before any wrapData call, because wrapData writes straight to the
        // bound text views.
        ButterKnife.bind(this,itemView);
        mPresenter = presenter;
    }

    public void wrapData(final Address address){
        targetName.setText(address.getCity());
        targetPhone.setText(address.getTelephone());
        // The parts are joined with no separator, so province, city, street and description run
        // together as one string.
        targetAdress.setText(address.getProvince()+address.getCity()+address.getStreet()+address.getDescription());
        // The listener is set again on every bind so that a recycled row reports the address it
        // now shows, not an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.finishWithResult(address);
            }
        });
    }
}
