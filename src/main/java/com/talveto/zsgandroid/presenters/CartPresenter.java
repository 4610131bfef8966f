/*
 * Builds the cart screen as a flat row list in which each shop gets a header row (type 4), one row
 * per product (type 5) and a total row (type 6). refreshData fetches the cart, then showData
 * rebuilds dataList and the view caches the raw JSON. Delete and minus go through the shared
 * callbackAfterOper, which rebuilds the whole cart from its answer. Add updates the one product
 * row and its shop's total in place. The view must also implement IEmptyView.
 */
package com.talveto.zsgandroid.presenters;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.models.CartShop;
import com.talveto.zsgandroid.models.Product;
import com.talveto.zsgandroid.models.Shop;
import com.talveto.zsgandroid.models.Variants;
import com.talveto.zsgandroid.models.local.CartItemLocal;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IEmptyView;
import com.talveto.zsgandroid.views.ISaveLocalView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CartPresenter extends BasePresenter implements ISaveLocalPresenter, ICartItemPresenter {

    private ISaveLocalView mView;
    private String mOrderStr = "";
    /**
     * One callback shared by delete and minus; each answer is a full cart, so it rebuilds and
     * saves the list, and its status and msg hold the latest response.
     */
    private DataObjectCallback callbackAfterOper;

    public CartPresenter(ISaveLocalView view) {
        super(view);
        mView = view;
        callbackAfterOper = new DataObjectCallback(mView.getContext()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mView.hideLoading();
            }

            @Override
            public void onResponse(JsonObject jsonObject) {
                mView.hideLoading();
                if (jsonObject != null) {
                    showData(jsonObject, true);
                    mView.saveDataToLocal(jsonObject.toString());
                } else {
                    ComFuncs.myToast(mView.getContext(), msg);
                }
            }
        };
    }

    @Override
    public List<ILocalModel> getDataList() {
        return dataList;
    }


    @Override
    public void refreshData(boolean isRefresh) {
        if (!AppFuncs.isLoggedIn(mView.getContext())) {
            return;
        }
        // Success rebuilds and caches the list; only a failed status or a network error calls
        // stopRefresh here.
        mBizApi.getCartInfo(new DataObjectCallback(mView.getContext()) {
            @Override
            public void onResponse(JsonObject jsonObject) {
                if (jsonObject != null) {
                    showData(jsonObject, true);
                    mView.saveDataToLocal(jsonObject.toString());
                } else {
                    mView.stopRefresh();
                    ComFuncs.myToast(mView.getContext(), msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mView.stopRefresh();
            }
        });
    }

    @Override
    public void getDataFromWeb() {
        refreshData(true);
    }

    @Override
    public void addToDataList(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            CartShop cartShop = (CartShop) list.get(i);
            //店铺
            CartItemLocal itemHeader = new CartItemLocal(4);
            itemHeader.setShop(cartShop.getShop());
            dataList.add(itemHeader);
            double sumPrice = 0;
            //商品
            for (int j = 0; j < cartShop.getProductArr().size(); j++) {
                Product product = cartShop.getProductArr().get(j);
                if (product != null) {
                    // The count is read at the same index j, so a null product is skipped together
                    // with its count.
                    int num = cartShop.getNumArr().get(j);

                    CartItemLocal itemProduct = new CartItemLocal(5);
                    itemProduct.setProduct(product);

                    List<Variants> variantsBeanList = product.getVariants();
                    // Only the first variant is used: its options are joined with commas, so
                    // options red and XL give "red,XL", and its id becomes the specification id.
                    if (variantsBeanList != null && variantsBeanList.size() != 0) {
                        String specificationsStr = "";
                        List<String> specificationsArr = Product.jsonObjectToList(variantsBeanList.get(0).getVariantOptions());
                        for (int k = 0; k < specificationsArr.size(); k++) {
                            if (k != specificationsArr.size() - 1) {
                                specificationsStr += (specificationsArr.get(k) + ",");
                            } else {
                                specificationsStr += specificationsArr.get(k);
                            }
                        }
                        itemProduct.setSpecificationId(variantsBeanList.get(0).getId() + "");
                        itemProduct.setSpecification(specificationsStr);
                    }
                    itemProduct.setNum(num);
                    itemProduct.setEditMode(false);
                    dataList.add(itemProduct);
                    // The shop total accumulates price times count, for example 12.5 × 2 + 3 × 1 =
                    // 28.0, and is then passed through stdDoubleFormat and parsed back to a
                    // double.
                    sumPrice += itemProduct.getProductPrice() * num;
                }
            }
            //总计
            CartItemLocal itemFooter = new CartItemLocal(6);
            itemFooter.setShop(cartShop.getShop());
            itemFooter.setSumValue(Double.valueOf(ComFuncs.stdDoubleFormat(sumPrice)));
            dataList.add(itemFooter);
        }
    }

    @Override
    public void edit(int position) {
        for (int i = position + 1; i < dataList.size(); i++) {
            CartItemLocal item = (CartItemLocal) dataList.get(i);
            if (item.getType() != 5) {
                break;
            } else {
                item.setEditMode(!item.isEditMode());
            }
        }
        mView.updateView();
    }

    @Override
    public void deleteProduct(int position) {
        CartItemLocal item = (CartItemLocal) dataList.get(position);

        mView.showLoading();
        // The third argument is 1 here and 0 in minusProduct; the server answers with the full
        // cart, which callbackAfterOper handles.
        mBizApi.removeFromCart(
                item.getProduct().getProductNo(),
                item.getSpecificationId(),
                1,
                callbackAfterOper
        );
    }

    @Override
    public void minusProduct(int position) {
        CartItemLocal item = (CartItemLocal) dataList.get(position);

        mView.showLoading();
        // Same call as deleteProduct, with 0 as the third argument.
        mBizApi.removeFromCart(
                item.getProduct().getProductNo(),
                item.getSpecificationId(),
                0,
                callbackAfterOper
        );
    }

    @Override
    public void addProduct(final int position) {
        mView.showLoading();
        final CartItemLocal item = (CartItemLocal) dataList.get(position);
        final String variantId = item.getSpecificationId();
        // Adds one unit; the answer holds the product's new count in prod_num.
        mBizApi.addToCart(item.getProduct().getProductNo(), "1", variantId, new DataObjectCallback(mView.getContext()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mView.hideLoading();
            }

            @Override
            public void onResponse(JsonObject jsonObject) {
                mView.hideLoading();
                if (jsonObject != null) {
                    int productNum = jsonObject.get("prod_num").getAsInt();
                    item.setNum(productNum);
                    //更新总计
                    for (int i = position + 1; i < dataList.size(); i++) {
                        CartItemLocal row = (CartItemLocal) dataList.get(i);
                        if (row.getType() == 6) {
                            double newPrice = row.getSumValue() + item.getProductPrice();
                            row.setSumValue(Double.valueOf(ComFuncs.stdDoubleFormat(newPrice)));
                            mView.updateViewAtPos(i);
                            break;
                        }
                    }

                    // Passes the server's count rather than a local increment, so the stored value
                    // matches the server.
                    AppFuncs.updateCartProductNum(mView.getContext(), item.getProduct().getShop(), item.getProduct(), variantId, productNum);

                    mView.updateViewAtPos(position);
                } else {
                    ComFuncs.myToast(mView.getContext(), msg);
                }
            }
        });
    }

    @Override
    public void goToBill(int position) {
        // Uses the row's shop, which addToDataList sets on header and total rows.
        CartItemLocal item = (CartItemLocal) dataList.get(position);
        Shop shop =  item.getShop();
        AppFuncs.goToBill(mContext, shop);
    }

    @Override
    public void showData(JsonObject json, boolean isRefresh) {
        Gson gson = new Gson();
        List<CartShop> dataListTmp = gson.fromJson(json.get("cart_info").toString(), new TypeToken<ArrayList<CartShop>>() {
        }.getType());
        dataList.clear();
        if (dataListTmp.size() <= 0) {
            ((IEmptyView) mView).showEmptyView();
        } else {
            ((IEmptyView) mView).hideEmptyView();
            addToDataList(dataListTmp);
        }
        mView.updateView();
    }
}
