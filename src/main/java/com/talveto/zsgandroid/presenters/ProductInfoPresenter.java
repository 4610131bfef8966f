/*
 * Backs the product detail screen: it builds the rows the view lists, keeps the current product
 * and its shop's cart count, and handles cart adds, navigation and sharing. Built from a product
 * number alone, it does nothing until getProductInfoFromWeb is called. Built from a Product, it
 * fills the rows and updates the view at once. Both paths, and onResume, read the cart count from
 * the cart cached in preferences. That read needs mProduct set first, because the count is matched
 * by the product's shop. num and productVariantId are only stored here and returned through the
 * IProductCellPresenter setters and getters.
 */
package com.talveto.zsgandroid.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.activities.ProductInfoActivity;
import com.talveto.zsgandroid.models.CartShop;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.local.ProductInfoItemLocal;
import com.talveto.zsgandroid.network.BizApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IProductInfoView;
import com.talveto.zsgandroid.views.widget.addshopanim.IAddShopAnim;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductInfoPresenter implements IProductCellPresenter,IAddShopAnim {
    private IProductInfoView mProductInfoView;
    private Context mContext;
    private String productNo;
    private Product mProduct;
    /**
     * Rows for the detail list. It is refilled in place, so the list returned by getDataList stays
     * the same object.
     */
    private List<ProductInfoItemLocal> dataList;
    private BizApi mBizApi;
    /**
     * Chosen quantity, only stored and returned by setNum and getNum.
     */
    private String num;
    private String productVariantId;
    public ProductInfoPresenter(IProductInfoView productInfoView, String productNo) {
        this.mProductInfoView = productInfoView;
        this.mContext = mProductInfoView.getContext();
        this.mBizApi = new BizApi(mContext);
        this.productNo = productNo;
        dataList = new ArrayList<>();
    }

    /**
     * Fills the rows without recommendations and updates the view and cart count at once, with no
     * request. mProduct is set before loadCartNumInfo, which reads it.
     */
    public ProductInfoPresenter(IProductInfoView productInfoView, Product product) {
        this(productInfoView, product.getProductNo());
        this.mProduct = product;
        List<ProductInfoItemLocal> list = convertToProductItemLocal(product, null);
        for (int i = 0; i < list.size(); i++) {
            dataList.add(list.get(i));
        }
        mProductInfoView.updateView(product);
        loadCartNumInfo();
    }

    /**
     * Fetches the product by number. On success it replaces all rows with the fresh product and
     * its recommendations. It sets mProduct before loadCartNumInfo, which depends on it. A null
     * answer shows msg and keeps the old rows.
     */
    public void getProductInfoFromWeb() {
        mBizApi.getProductByNo(productNo, new DataObjectCallback(mContext) {
            @Override
            public void onResponse(JsonObject dataObj) {
                if (dataObj != null) {
                    dataList.clear();

                    // One Gson instance parses both the product object and the product_recmd_list
                    // array.
                    Gson gson = new Gson();
                    Product product = gson.fromJson(dataObj.get("product").toString(), Product.class);
                    mProduct = product;


                    List<Product> recmdList = gson.fromJson(dataObj.get("product_recmd_list").toString(),
                            new TypeToken<ArrayList<Product>>() {
                            }.getType());
                    List<ProductInfoItemLocal> list = convertToProductItemLocal(product, recmdList);
                    for (int i = 0; i < list.size(); i++) {
                        dataList.add(list.get(i));
                    }
                    mProductInfoView.updateView(product);
                    loadCartNumInfo();
                } else {
                    ComFuncs.myToast(mContext, msg);
                }
            }
        });
    }

    private void loadCartNumInfo() {
        // The cart is cached as a JSON string with a cart_info array; a null preference leaves the
        // shown count unchanged.
        String cartStr = PrefsFuncs.getSPStr(mContext, AppConstants.KEY_PREF_CART);
        if (cartStr != null) {
            JsonObject cartJson = new Gson().fromJson(cartStr, JsonObject.class);
            List<CartShop> cartShopList = new Gson().fromJson(cartJson.get("cart_info").toString(),
                    new TypeToken<ArrayList<CartShop>>() {
                    }.getType());
            mProductInfoView.updateProductNum(getCurrentCartShopNum(cartShopList));
        }
    }

    /**
     * Matches cart entries on mProduct's shop guid, so mProduct must be set. Returns 0 when that
     * shop has no cart entry.
     */
    private int getCurrentCartShopNum(List<CartShop> list) {
        for (int i = 0; i < list.size(); i++) {
            CartShop myCartShop = list.get(i);
            if (myCartShop.getShop().getGuid().equals(mProduct.getShop().getGuid())) {
                return myCartShop.getProductSize();
            }
        }
        return 0;
    }

    /**
     * Re-reads the cached cart so the shown count follows cart changes made while the screen was
     * away. It is skipped until a product is known.
     */
    public void onResume() {
        if (mProduct != null) {
            loadCartNumInfo();
        }
    }

    public List<ProductInfoItemLocal> getDataList() {
        return dataList;
    }

    // Item types: 6 sliding images, 1 header, 2 evaluation, 3 evaluation footer,
    // 4 recommendation header, 5 row of up to two recommended products
    private List<ProductInfoItemLocal> convertToProductItemLocal(Product product, List<Product> recmdList) {
        // Rows follow a fixed order: images, header, one row per evaluation, evaluation footer,
        // then a recommendation header and rows only when recommendations exist.
        List<ProductInfoItemLocal> result = new ArrayList<>();
        ProductInfoItemLocal slidingImg = new ProductInfoItemLocal(6);
        slidingImg.setImgUrlList(product.getImageUrlList());
        result.add(slidingImg);

        ProductInfoItemLocal header = new ProductInfoItemLocal(1);
        header.setProduct(product);
        result.add(header);

        if (product.getProductEvals() != null) {
            for (int i = 0; i < product.getProductEvals().size(); i++) {
                ProductInfoItemLocal eval = new ProductInfoItemLocal(2);
                eval.setEval(product.getProductEvals().get(i));
                result.add(eval);
            }
        }

        ProductInfoItemLocal evalFooter = new ProductInfoItemLocal(3);
        evalFooter.setProduct(product);
        result.add(evalFooter);

        if (recmdList != null && recmdList.size() > 0) {
            ProductInfoItemLocal guessHeader = new ProductInfoItemLocal(4);
            result.add(guessHeader);

            // Even indexes start a new row, and odd ones join the row just added. Example: five
            // products give rows [0,1], [2,3] and [4].
            for (int j = 0; j < recmdList.size(); j++) {
                Product pdt = recmdList.get(j);
                if (j % 2 == 0) {
                    ProductInfoItemLocal pLocal = new ProductInfoItemLocal(5);
                    List<Product> products = new ArrayList<Product>();
                    products.add(pdt);
                    pLocal.setProductList(products);
                    result.add(pLocal);
                } else {
                    // The last row is the one started at the previous even index, because nothing
                    // else is added in between.
                    ProductInfoItemLocal lastCell = result.get(result.size() - 1);
                    List<Product> products = lastCell.getProductList();
                    products.add(pdt);
                    lastCell.setProductList(products);
                }
            }

        }
        return result;
    }

    public void goToShop(Shop shop) {
        AppFuncs.goToShop(mProductInfoView.getContext(), shop);
    }

    public void goToProductEvalList() {
        AppFuncs.goToProductEvalListActivity(mProductInfoView.getContext(), productNo);
    }

    /**
     * Same flow as the shop-list cart add. The count shown is the one for the product's shop in
     * the cart that AppFuncs updated, and the callback runs on success, null answer and error
     * alike.
     */
    @Override
    public void addToCart(final Product product, String num, final String productVariantId, final CartAddedCallback callback) {
        mBizApi.addToCart(product.getProductNo(), num, productVariantId, new DataObjectCallback(mProductInfoView.getContext()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onCartAdded();
                }
            }

            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    int shopNum = response.get("shop_num").getAsInt();
                    int productNum = response.get("prod_num").getAsInt();
                    List<CartShop> list = AppFuncs.updateCartProductNum(mContext, product.getShop(), product, productVariantId, productNum);
                    mProductInfoView.updateProductNum(getCurrentCartShopNum(list));
                } else {
                    ComFuncs.myToast(mProductInfoView.getContext(), msg);
                }
                if (callback != null) {
                    callback.onCartAdded();
                }
            }
        });
    }

    /**
     * Offers the share options in a dialog only once a product is known, and passes the chosen
     * index to AppFuncs.shareToWechat as the flag. The picture is loaded in doInBackground, and
     * the share call runs in onPostExecute.
     */
    public void shareToWechat() {
        if (mProduct != null) {
            ComFuncs.showSimpleItemArrDialog((Activity) mProductInfoView.getContext(), R.string.share,
                    R.array.share_wechat_option, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // The link carries the product number, and the title carries the
                            // product's name.
                            final String url = "http://zsg.example/zsgapp/?type=productinfo&product_no=" + mProduct.getProductNo();
                            final String title = "分享了来自宅速购的商品【" + mProduct.getName() + "】";
                            final String desc = mContext.getString(R.string.app_share_weixin_txt);
                            final int flag = which;
                            new AsyncTask<Void, Void, Void>() {
                                Bitmap pic;

                                @Override
                                protected Void doInBackground(Void... params) {
                                    // A Looper is prepared on the background thread before the
                                    // bitmap download, once per pooled thread.
                                    if (Looper.myLooper() == null) {
                                        Looper.prepare();
                                    }
                                    // Uses the first product image. When there is no image or it
                                    // fails to load, the bundled share icon is decoded instead.
                                    if (mProduct.getImageUrlList().size() > 0) {
                                        String picUrl = mProduct.getImageUrlList().get(0);
                                        pic = ComFuncs.getBitmapFromUrl(mContext, picUrl);
                                    }

                                    if (pic == null) {
                                        pic = BitmapFactory.decodeResource(mContext.getResources(),
                                                R.mipmap.zsg_icon_share);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    AppFuncs.shareToWechat(mContext, flag, url, title, title, desc, pic);
                                }
                            }.execute();
                        }
                    });
        }
    }

    public String getProductNo() {
        return productNo;
    }

    public Product getmProduct() {
        return mProduct;
    }

    @Override
    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public void setProductVariantId(String productVariantId) {
        this.productVariantId =  productVariantId;
    }

    @Override
    public String getNum() {
        return num;
    }

    @Override
    public String getProductVariantId() {
        return productVariantId;
    }

    public void setmProduct(Product mProduct) {
        this.mProduct = mProduct;
    }

    /**
     * Casts the view itself to Activity, so the view must be an Activity. getCartView further
     * requires it to be a ProductInfoActivity.
     */
    @Override
    public Activity getActivity() {
        return (Activity) mProductInfoView;
    }

    @Override
    public ImageView getCartView() {
        return ((ProductInfoActivity)mProductInfoView).getCartImage();
    }
}
