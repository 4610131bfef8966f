/*
 * Fills one product row of the KillTime list with the shop name, the struck-through original
 * price, the first product image, the sale price and the name with its spec. It also sets a buy
 * button whose text and selected state follow the stock. A click anywhere on the row opens the
 * product through AppFuncs.goToProduct. The holder is reused across rows, so each bind rewrites
 * most views and replaces the row's click listener.
 */
package com.talveto.zsgandroid.views.cells;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.presenters.KillPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;

public class KillTimeProductCell extends RecyclerView.ViewHolder {
  @Bind(R.id.kill_time_product_avatar)
  ImageView killProductAvatar;
  @Bind(R.id.kill_time_product_shop_info)
  TextView killProductShopInfo;
  @Bind(R.id.kill_time_product_price_org)
  TextView killProductPriceOrg;
  @Bind(R.id.kill_time_text_shop_rush)
  TextView killProductShopRush;
  @Bind(R.id.kill_time_text_shop_price)
  TextView killProductPrice;

  @Bind(R.id.kill_time_shop_avatar)
  ImageView killShopAvatar;
  @Bind(R.id.kill_time_title_tv)
  TextView killTitleName;
  @Bind(R.id.kill_time_text_shop)
  RelativeLayout killShopButton;

  private KillPresenter mPresenter;
  private Context mContext;
  private View convertView;

  /**
   * The context comes from the parent and is used to format strings, load images and open the
   * product page.
   */
  public KillTimeProductCell(View view, ViewGroup parent, KillPresenter presenter) {
    super(view);
    this.convertView = view;
    this.mContext = parent.getContext();
    ButterKnife.bind(this, view);
    this.mPresenter = presenter;
  }

  /**
   * A null product changes nothing. A null shop or shop name leaves the shop text as an earlier
   * bind set it.
   */
  public void wrapData(final Product product) {
    if (product != null) {
      if (product.getShop() != null) {
        Shop shop = product.getShop();
        if (shop.getName() != null) {
          killProductShopInfo.setText(shop.getName());
        }
      }

      String originPriceStr = ComFuncs.getFormattedString(mContext, R.string.money_x, String.valueOf(product.getOriginPrice()));
      Spannable spanStrikethrough = new SpannableString(originPriceStr);
      StrikethroughSpan stSpan = new StrikethroughSpan();
      // The span runs from 0 to the string's length, so the whole formatted text is struck
      // through, not only the number.
      spanStrikethrough.setSpan(stSpan, 0, originPriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      killProductPriceOrg.setText(spanStrikethrough);

      if (product.getImageUrlList() != null && product.getImageUrlList().size() > 0) {
        ComFuncs.setWebImage(mContext, killProductAvatar, product.getImageUrlList().get(0));
      } else {
        killProductAvatar.setImageResource(R.mipmap.pic_loading_small);
      }
      // Only a quantity of exactly 0 counts as sold out. Both branches set the text and the
      // selected state, so a reused row does not keep the other state.
      if (product.getQuantity() == 0) {
        killProductShopRush.setText(R.string.sell_out);
        killShopButton.setSelected(true);
      } else {
        killProductShopRush.setText("抢");
        killShopButton.setSelected(false);
      }
      killProductPrice.setText(ComFuncs.getFormattedString(mContext, R.string.money_x, String.valueOf(product.getPrice())));
      killTitleName.setText(product.getName() + " " + product.getSpec());

      // The listener captures this product, so each bind replaces the one left by the previous
      // row.
      convertView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                AppFuncs.goToProduct(mContext,product);
              }
      });
    }
  }
}
