/*
 * Fills one row of a group-buy order list from a PinOrderInfo: header text, order number, paid
 * amount, a thumbnail of the first product image and a status icon chosen by the group's status.
 * wrapData resets every view it touches, because a RecyclerView reuses the holder for other
 * orders. Taps on the row, the thumbnail and the cancel-order button open detail screens through
 * AppFuncs. The call-service button goes through the bound onClick to the PinOrderPresenter.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.PinOrderInfo;
import com.talveto.zsgandroid.presenters.PinOrderPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;

public class PinOrderCell extends RecyclerView.ViewHolder {
    @Bind(R.id.myorder_header_icon)
    ImageView myorderHeaderIcon;
    @Bind(R.id.myorder_header_title_tv)
    TextView myorderHeaderTitleTv;
    @Bind(R.id.myorder_header_paymethod_tv)
    TextView myorderHeaderPaymethodTv;
    @Bind(R.id.myorder_product_container)
    LinearLayout myorderProductContainer;
    @Bind(R.id.myorder_qrcode_img)
    ImageView myorderQrcodeImg;
    @Bind(R.id.myorder_orderno_tv)
    TextView myorderOrdernoTv;
    @Bind(R.id.myorder_amount_tv)
    TextView myorderAmountTv;
    @Bind(R.id.myorder_cancel_order_btn)
    Button myorderCancelOrderBtn;
    @Bind(R.id.myorder_go_eval_btn)
    Button myorderGoEvalBtn;
    @Bind(R.id.myorder_call_service_btn)
    Button myorderCallServiceBtn;

    /**
     * Context taken from the parent, used for dp conversion, image loading and navigation.
     */
    private Context mContext;
    /**
     * The whole row view, which receives the open-order-detail listener.
     */
    private View convertView;
    /**
     * Presenter that handles the call-service action in onClick.
     */
    private PinOrderPresenter mPresenter;

    /**
     * Binding happens once here, so wrapData can rely on every field being set.
     */
    public PinOrderCell(View itemView, ViewGroup parent, PinOrderPresenter presenter) {
        super(itemView);
        convertView = itemView;
        mContext = parent.getContext();
        mPresenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    public void wrapData(final PinOrderInfo pinOrderInfo, int position) {
        // Both views are forced visible and the button's label is replaced on every bind, so
        // nothing from an earlier order on a recycled row remains.
        myorderCancelOrderBtn.setVisibility(View.VISIBLE);
        myorderHeaderPaymethodTv.setVisibility(View.VISIBLE);
        myorderCancelOrderBtn.setText("查看团详情");

        //显示订单号
        myorderHeaderTitleTv.setText("拼团");
        myorderOrdernoTv.setText("订单编号 :" + pinOrderInfo.getOrderNo());
        // The amount is shown as getRealPay returns it, after the yuan sign; no formatting or
        // rounding is applied here.
        myorderAmountTv.setText("订单付款 :" + "￥" + pinOrderInfo.getRealPay());

        //设置商品
        myorderProductContainer.removeAllViews();
        // Only the first image is shown, so a list of three URLs still gives one thumbnail; a null
        // or empty list leaves the container empty after the clear above.
        if (pinOrderInfo.getImageUrlList() != null && pinOrderInfo.getImageUrlList().size() > 0) {
            //显示第一张
            ImageView imgView = new ImageView(mContext);
            // The 66 dp side is converted to pixels for the current screen, while the margins of 3
            // are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ComFuncs.getPxFromDp(mContext, 66), ComFuncs.getPxFromDp(mContext, 66));
            params.setMargins(3, 3, 3, 3);
            imgView.setLayoutParams(params);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail takes its own taps and opens the same order detail as the row.
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFuncs.goToPingOrderDetail(mContext , "" + pinOrderInfo.getOrderNo());
                }
            });
            ComFuncs.setWebImage(mContext, imgView, pinOrderInfo.getImageUrlList().get(0));
            myorderProductContainer.addView(imgView);
        }

        // The layout's own picture, unless the group's status 0, 1 or 2 picks an icon below.
        myorderQrcodeImg.setImageResource(R.mipmap.pic_loading_small);
        // A null group skips the switch and keeps the loading picture set above.
        if (pinOrderInfo.getPinGroup() != null) {
            switch (pinOrderInfo.getPinGroup().getStatus()) {
                case 0:
                    myorderQrcodeImg.setImageResource(R.drawable.icon_pining);
                    break;
                case 1:
                    myorderQrcodeImg.setImageResource(R.drawable.icon_pin_sucess);
                    break;
                case 2:
                    myorderQrcodeImg.setImageResource(R.drawable.icon_pin_fail);
                    break;
            }
        }
        myorderHeaderPaymethodTv.setText(pinOrderInfo.getClientStatusDesc());
        // The icon is hidden for status 5 and shown for any other, as the row may be recycled.
        if (pinOrderInfo.getStatus() == 5) {
            myorderQrcodeImg.setVisibility(View.GONE);
        } else {
            myorderQrcodeImg.setVisibility(View.VISIBLE);
        }
        // The row listener is replaced on each bind, so the captured pinOrderInfo is the one last
        // bound to this holder.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFuncs.goToPingOrderDetail(mContext , "" + pinOrderInfo.getOrderNo());
            }
        });

        // This empty listener replaces the debouncing one set at binding, so after wrapData a
        // title tap does nothing and never reaches onClick.
        myorderHeaderTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // This also replaces the binding listener, so the button opens the group detail for this
        // order number instead of going through onClick.
        myorderCancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFuncs.goToPinGroupDetail(mContext, pinOrderInfo.getOrderNo());
            }
        });
    }

    /**
     * Only the call-service id has a case; the title and cancel ids match no case and do nothing.
     * Once wrapData has run, those two views no longer call this method at all.
     */
    @OnClick({R.id.myorder_header_title_tv, R.id.myorder_cancel_order_btn, R.id.myorder_call_service_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myorder_call_service_btn:
                mPresenter.callService();
                break;
        }
    }
}
