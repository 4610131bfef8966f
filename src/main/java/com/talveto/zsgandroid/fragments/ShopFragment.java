package com.talveto.zsgandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.talveto.androidlib.fragments.BasePageFragment;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.cells.ShopInfoHeaderCell;

/**
 * 商家: the shop's details (address, hours, notice, points) in the tabbed shop page, drawn by the
 * classic shop page's header cell.
 */
public class ShopFragment extends BasePageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_shop_header, container, false);
        Shop shop = new Gson().fromJson(getArguments().getString(AppConstants.KEY_INTENT_SHOP_INFO), Shop.class);
        new ShopInfoHeaderCell(view, container).wrapData(shop);
        return view;
    }
}
