/*
 * Shows one order in a list: the shop name, the status description, the order number, the amount
 * paid, a QR image, one thumbnail per product with images, and buttons chosen by the status code.
 * Clicking the row or any thumbnail opens the order's detail screen, and clicking the shop name
 * opens the shop, both through AppFuncs. Cancel, call-service and evaluate clicks go to the
 * IOrderCellPresenter. Cancel and evaluate also pass the position given to wrapData.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.OrderInfo;
import com.talveto.zsgandroid.models.ProductCache;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.utils.AppFuncs;

import java.util.List;

public class MyOrderCell extends RecyclerView.ViewHolder {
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
  @Bind(R.id.myorder_call_service_btn)
  Button myorderCallServiceBtn;
  @Bind(R.id.myorder_go_eval_btn)
  Button myorderGoEvalBtn;

  /**
   * Status codes compared with getClientOrderStatus. In this class only OrderStatusPaied and
   * OrderStatusFinishedAndNoEvaled change which buttons appear.
   */
  public static final int OrderStatusPaied = 1;
  public static final int OrderStatusRefundRequested = 2;
  public static final int OrderStatusRefunded = 3;
  public static final int OrderStatusRefundFailed = 4;
  public static final int OrderStatusFinishedAndNoEvaled = 5;
  public static final int OrderStatusFinishedAndEvaled = 6;
  public static final int OrderStatusClosed = 7;

  private Context mContext;
  private View convertView;
  private IOrderCellPresenter mPresenter;

  /**
   * Receives the button actions. The int argument is the position passed to the most recent
   * wrapData call on this cell.
   */
  public interface IOrderCellPresenter {
    void cancelOrder(int position);
    void callService();
    void goToEval(int position);
  }

  public MyOrderCell(View view, ViewGroup parent, IOrderCellPresenter presenter) {
    super(view);
    this.convertView = view;
    this.mContext = parent.getContext();
    ButterKnife.bind(this, view);
    this.mPresenter = presenter;
  }

  /**
   * orderInfo, its shop and its product list must not be null, since their methods are called
   * without a check.
   */
  public void wrapData(final OrderInfo orderInfo, final int postion) {
    final Shop shop = orderInfo.getShop();
    myorderHeaderTitleTv.setText(shop.getName());
    myorderHeaderTitleTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppFuncs.goToShop(mContext,shop);
      }
    });
    // An empty or null QR string leaves the image and its click listener as they were. Otherwise
    // the image loads from that string, and a click opens it with ComFuncs.startGallery.
    if (!TextUtils.isEmpty(orderInfo.getVerifyQrcode())) {
      ComFuncs.setWebImage(mContext, myorderQrcodeImg, orderInfo.getVerifyQrcode());
      myorderQrcodeImg.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                ComFuncs.startGallery(mContext,orderInfo.getVerifyQrcode());
              }
      });
    }
    myorderHeaderPaymethodTv.setText(orderInfo.getClientOrderStatusDesc());
    myorderOrdernoTv.setText(ComFuncs.getFormattedString(mContext, R.string.order_no_x, orderInfo.getOrderNo()));
    // The currency sign is prepended to the real-pay value before it fills the order_amount_x
    // format.
    myorderAmountTv.setText(ComFuncs.getFormattedString(mContext, R.string.order_amount_x, "￥" +String.valueOf(orderInfo.getRealPay())));

    // The holder is reused, so the old thumbnails are removed first; without this, each bind would
    // add to the previous row's images.
    myorderProductContainer.removeAllViews();

    List<ProductCache> products = orderInfo.getProducts();
    for (int index = 0; index < products.size(); index++) {
      ProductCache product = products.get(index);
      // Products with no image URLs add nothing, so the container can hold fewer views than the
      // order has products.
      if (product.getImageUrlList() != null && product.getImageUrlList().size() > 0) {
        ImageView imgView = new ImageView(this.mContext);
        // Each thumbnail is 66 dp square, converted to pixels, while the margins of 3 are raw
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ComFuncs.getPxFromDp(mContext, 66), ComFuncs.getPxFromDp(mContext, 66));
        params.setMargins(3, 3, 3, 3);
        imgView.setLayoutParams(params);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  AppFuncs.goToOrderInfoActivity(mContext,orderInfo.getOrderNo());
                }
        });
        ComFuncs.setWebImage(this.mContext, imgView, product.getImageUrlList().get(0));
        myorderProductContainer.addView(imgView);
      }
    }


    // Both buttons are hidden first so a reused row starts clean. Status 1 then shows only cancel,
    // 5 shows only evaluate, and any other code shows neither. The call-service button's
    // visibility is not changed here.
    myorderCancelOrderBtn.setVisibility(View.GONE);
    myorderGoEvalBtn.setVisibility(View.GONE);
    switch (orderInfo.getClientOrderStatus()) {
      case OrderStatusPaied:
        myorderCancelOrderBtn.setVisibility(View.VISIBLE);
        break;
      case OrderStatusFinishedAndNoEvaled:
        myorderGoEvalBtn.setVisibility(View.VISIBLE);
        break;
    }

    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppFuncs.goToOrderInfoActivity(mContext,orderInfo.getOrderNo());
      }
    });

    myorderCancelOrderBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.cancelOrder(postion);
      }
    });
    myorderCallServiceBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.callService();
      }
    });
    myorderGoEvalBtn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mPresenter.goToEval(postion);
              }
    });
  }
}
