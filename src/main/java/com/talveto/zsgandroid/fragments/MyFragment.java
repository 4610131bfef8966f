/*
 * Builds the user's account page. onCreateView inflates the layout, binds the rows, fills each
 * row's title and icon, hides the popup background and installs the host activity's title-bar
 * buttons. onResume then writes the logged-in user's name into the banner. Row clicks go to
 * AppFuncs navigation helpers, except share, which opens a SelectPicPopupWindow. That window is
 * given this fragment as its IPopupWindow, and enableBg and disableBg toggle ivPopBg.
 */
package com.talveto.zsgandroid.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talveto.androidlib.fragments.BasePageFragment;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.activities.MainActivity;
import com.talveto.zsgandroid.models.Customer;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.widget.popup.IPopupWindow;
import com.talveto.zsgandroid.views.widget.popup.SelectPicPopupWindow;

/**
 * 我的页面
 */
public class MyFragment extends BasePageFragment implements IPopupWindow {
    private LinearLayoutManager layoutManager;
    /**
     * These views are set by ButterKnife.bind in onCreateView and are null until it runs.
     */
    @Bind(R.id.my_banner) View headerView;
    @Bind(R.id.my_item_coupon) View itemCouponView;
    @Bind(R.id.my_item_address) View itemAddressiew;
    @Bind(R.id.my_item_balance) View itemBalance;
    @Bind(R.id.my_item_service_feedback) View itemSFView;
    @Bind(R.id.my_item_share) View itemShareView;
    @Bind(R.id.my_item_help) View itemHelpView;
    @Bind(R.id.my_pop_bg) ImageView ivPopBg;
    /**
     * Root of the inflated layout, kept so onClickShare has a view to anchor the popup to.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before the setItemContent calls, because they read the bound row
        // fields.
        ButterKnife.bind(this, view);
        // Each row uses a shared item layout; setItemContent fills its my_title text and
        // my_item_icon image from the given resources.
        setItemContent(itemCouponView, R.string.my_coupony, R.mipmap.icon_myinfo_discount);
        setItemContent(itemAddressiew, R.string.my_manage, R.mipmap.myinfo_address_item);
        setItemContent(itemBalance, R.string.text_balance, R.drawable.icon_balance);
        setItemContent(itemSFView, R.string.my_feedback, R.mipmap.icon_myinfo_service);
        setItemContent(itemShareView, R.string.my_share, R.mipmap.icon_myinfo_share);
        setItemContent(itemHelpView, R.string.my_help, R.mipmap.icon_myinfo_help);
        // The background starts hidden and becomes visible only through enableBg.
        ivPopBg.setVisibility(View.GONE);
        // 标题栏左右图标
        MainActivity mainActivity = (MainActivity) getActivity();
        // getActivity() is cast to MainActivity, so hosting this fragment in any other activity
        // throws ClassCastException. The right button opens messages and the left one opens
        // settings.
        mainActivity.setRightIcon(R.mipmap.pdj_topbar_right_messg_center, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.goToMessage(mContext);
            }
        });
        mainActivity.setLeftIcon(R.mipmap.icon_title_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFuncs.goToSetting(mContext);
            }
        });
        // Balance is wired by hand because it has no @OnClick handler, unlike the coupon, address,
        // feedback, share and help rows.
        itemBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFuncs.goToBalance(mContext);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on each resume picks up the current user whenever the page returns to the front.
        // When no one is logged in, or getCurrentUser returns null, the name text is left
        // unchanged.
        if (AppFuncs.isLoggedIn(mContext)) {
            Customer my = App.getInstance().getCurrentUser();
            if(my != null) {
                TextView myName = (TextView) headerView.findViewById(R.id.my_name);
                myName.setText(my.getUsername());
            }
        }
    }

    @OnClick(R.id.my_item_coupon)
    public void onClickCoupon() {
        AppFuncs.goToMyCouponList(mContext);
    }

    @OnClick(R.id.my_item_share)
    public void onClickShare() {
        // Passing this makes the fragment the window's IPopupWindow. The window is shown at the
        // bottom centre of the page root with no offset.
        SelectPicPopupWindow menuWindow = new SelectPicPopupWindow(getActivity(), this);
        //显示窗口
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @OnClick(R.id.my_item_address)
    public void onClickAddress() {
        AppFuncs.goToAddress(mContext);
    }

    @OnClick(R.id.my_item_service_feedback)
    public void onClickServiceFeedback() {
        AppFuncs.goToServiceFeedback(mContext);
    }

    @OnClick(R.id.my_item_help)
    public void onClickHelpCenter() {
        AppFuncs.goToHelpCenter(mContext);
    }

    /**
     * Throws NullPointerException if paraent has no my_title or my_item_icon child. strRID must be
     * a string resource and iconID a drawable or mipmap resource.
     */
    private void setItemContent(View paraent, int strRID, int iconID) {
        TextView itemTitleText = (TextView) paraent.findViewById(R.id.my_title);
        ImageView itemViewImageView = (ImageView) paraent.findViewById(R.id.my_item_icon);
        itemTitleText.setText(strRID);
        itemViewImageView.setImageResource(iconID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void enableBg() {
        // Part of IPopupWindow: shows ivPopBg, and disableBg hides it again.
        ivPopBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableBg() {
        ivPopBg.setVisibility(View.GONE);
    }
}
